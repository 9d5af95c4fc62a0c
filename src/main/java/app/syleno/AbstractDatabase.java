/*
 * Base for converters that read an input given by name and write a database file to fileName. A
 * subclass fills the PdbFile in loadRecords. process then runs loadRecords and hands the same
 * PdbFile, created lazily by getPdbFile, to a PdbWriter.
 */
package app.syleno;

import app.csv.util.CsvReader;
import app.inifile.IniFile;

/**
 * Skeleton class for reading and writing application databases.
 *
 */
public abstract class AbstractDatabase implements WriterHooks {

    public static final String RECORD_PREFIX = "Record_";
    private String name;
    private PdbFile pdbFile;
    /**
     * Default date pattern that readCsvTable passes to CsvReader; setDateFormat has to be called
     * before process to change it.
     */
    private String dateFormat = "DD.MM.YYYY";
    private String fileName;


    public AbstractDatabase() {
        super();
    }

    public AbstractDatabase(String name, String fileName) {
        setCurrentName(name);
        setOutputPath(fileName);
    }

    public final String getName() {
        return name;
    }

    public final IniFile readCsvTable() {
        CsvReader reader = new CsvReader();
        reader.setFileName(getName());
        reader.setDateFormat(getDateFormat());
        return reader.getTable();
    }

    public final PdbFile getPdbFile() {
        // Created on first use and then reused, so loadRecords and writeOutput see the same
        // instance unless setPdbFile replaces it.
        if (pdbFile == null) {
            pdbFile = new PdbFile();
        }
        return pdbFile;
    }

    public final String getDateFormat() {
        return dateFormat;
    }

    public final String getFileName() {
        return fileName;
    }

    @Override
    public void onReady() {
    }

    /**
     * Records must be loaded into the database file before writing, because the writer is built
     * from getPdbFile.
     */
    public final void process() {
        System.out.println("\nStart reading " + getName()+"\n");
        loadRecords();
        System.out.println("\nStart writing " + getFileName()+"\n");
        writeOutput();
    }

    public final void writeDatabase() {
        process();
    }

    public abstract void loadRecords();

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPdbFile(PdbFile pdbFile) {
        this.pdbFile = pdbFile;
    }

    public final void setDateFormat(String formatString) {
        dateFormat = formatString;
    }

    public final void setCurrentName(String name) {
        setName(name);
    }

    public final void setOutputPath(String fileName) {
        setFileName(fileName);
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private final void writeOutput() {
        // Only constructs the writer over the shared PdbFile and output name; no reference to it
        // is kept.
        new PdbWriter(getPdbFile(),getFileName()) ;
    }
}
