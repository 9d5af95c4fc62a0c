/*
 * Loads a delimited text file into an IniFile table: the first line gives the column labels and
 * each later line becomes one section that maps labels to the fields at the same positions.
 * getTable reads the file once, on its first call while no table is set, and the one-argument
 * constructor calls it at once. The reader is closed after reading, even when reading throws.
 * Open, read or close errors end the JVM through System.exit.
 */
package app.csv.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;
import app.inifile.IniFile;
import app.inifile.IniSection;

public class CsvReader extends CsvSettings {

	/**
	 * Prefix of the section names: the first data line after the header is stored under Record_0,
	 * the next under Record_1, and so on.
	 */
	public final static String RECORD_PREFIX = "Record_";

	private java.io.BufferedReader reader;
	public String fileName;

	public IniFile table;

	public CsvReader() {
	}

	public CsvReader(String fileName, String[] labels) {
		this.fileName = fileName;
		setLabels(labels);
	}

	
	public CsvReader(String fileName){
		System.out.println("\nStart reading "+fileName);
		setFileName(fileName);
		getTable();
		System.out.println("\n");

	}
	

	private void closeReader() {
		if (fileName != null) {
			try {
				getReader().close();
			} catch (Exception ex) {
				ex.printStackTrace();
				System.exit(-12);
			}
		}
	}

	protected final BufferedReader getReader() {
		try {
			if (reader == null) {
				reader = new java.io.BufferedReader(new java.io.FileReader(getFileName()));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(-1);
		}
		return reader;
	}

	public IniFile getTable() {
		if (table == null) {
			// The table is assigned before readFile runs, so the getTable call inside readRecords
			// returns this same object instead of starting a second read.
			table = new IniFile();
			table.setDateFormat(getDateFormat());
			readFile();
		}
		return table;
	}

	public String getFileName() {
		return fileName;
	}

	// read the header and all records
	private void readFile() {
		try {
			readHeader();

			readRecords();

		} finally {
			closeReader();
		}
	}

	private final void readHeader() {
		// set labels
		String headerLine=null;
		try {
			headerLine = getReader().readLine();
			if (headerLine != null)
				headerLine = headerLine.trim();
		} catch (IOException ex2) {
			System.out.println("Error during read first Line of CSV File (CSV Labels)");
			ex2.printStackTrace();
			System.exit(-4);
		}
		if ((headerLine == null) || (headerLine.length() == 0)){
			System.out.println("Error during read CSV Labels / no labels found");
			System.exit(-4);
		}
		// Header tokens are split at every separator, with no regard to quotes, and each must be
		// enclosed in double quotes or unquote throws; with ';' the header "id";"name" gives the
		// labels id and name.
		StringTokenizer st=new StringTokenizer(headerLine, String.valueOf(getSeparator()));
		int i=0; 
		String[] labels=new String[st.countTokens()];
		while (st.hasMoreTokens()){
			labels[i]=unquote(st.nextToken());
			i++;
		}
		setLabels(labels);
	}

	// read all Records
	private final void readRecords() {
		//read the datarecords
		int number=0;
		String nextLine=null; 
		String[] fields=null; 
		String next=null; 
		while (true){
			try {
				nextLine = getReader().readLine();
				System.out.print(".");
			} catch (IOException ex2) {
				System.out.println("\nError during reading DataRecord"); 
				ex2.printStackTrace();
				System.exit(-4);
			}
			if (nextLine == null)
				break;
			// A blank line among the data ends the process with code -4, so the file may not hold
			// empty lines between or after the records.
			if (nextLine.trim().length() == 0){
				System.out.println("\nError during read record data / no data fields found RecordNumber:" +number );
				System.exit(-4);
			}
			fields= splitFields(nextLine);
			// A field count that differs from the label count is only reported, and the record is
			// still stored field by field.
			if (fields.length != getLabelCount())
				System.out.println("\nError during read record data / Number of DataFields is not equal to number of labels" +number );
			IniSection section = this.getTable().getOrCreateSection(RECORD_PREFIX+Integer.toString(number)); 
			int labelIdx=0; 
			while (labelIdx < fields.length){
				next=unquote(fields[labelIdx]);
				section.setString(getLabel(labelIdx),next); 
				labelIdx++; 
			}
			number++;
		}
	}

	/**
	 * Splits at the separators outside double quotes, so a quoted field keeps a separator in its
	 * text. Like StringTokenizer, runs of separators give no empty fields.
	 */
	private final String[] splitFields(String source){
		// Quote characters stay in the field text so that unquote can check and strip them; with
		// ';' the line "a;b";"c" gives the two fields "a;b" and "c", quotes included.
		java.util.Vector fields=new java.util.Vector();
		StringBuffer b=new StringBuffer(); 
		boolean quoted=false;
		for (int x=0; x<= source.length();x++){
			if (x == source.length() || (source.charAt(x) == getSeparator() && !quoted)){
				if (b.length() > 0)
					fields.addElement(b.toString());
				b=new StringBuffer();
			} else {
				if (source.charAt(x) == '"')
					quoted=!quoted;
				b.append(source.charAt(x));
			}
		}
		return (String[]) fields.toArray(new String[fields.size()]);
	}

	public void setTable(IniFile table) {
		this.table = table;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
