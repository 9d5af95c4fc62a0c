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
	private DatabaseRecord dataRecord = null;

	/**
	 * @return the object representing the record data.
	 */
	public final DatabaseRecord getDataRecord() {
		return dataRecord;
	}
	/**
	 * The length lives on the attached DatabaseRecord, so setData must come first.
	 */
	public final int getDataLength() {
		return getDataRecord().getLength();
	}
	public final int getIndex() {
		return index;
	}
	public final String getIndexString() {
		return Integer.toString(getIndex());
	}
	public final int getOffset() {
		return offset;
	}
	public final void setDataBytes(byte[] value) throws Exception {
		getDataRecord().loadFromBytes(value);
	}
	public final void setData(DatabaseRecord value) {
		dataRecord = value;
	}
	public final void setDataLength(int dataLength) {
		getDataRecord().setLength(dataLength);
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
