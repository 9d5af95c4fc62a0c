/*
 * Contract for a sort info block, whose raw bytes are loaded with setData, measured by getSize and
 * written by writeData.
 */
package app.syleno;

import java.io.DataOutputStream;
import java.io.IOException;

public interface SortInfo {
	public int getSize();
	public byte[] getData();
	public void setData(byte[] data) throws IOException;
	public void reset();
	public String toString();
	public void writeData(DataOutputStream output) throws Exception;
}
