/*
 * Methods a writer exposes for configuration, for running the write and for a completion callback.
 */
package app.syleno;

public interface WriterHooks {
	public abstract void onReady();
	public abstract void writeDatabase();
	public abstract void setCurrentName(String currentName);
	public abstract void setDateFormat(String newDateFormat);
	public abstract void setOutputPath(String filename);
}
