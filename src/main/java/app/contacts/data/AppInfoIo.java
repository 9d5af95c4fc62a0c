/*
 * Moves the contacts AppInfo block between an INI-style .ifo file and memory. parseIfo loads the
 * file into a new AppInfo through its validating setters. buildIniFile turns the block held by the
 * superclass back into sections, and save writes that result under a given file name.
 */
package app.contacts.data;

import app.inifile.IniFile;
import app.inifile.IniSection;
import app.syleno.CategorizedIfo;

/**
 * IFO file handling for the AppInfo Block of the address list.
 *
 */
public class AppInfoIo extends CategorizedIfo implements ContactConstants {

    public AppInfoIo() {
        super();
    }

    public AppInfoIo(app.syleno.AppInfo appInfo) {
        super(appInfo);
    }

    public AppInfoIo(String name) {
        super(name);
    }


    protected app.syleno.AppInfo parseIfo(String ifoFileName)  {
        IniFile ifo = null;
        try {
            // A file that cannot be loaded ends the whole process with exit status -12 rather than
            // raising an exception.
            ifo = new IniFile(ifoFileName);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-12);
        }
        // This is the contacts AppInfo of this package, which implements the app.syleno.AppInfo
        // type returned.
        AppInfo appInfo = new AppInfo();
        int i = 0;
        IniSection section;
        // The categories section is optional, while the three label sections below are required
        // and throw when absent; keys are the indexes as decimal strings "0", "1" and so on.
        section = ifo.findSection(CATEGORIES_NAME);
        if (section != null) {
            for (i = 0; i < 16; i++) {
                appInfo.setCategoryLabel(i, section.getString(Integer
                        .toString(i)));
            }
        }
        section = ifo.findSection(LABELS);
        if (section==null) {
            throw new RuntimeException("no Labels Section found");
        }
        // Phone and custom labels are applied after the general labels and overwrite their slots
        // in the same array, so those two sections win over LABELS for the slots they cover.
        for (i = 0; i < TYPE_COUNT; i++) {
            appInfo.setLabel(i, section.getString(Integer.toString(i)));
        }
        section = ifo.findSection(PHONE_LABELS);
        if (section==null) {
            throw new RuntimeException("no Phone_Lables Section found");
        }
        for (i = 0; i < PHONE_TYPE_COUNT; i++) {
            appInfo.setPhoneLabel(i, section.getString(Integer.toString(i)));
        }
        section = ifo.findSection(CUSTOM_LABELS);
        if (section==null) {
            throw new RuntimeException("no Custom_Lables Section found");
        }
        for (i = 0; i < CUSTOM_COUNT; i++) {
            appInfo.setCustomLabel(i, section.getString(Integer.toString(i)));
        }
        return appInfo;
    }


    /**
     * Create the .ifo file out of the AppInfo object.
     *
     * @param name
     *            the name of the file.
     */
    public void save(String name) {

        IniFile ifo;
        try {
            ifo=buildIniFile();
            ifo.setFileName(name) ;
            ifo.save();
        } catch (Exception ex) {
            System.out.println("Error during creation of the IFO File");
            throw new RuntimeException(ex);
        }
    }

    public IniFile buildIniFile() {
        // Fails with ClassCastException when the held block is not this package's AppInfo.
        AppInfo appInfo = (AppInfo)getAppInfoBlock();
        IniSection section;
        int i;
        IniFile ifo = null;
        ifo = new IniFile();
        section = ifo.getOrCreateSection(CATEGORIES_NAME);
        for (i = 0; i < 16; i++) {
            section.setString(Integer.toString(i), appInfo.getCategoryLabel(i));
        }
        section = ifo.getOrCreateSection(LABELS);
        for (i = 0; i < TYPE_COUNT; i++) {
            section.setString(Integer.toString(i), appInfo.getLabel(i));
        }
        // Phone and custom labels are written both by slot in LABELS and again in their own
        // sections, so parseIfo finds every section it requires.
        section = ifo.getOrCreateSection(CUSTOM_LABELS);
        for (i = 0; i < CUSTOM_COUNT; i++) {
            section.setString(Integer.toString(i), appInfo.getCustomLabel(i));
        }
        section = ifo.getOrCreateSection(PHONE_LABELS);
        for (i = 0; i < PHONE_TYPE_COUNT; i++) {
            section.setString(Integer.toString(i), appInfo.getPhoneLabel(i));
        }
        return ifo ;
    }
}
