/*
 * Holds the AppInfo block of an IFO file, either passed in directly or produced by the subclass's
 * parseIfo from a named file. The file-name constructor exits with -12 when the file is absent and
 * with -11 when it cannot be read.
 */
package app.syleno;

import java.io.File;

public abstract class IfoFile {
	private AppInfo appInfo=null;
	
	public IfoFile() {
		super();
	}
	public IfoFile(AppInfo appInfo) {
		this.appInfo=appInfo;
	}

	public IfoFile(String ifoName) {
		File fil=new File(ifoName);
		if (!fil.exists()) {
			System.out.println("\nIFO File " + ifoName + " not found !");
			System.exit(-12);
		}
		if (!fil.canRead()) {
			System.out.println("\nIFO File " + ifoName + " not readable !");
			System.exit(-11);
		}
		System.out.println("\nStart reading IFO File " + ifoName + "\n");
		// parseIfo runs inside this constructor, before any subclass field initialisers have run.
		appInfo=parseIfo(ifoName);
	}
	
	protected abstract AppInfo parseIfo(String ifoName);
	public abstract void save(String name);
	
	public final AppInfo getAppInfoBlock() {
		return appInfo;
	}
}
