package app.inifile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class IniFile {

	/**
	 * Keyed by section name, so repeated headers in a file merge into one section. Enumeration
	 * order is the Hashtable's, not file order.
	 */
	private Hashtable sections; // <IniSection>
	private String fileName = "IniFile.INI";

	// set when a section was added
	private boolean modified = false;

	private String dateFormat = "YYYY-MM-DD";

	public void setFileName(String fileName_) {
		this.fileName = fileName_;
	}

	/**
	 * constructor, loads the file if it exists
	 * 
	 * @param fileName_
	 * @throws Exception
	 */
	public IniFile(String fileName_) throws Exception {
		this.fileName = fileName_;
		sections = new Hashtable();
		// A missing file is not an error; the instance starts with no sections.
		if (new File(fileName).exists()) {
			loadFile();
		}
	}

	public IniFile() {
		fileName = new String();
		sections = new Hashtable();
	}

	/**
	 * adds an Section as next element to the existing sections
	 * 
	 * @param section_
	 */
	private void putSection(IniSection section_) {
		sections.put(section_.getName(), section_);
		modified = true;
	}

	/**
	 * gets an Section from the sections located via the name
	 * 
	 * @param section_
	 * @return
	 */
	public IniSection getSection(String section_) {
		// Returns null for an unknown name. getOrCreateSection creates the section instead.
		return (IniSection) sections.get(section_);
	}

	/**
	 * get list of Sections of the INI File
	 * 
	 * @return Vector[IniSection]
	 */
	public Vector getSections() {
		Enumeration en = sections.elements();
		Vector vSections = new Vector(sections.size());
		int count = 0;
		while (en.hasMoreElements()) {
			IniSection ini = (IniSection) en.nextElement();
			vSections.insertElementAt(ini, count);
			count++;
		}
		return vSections;
	}

	public Enumeration getSectionNames() {
		return sections.keys();
	}

	public IniSection findSection(String entry) {
		return (IniSection) sections.get(entry);
	}

	public static void main(String argv[]) {
		System.out.println(">>IniFile.main()");
		if ((argv.length != 1)) {
			System.out.println("Bitte Dateinamen angeben !");
		}
		else
			try {
				IniFile iniFile = new IniFile(argv[0]);
				System.out.println("Anzahl Sections: "
						+ iniFile.sections.size());
				System.out.println("---ende einlesen-----");
				System.out.println(iniFile.toText());
				System.out.println("---ende rausschreiben-----");
			} catch (Exception e) {
				System.out.println(e.getMessage() + "\n");
				e.printStackTrace();
			}
	}

	/**
	 * Read IniFile
	 * 
	 * @throws Exception
	 */
	private void loadFile() throws Exception {
		BufferedReader br = null;
		IniSection currentSection = null;
		String zeile;
		try {
			br = new BufferedReader(new java.io.FileReader(fileName));
			while ((zeile = br.readLine()) != null) {
				zeile = zeile.trim();
				if (zeile.length() > 0) {

					// "[]" is too short to be a header and is handled as an entry line. Lines
					// starting with ';' are comments, including the timestamp line save() writes.
					if ((zeile.length() > 2) && (zeile.startsWith("["))
							&& (zeile.endsWith("]"))) {
						// neue Section
						currentSection = getOrCreateSection(zeile.substring(1,
								zeile.length() - 1));
					} else {
						// folgende Daten werden in der aktuellen Section
						// gespeichert; Zeilen vor der ersten Section werden uebersprungen
						if (!zeile.substring(0, 1).equals(";") && currentSection != null) {
							currentSection.parseLine(zeile);
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors are reported on stdout only. Sections read before the error are kept.
			System.out.println("Fehler beim Lesen der Datei " + fileName);
		} finally {
			br.close();
		}
	}

	/**
	 * 
	 * @return ini file as string in the order of the section enumeration.
	 */
	public String toText() {
		// Sections come in Hashtable enumeration order, so saving can reorder them relative to the
		// file.
		StringBuffer b = new StringBuffer();
		IniSection section;
		// Iteration der Sections
		Enumeration sectionNames = this.getSectionNames();
		while (sectionNames.hasMoreElements()) {
			section = this.findSection((String) sectionNames.nextElement());
			if (section != null) {
				b.append(section.toString());
			}
		}
		return b.toString();
	}

	/**
	 * Write the ini file; a write error is reported and thrown to the caller.
	 */
	public void save() throws IOException {
		String write = this.toText();
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileName))) {
			// The first line is a ';' comment with the current time, which loadFile skips when
			// reading.
			bw.write("; " + new java.util.Date().toString()
					+ System.getProperty("line.separator") + write);
		} catch (IOException ex) {
			System.out.println("Fehler beim Schreiben der Datei: " + fileName);
			throw ex;
		}
	}

	/**
	 * 
	 * @param sectionName
	 * @return IniSection with the requested name.<br>
	 *         A new IniSection is created, if the requested section was not yet
	 *         available in the IniFile
	 */
	public IniSection getOrCreateSection(String sectionName) {
		IniSection iniSection = null;
		iniSection = this.findSection(sectionName);
		if (iniSection == null) {
			// create a new IniSection
			iniSection = new IniSection(sectionName);
			// A new section copies the file's date format once. A later setDateFormat on the file
			// does not reach existing sections.
			iniSection.setDateFormat(this.getDateFormat());
			// add IniSection to the IniFile
			this.putSection(iniSection);
		}
		return iniSection;
	}

	/**
	 * @return default date format of the ini.<br>
	 */
	public String getDateFormat() {
		return this.dateFormat;
	}

	public void reset() {
	}

	/**
	 * set dateformat of the ini
	 * 
	 * @param string
	 */
	public void setDateFormat(String string) {
		this.dateFormat = string;
	}

}
