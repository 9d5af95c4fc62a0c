/*
 * Record-list entry of a resource database. It is ten bytes long: a four-byte resource name, a
 * two-byte resource id and a four-byte data offset, read and written in that order.
 */
package app.syleno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PrcRecord extends PdbRecordBase {
	protected byte[] resourceName = new byte[4];
	protected int resourceId = 0;
	public final static int LENGTH = 10;
 
	public PrcRecord() {
		setLength(LENGTH);
	}
	public byte[] getResourceName() {
		return resourceName;
	}
	public String getName() {
		return new String(getResourceName());
	}
	public int getResourceId() {
		return resourceId;
	}
 
	public void readFrom(DataInputStream input) throws IOException {
		setResourceName(new byte[4]);
		input.readFully(getResourceName());
		// readShort sign-extends, so ids above 32767 come back negative. writeShort writes the
		// same 16 bits back.
		resourceId = input.readShort();
		setOffset(input.readInt());
	}
	public void setResourceName(byte[] value) {
		// Exactly four bytes are required, matching the fixed name field in the entry.
		if (value.length != 4) {
			throw new RuntimeException("resourcename length <> 4 ");
		} else {
			resourceName = value;
		}
	}
	public final void setLength(int length) {
		if (length == LENGTH) {
			super.setLength(length);
		} else {
			throw new RuntimeException("PrcRecord length can only be set to " + LENGTH);
		}
	}
	public void writeData(DataOutputStream outs) throws IOException {
		outs.write(getResourceName());
		outs.writeShort(getResourceId());
		outs.writeInt(getOffset());
	}
}
