/*
 * Declares callbacks for a visitor over a PdbFile and its parts: header, name, creator, type, app
 * info, sort info and each record entry. It also declares begin, end and a header-based accept
 * test.
 */
package app.syleno;

public interface PdbVisitor {
	public boolean accept(DatabaseHeader header);
	public void begin();
	public void end();
	public void visitFile(PdbFile pdbFile);
	public void visitName(String name);
	public void visitAppInfo(AppInfo appInfo);
	public void visitHeader(DatabaseHeader header);
	public void visitRecord(PdbRecordBase pdbRecord);
	public void visitSortInfo(SortInfo sortInfo);
	public void visitCreator(String creator);
	public void visitType(String type);
}
