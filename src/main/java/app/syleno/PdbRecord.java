/*
 * Record-list entry of a record database: eight bytes holding the data offset, an attribute byte
 * and a three-byte unique id. readFrom and writeData use the same order. setAttributes splits the
 * attribute byte into deleted, dirty, backed-up and reset flags plus a category number.
 */
package app.syleno;

import app.csv.util.TextUtil;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PdbRecord extends PdbRecordBase {
	 
	private byte attributes;
	private byte[] uniqueId = new byte[3];
	private boolean resetFlag = false;
	private boolean dirty = false;
	private boolean deleted = false;
	private boolean backedUp = false;
	private int category = 0;
	public static final int LENGTH = 8;
	public static final int FLAG_MASK = 64;
	public static final String DELETED_NAME = "isDeleted";
	public static final String PRIVATE_NAME = "isPrivate";
 
	public PdbRecord() {
		setLength(LENGTH);
		uniqueId = new byte[3];
	}
	public int getCategory() {
		return category;
	}
	public byte[] getUniqueId() {
		return uniqueId;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public boolean isDirty() {
		return dirty;
	}
	public boolean isBackedUp() {
		return backedUp;
	}
	public boolean isResetFlag() {
		return resetFlag;
	}
	public void readFrom(DataInputStream input) throws IOException {
		setOffset(input.readInt());
		setAttributes(input.readByte());
		uniqueId = new byte[3];
		input.read(uniqueId);
 
	}
	/**
	 * Trace for (byte)0xC5 = -59: the mask gives 69 and sets deleted; 69 >= 64 sets dirty and
	 * leaves 5; 5 is below 32 and 16, so category becomes 5. Flags are only ever set to true here,
	 * never cleared.
	 */
	public void setAttributes(byte value) {
		int bits = value;
		attributes = value;
		if (bits == 0) {
			return;
		}
		if (bits < 0) {
			// drop the sign bit, keep the lower seven attribute bits
			bits = bits & 0x7F;
			deleted = true;
		}
		if (bits >= 64) {
			bits = bits - 64;
			dirty = true;
		}
		if (bits >= 32) {
			bits = bits - 32;
			backedUp = true;
		}
		if (bits >= 16) {
			bits = bits - 16;
			resetFlag = true;
		}
		if (bits != 0) {
			category = bits;
		}
	}
	/**
	 * The byte widens with its sign, so 0x80 returns -128. writeByte writes the low eight bits
	 * back unchanged.
	 */
	public int getAttributes() {
		return attributes;
	}
	public String getUniqueIdString() {
		return TextUtil.hexString(getUniqueId()).trim();
	}
	/**
	 * Stores the raw byte without updating the decoded flags or category. Negative values pass the
	 * check and are cast.
	 */
	public void setAttributesInt(int attr) {
		if (attr > 255) {
			throw new RuntimeException(new StringBuffer(String.valueOf(attr)).append("> max value for attributes").toString());
		}
		attributes = (byte) attr;
	}
	public final void setLength(int length) {
		if (length == LENGTH) {
			super.setLength(length);
		} else {
			throw new RuntimeException("PdbRecord length can only be set to " + LENGTH);
		}
	}
	public final void setUniqueId(byte[] id) {
		if (id != null && id.length == 3) {
			uniqueId = id;
		} else {
			throw new RuntimeException("uniqueID must be three bytes long");
		}
	}
	/**
	 * Keeps the low 24 bits, most significant first. For example, 0x012345 becomes {0x01, 0x23,
	 * 0x45}, and higher bits are dropped.
	 */
	public final void setUniqueIdFromInt(int id) {
		byte[] result = new byte[3];
		result[0] = (byte) ((id >>> 16) & 0xFF);
		result[1] = (byte) ((id >>> 8) & 0xFF);
		result[2] = (byte) ((id >>> 0) & 0xFF);
		uniqueId = result;
	}
	/**
	 * Reverses setUniqueIdFromInt, giving a value from 0 to 16777215.
	 */
	public int getUniqueIdAsInt() {
		return ((uniqueId[0] & 0xFF) << 16) + ((uniqueId[1] & 0xFF) << 8) + ((uniqueId[2] & 0xFF) << 0);
	}
	public void writeData(DataOutputStream outs) throws IOException {
		outs.writeInt(getOffset());
		outs.writeByte(getAttributes());
		outs.write(getUniqueId());
	}
}
