/*
 * Base for writers that send their output to a single file. Setters fill in the PdbFile, output
 * path and current name. writeString and writeNewLine push bytes through one DataOutputStream that
 * getOutput opens on first use and keeps. Because the stream opens only once, setOutputPath must
 * be called before the first write; later path changes are not seen. Any open or write error
 * prints a stack trace and ends the process.
 */
package app.syleno;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

public abstract class AbstractWriter implements WriterHooks {
	private PdbFile pdbFile;
	private String outputPath = "T:\\xx.txt";
	private String currentName = "";
	private DataOutputStream output = null;
	private String dateFormat = "YYYY-MM-DD";
	public static final String RECORD_PREFIX = "RECORD_";
	public AbstractWriter() {
		super();
	}
	public PdbFile getPdbFile() {
		return pdbFile;
	}
	public final String getCurrentName() {
		return currentName;
	}
	public final String getOutputPath() {
		return outputPath;
	}
	/**
	 * Implemented by the concrete writer.
	 */
	public abstract void writeDatabase();
	public final void setPdbFile(PdbFile newPdbFile) {
		pdbFile = newPdbFile;
	}
	public final void setCurrentName(String newCurrentName) {
		currentName = newCurrentName;
	}
	/**
	 * writeBytes keeps only the low byte of each char, so characters above 255 lose their high
	 * byte. Every call flushes, and a failure exits with -4.
	 */
	protected final void writeString(String line) {
		try {
			getOutput().writeBytes(line);
			getOutput().flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Error during write of");
			System.out.println(line);
			System.exit(-4);
		}
	}
	protected final void writeNewLine() {
		writeString(System.getProperty("line.separator"));
	}
 
	public String getDateFormat() {
		return dateFormat;
	}
	/**
	 * The first call opens the file at outputPath and caches the stream. Later calls return the
	 * same stream, and an open failure exits with -1.
	 */
	protected final DataOutputStream getOutput() {
		try {
			if (output == null) {
				output = new DataOutputStream(new FileOutputStream(outputPath));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(-1);
		}
		return output;
	}
	public void onReady() {
		// nothing to do
	}
	public void setDateFormat(String newDateFormat) {
		dateFormat = newDateFormat;
	}
	public final void setOutputPath(String filename) {
		outputPath = filename;
	}
}
