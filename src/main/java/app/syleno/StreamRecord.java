/*
 * Typed record that each subclass fills by reading its fields from a DataInputStream.
 */
package app.syleno;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class StreamRecord extends TypedRecord {
	public StreamRecord() {
	}
	public abstract void readFrom(DataInputStream dis) throws IOException;
}
