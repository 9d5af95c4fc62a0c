/*
 * Writes a PdbFile in the layout that PdbFile reads, and creating an instance performs the whole
 * write and closes the stream. writeDatabase first stores fresh app-info and sort-info offsets in
 * the header, then writes the header. After that come each list entry with a newly assigned data
 * offset, two zero bytes, the info blocks, and each record's data in list order. The header and
 * entries of the given PdbFile are changed along the way.
 */
package app.syleno;

/**
 * Writes a PdbFile to the output path; there is no check for too small allocated space.
 */
public final class PdbWriter extends AbstractWriter {
	public PdbWriter(PdbFile pdbFile, String outputDir) {
		System.out.println("\nStart writing " + outputDir + "\n");
		setPdbFile(pdbFile);
		setOutputPath(outputDir);
		writeDatabase();
		try {
			getOutput().close();
			System.out.println("\nready");
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("\nError happend ");
			System.exit(-3);
		}
	}
 
	/**
	 * Writes header, record list, info blocks and record data to the output.
	 */
	public void writeDatabase() {
		int appInfoLen, sortInfoLen;
		int headerOffset;
		int recordOffset = 0;
		int currentRec;
		int totalRecBytes;
 
		appInfoLen = 0;
		sortInfoLen = 0;
		int recCount = getPdbFile().getRecordCount();
 
		totalRecBytes = 0;
		if (recCount > 0) {
			// Assumes every entry has the first one's length; for example, 3 PdbRecord entries
			// take 24 bytes.
			totalRecBytes = getPdbFile().getRecord(0).getLength() * recCount;
		}
		DatabaseHeader header = getPdbFile().getHeader();
		try {
			if (getPdbFile().getAppInfo() == null) {
				headerOffset = 0;
				appInfoLen = 0;
			} else {
				// The app info follows the header, the two spacer bytes and the list: 78 + 2 + 24
				// = 104 in that example.
				headerOffset = header.getLength();
				headerOffset = headerOffset + 2;
				headerOffset = headerOffset + totalRecBytes;
				appInfoLen = getPdbFile().getAppInfo().getSize();
			}
			header.setAppInfoOffset(headerOffset);
			if (getPdbFile().getSortInfo() == null) {
				headerOffset = 0;
				sortInfoLen = 0;
			} else {
				if (getPdbFile().getAppInfo() == null) {
					headerOffset = header.getLength();
					headerOffset = headerOffset + 2;
					headerOffset = headerOffset + totalRecBytes;
				} else {
					// The sort info follows the app info, so 46 bytes of app info put it at 150.
					// getSize must equal the bytes that writeData emits, or the stored offsets
					// point to the wrong place.
					headerOffset = header.getLength();
					headerOffset = headerOffset + 2;
					headerOffset = headerOffset + appInfoLen + totalRecBytes;
				}
				sortInfoLen = getPdbFile().getSortInfo().getSize();
			}
			header.setSortInfoOffset(headerOffset);
			header.writeData(getOutput());
			// The list itself starts at 78 + 2 = 80 bytes.
			headerOffset = header.getLength();
			headerOffset = headerOffset + 2;
			// record data starts behind record list, app info and sort info
			recordOffset = headerOffset + totalRecBytes + appInfoLen + sortInfoLen;
 
			for (currentRec = 0; currentRec < recCount; currentRec++) {
				PdbRecordBase record = getPdbFile().getRecord(currentRec);
				// Each entry holds its own offset, so the offset must be assigned before the entry
				// is written. The next offset advances by this record's data length.
				record.setOffset(recordOffset);
				recordOffset = recordOffset + record.getDataLength();
 
				record.writeData(getOutput());
				getOutput().flush();
				System.out.print(".");
			}
			System.out.print("\n");
			// Two zero bytes after the list, which PdbFile.readFrom skips with readShort.
			byte[] notMoreBytes = new byte[2];
			getOutput().write(notMoreBytes);
			getOutput().flush();
			// These flags come from the offsets set above, which are zero when the block is null,
			// so a block is written only when it exists.
			if (header.hasAppInfo()) {
				getPdbFile().getAppInfo().writeData(getOutput());
				getOutput().flush();
			}
			if (header.hasSortInfo()) {
				getPdbFile().getSortInfo().writeData(getOutput());
				getOutput().flush();
			}
			for (currentRec = 0; currentRec < recCount; currentRec++) {
				getPdbFile().getRecord(currentRec).getDataRecord().writeData(getOutput());
				System.out.print(".");
			}
			System.out.print("\n");
			getOutput().flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(-4);
		}
	}
}
