package app.syleno;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the entries in the record list of a database. Holds the offset and index of an entry and the data
 * record it refers to.
 */

public abstract class PdbRecordBase extends DataRecord {
	private int offset = 0;
	private int index = 0;
	private DatabaseRecord data2 = null;

	/**
	 * @return the object representing the record data.
	 */
	public final DatabaseRecord getData2() {
		return data2;
	}
	/**
	 * The length lives on the attached DatabaseRecord, so setData must come first.
	 */
	public final int getDataLength() {
		return getData2().getLength();
	}
	public final int getIndex() {
		return index;
	}
	public final String getIndexString() {
		return new Integer(getIndex()).toString();
	}
	public final int getOffset() {
		return offset;
	}
	public final void setDataBytes(byte[] value) throws Exception {
		getData2().loadFromBytes(value);
	}
	public final void setData(DatabaseRecord value) {
		data2 = value;
	}
	public final void setDataLength(int dataLength) {
		getData2().setLength(dataLength);
	}
	public void setIndex(int newIndex) {
		index = newIndex;
	}
	public void setIndexValue(int newIndex) {
		index = newIndex;
	}
	/**
	 * Read from the file by readFrom and reassigned by PdbWriter before the list is written.
	 */
	public void setOffset(int newOffset) {
		offset = newOffset;
	}
	public abstract void writeData(DataOutputStream output) throws IOException;
}
