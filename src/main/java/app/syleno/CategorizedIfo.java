/*
 * Adds a Categories name constant to IfoFile, and each constructor passes straight to the matching
 * IfoFile constructor.
 */
package app.syleno;

public abstract class CategorizedIfo extends IfoFile {
	public static final String CATEGORIES_NAME="Categories"; 
	
	public CategorizedIfo() {
		super();
	}
	public CategorizedIfo(AppInfo appInfo) {
		super(appInfo);
	}
	public CategorizedIfo(String ifoName) {
		super(ifoName);
	}
	public void loadCategories() {
		
	}
}
