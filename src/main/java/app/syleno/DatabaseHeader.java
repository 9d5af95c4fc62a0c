/*
 * Holds the 78-byte header at the start of a database file and converts it to and from big-endian
 * fields through DataInputStream and DataOutputStream. readFrom and writeData walk the same field
 * order, so a header that is read is written back unchanged apart from fields altered through
 * setters. readFrom also works out whether the record list holds record or resource entries, which
 * PdbFile uses to choose PdbRecord or PrcRecord. Setters enforce the fixed widths of name, type
 * and creator.
 */
package app.syleno;

import app.csv.util.ByteText;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public final class DatabaseHeader extends DataRecord {
	/**
	 * Always 32 bytes on disk; setName pads shorter names with zero chars to fill it.
	 */
	private byte[] name = new byte[32];
	private short attributes = 0;
	private short version = 0;
	/**
	 * A header built without reading keeps -1 in all three date fields until something overwrites
	 * them.
	 */
	private int creationDate = -1;
	private int modificationDate = -1;
	private int lastBackupDate = -1;
	private int modificationNumber = 0;
	private int appInfoOffset = 0;
	private int sortInfoOffset = 0;
	private int uniqueIdSeed = 0;
	private byte[] type = new byte[4];
	private byte[] creator = new byte[4];
	private int nextRecordListId = 0;
	private short recordCount = 0;
	public static final int FLAG_64 = 64;
	public static final int FLAG_8 = 8;
	public static final int FLAG_4 = 4;
	public static final int FLAG_RESOURCE_DB = 1;
	public static final int FLAG_16 = 16;
	public static final int FLAG_2 = 2;
	public static final int FLAG_32 = 32;
 
	/**
	 * Fixes the length at HEADER_LENGTH first, then fills every field from the stream in file
	 * order.
	 */
	public DatabaseHeader(DataInputStream dis) throws Exception {
		setLength(HEADER_LENGTH);
		readFrom(dis);
	}
	public String getCreatorText() {
		return new String(creator);
	}
	public int getRecordCount() {
		return recordCount;
	}
	public short getAttributes() {
		return attributes;
	}
	/**
	 * A zero creation date is replaced by the current time, converted through
	 * DataRecord.toPalmDate, and stored. The first call therefore changes the value that writeData
	 * later emits.
	 */
	public Date getCreationDate() {
		if (creationDate == 0) {
			creationDate = DataRecord.toPalmDate(new Date());
		}
		return DataRecord.secondsToDate(creationDate);
	}
	public byte[] getCreatorBytes() {
		return creator;
	}
	public String getCreator() {
		return new String(getCreatorBytes());
	}
	public Date getModificationDate() {
		return DataRecord.secondsToDate(modificationDate);
	}
	public Date getLastBackupDate() {
		return DataRecord.secondsToDate(lastBackupDate);
	}
	public int getModificationNumber() {
		return modificationNumber;
	}
	public byte[] getNameBytes() {
		return name;
	}
	public String getName() {
		return ByteText.toText(getNameBytes());
	}
	public int getAppInfoOffset() {
		return appInfoOffset;
	}
	public int getRecordCountInt() {
		return recordCount;
	}
	public int getSortInfoOffset() {
		return sortInfoOffset;
	}
	public byte[] getTypeBytes() {
		return type;
	}
	public String getType() {
		return new String(getTypeBytes());
	}
	public int getUniqueIdSeed() {
		return uniqueIdSeed;
	}
	public short getVersion() {
		return version;
	}
	public boolean hasAppInfo() {
		if (getAppInfoOffset() > 0) {
			return true;
		} else {
			return false;
		}
	}
	public boolean hasSortInfo() {
		if (getSortInfoOffset() > 0) {
			return true;
		} else {
			return false;
		}
	}
	public void readFrom(DataInputStream dis) throws IOException {
		byte[] nbyte;
		nbyte = new byte[32];
		dis.readFully(nbyte);
		name = nbyte;
		attributes = dis.readShort();
		// Bit value 1 of the attributes marks a resource database, which makes PdbFile read PrcRecord
		// entries; without it recordDb is set and the list holds PdbRecord entries.
		if (new BitMask(attributes).contains(FLAG_RESOURCE_DB)) {
			recordDb = false;
		} else {
			recordDb = true;
		}
		version = dis.readShort();
		creationDate = dis.readInt();
		modificationDate = dis.readInt();
		lastBackupDate = dis.readInt();
		modificationNumber = dis.readInt();
		appInfoOffset = dis.readInt();
		sortInfoOffset = dis.readInt();
		type = new byte[4];
		dis.readFully(type);
		creator = new byte[4];
		dis.readFully(creator);
		uniqueIdSeed = dis.readInt();
		nextRecordListId = dis.readInt();
		recordCount = dis.readShort();
	}
	/**
	 * Emits 32+2+2+6*4+4+4+4+4+2 = 78 bytes, matching HEADER_LENGTH. nextRecordListId has no
	 * setter, so it is always written back exactly as read.
	 */
	public void writeData(DataOutputStream outs) throws IOException {
		outs.write(getNameBytes());
		outs.writeShort(attributes);
		outs.writeShort(version);
		outs.writeInt(creationDate);// 4
		outs.writeInt(modificationDate);// 4
		outs.writeInt(lastBackupDate);// 4
		outs.writeInt(modificationNumber);// 4
		outs.writeInt(appInfoOffset);// 4
		outs.writeInt(sortInfoOffset);// 4
		outs.write(type);// 4
		outs.write(creator);// 4
		outs.writeInt(uniqueIdSeed);
		outs.writeInt(nextRecordListId);
		outs.writeShort(recordCount);
	}
	public DatabaseHeader() {
		setLength(HEADER_LENGTH);
	}
	public boolean isResourceDb() {
		return !recordDb;
	}
	public boolean isRecordDb() {
		return recordDb;
	}
	/**
	 * Defaults to false, so a header made with the no-argument constructor reports a resource
	 * database until readFrom sets the flag.
	 */
	private boolean recordDb;
	/**
	 * the length of the header in bytes
	 */
 
	public static final int HEADER_LENGTH = 78;
 
	/**
	 * set offset of (first) application information block
	 * 
	 * @param newAppInfoOffset
	 *            an int value
	 */
	public void setAppInfoOffset(int newAppInfoOffset) {
		appInfoOffset = newAppInfoOffset;
	}
	/**
	 * The check counts chars, and getBytes then uses the platform charset.
	 */
	public void setCreator(String s) {
		if (s.length() != 4) {
			throw new RuntimeException("Creator is not 4 byte long >>" + s);
		} else {
			creator = s.getBytes();
		}
	}
	/**
	 * Any length other than 78 throws, which keeps the size that PdbFile uses to locate the record
	 * list fixed.
	 */
	public final void setLength(int length) {
		if (length == HEADER_LENGTH) {
			super.setLength(HEADER_LENGTH);
		} else {
			throw new RuntimeException("DatabaseHeader length can only be set to " + HEADER_LENGTH);
		}
	}
	public void setModificationNumber(int nr) {
		modificationNumber = nr;
	}
	/**
	 * For example, "Mine" gets 28 zero chars appended, giving 32 bytes for ASCII text. Names of 32
	 * chars or more throw.
	 */
	public void setName(String s) {
		if (s.length() > 31) {
			throw new RuntimeException("Name is longer then 31 bytes");
		} else {
			String fill = new String(new byte[32 - s.length()]);
			s = s + fill;
			name = s.getBytes();
		}
	}
	/**
	 * The cast keeps 16 bits, so values above 32767 wrap to negative counts.
	 */
	protected void setRecordCount(int value) {
		recordCount = (short) value;
	}
	public void setSortInfoOffset(int newSortInfoOffset) {
		sortInfoOffset = newSortInfoOffset;
	}
	public void setType(String s) {
		if (s.length() != 4) {
			throw new RuntimeException("Type is not 4 byte long >>" + s);
		} else {
			type = s.getBytes();
		}
	}
}
