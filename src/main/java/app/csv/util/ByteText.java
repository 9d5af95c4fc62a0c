/*
 * Reads text kept in fixed-length byte fields, where the first zero byte ends the text and any
 * padding after it is ignored.
 */
package app.csv.util;

/**
 * Text held in zero-padded byte fields.
 */
public final class ByteText {
	private ByteText() {
	}

	/**
	 * Decodes the bytes before the first zero byte with the platform default charset, so
	 * "Memo" padded with 28 zeros gives "Memo".
	 */
	public final static String toText(byte[] bytes) {
		int length = 0;
		while (length < bytes.length && bytes[length] != 0) {
			length++;
		}
		return new String(bytes, 0, length);
	}
}
