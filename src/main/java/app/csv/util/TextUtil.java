/*
 * String helpers for display and dumps: hex and text dumps of byte arrays, control characters
 * shown as dots, padding, newline escaping, console line reading, and a literal search-and-replace
 * that DateUtil and CsvSettings build on. The dump methods share dotIfUnprintable for their text
 * column.
 */
package app.csv.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class TextUtil {

	private TextUtil() {
	}

	private static StringBuffer printableChar(char c) {
		StringBuffer b = new StringBuffer();
		// Codes of 32 and above are kept. Below that, carriage return, line feed, tab and
		// backspace pass through as they are, and each other control character becomes a dot.
		if (c > 31) {
			b.append(c);
		} else {
			switch (c) {
				case 13 :
					{
						b.append("\r");
						break;
					}
				case 10 :
					{
						b.append("\n");
						break;
					}

				case 9 :
					{
						b.append("\t");
						break;
					}
				case 8 :
					{
						b.append("\b");
						break;
					}

				default :
					{
						if (c < 32) {
							b.append(".");
						} else {
							b.append(c);
						}
					}
			}
		}
		return b;
	}
	// ascii dump
	private final static String dotIfUnprintable(char sign) {
		// Unlike printableChar, this turns every code below 32 into a dot, including line breaks,
		// so bytes in the data cannot split a dump line.
		if (sign > 31) {
			return new StringBuffer().append(sign).toString();
		} else {
			return ".";
		}
	}
	// hexdump eines Byte Arrays
	// hex dump - all bytes

	public final static String hexDump(byte[] in) {
		if (in == null) {
			return "--NULL--";
		} else {
			return hexDumpLength(in, in.length);
		}

	}

	// hex dump part of the bytearray

	public final static String hexDumpLength(byte[] buffer, int length) {

		// Ten bytes go on each output line. A line begins with the 1-based position of its first
		// byte, right-aligned in 10 characters, followed by each byte as two upper-case hex digits
		// and a space, then the same bytes as text; 12 bytes give lines starting at 1 and 11.
		int lineLength = 10;
		if (length > buffer.length)
			length = buffer.length;
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < length; i += lineLength) {
			buff.append(
				new StringBuffer(padLeft(Integer.toString(i + 1), 10)).append(": ").toString());
			int j = 0;
			for (j = 0; (i + j < length) && (j < lineLength); j++) {
				// Masking with 0xff maps negative bytes to 128-255; prefixing "00" and keeping the
				// last two characters pads a value such as 0x5 to "05".
				int d = (buffer[i + j] & 0xff);

				String hxx = "00" + Integer.toHexString(d).toUpperCase();

				buff.append(hxx.substring(hxx.length() - 2, hxx.length()));
				buff.append(" ");
			}
			// A short last line gets three spaces for each missing byte, so its text column lines
			// up with that of the full lines.
			for (; j < lineLength; j++) {
				buff.append("   ");
			}
			buff.append("     ");
			for (j = 0; (i + j < length) && (j < lineLength); j++)
				buff.append(dotIfUnprintable((char) (buffer[i + j] & 0xff)));
			buff.append("\n");
		}
		return buff.toString();
	}
	
		public final static String padRight(String s, int n) {
		StringBuffer buff= new StringBuffer(s);
		while (buff.length() < n) {
			buff.append(" ");
		}
		return buff.toString();
	}

	/**
	 * A string longer than length comes back unchanged, since the loop then adds no spaces.
	 */
	public final static String padLeft(String in, int length) {
		int max = in.length();
		if (max == length) {
			return in;
		} else {
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < (length - max); i++) {
				b.append(" ");
			}
			b.append(in);
			return b.toString();
		}
	}

	public final static String bytesToDisplay(byte[] values) {
		return escapeForDisplay(new String(values, 0, values.length));
	}

	public final static String escapeForDisplay(Object source) {
		if (source == null) {
			return "null";
		} else {
			char[] temp = source.toString().toCharArray();
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < temp.length; i++) {
				b.append(printableChar(temp[i]));
			}
			return b.toString();
		}
	}
	
	// One reader for all calls, so lines it has buffered ahead are not lost.
	private static BufferedReader console;

	public static String readConsoleLine() throws java.io.IOException {

		if (console == null)
			console = new BufferedReader(new InputStreamReader(System.in));
		return console.readLine();
	}
	

	public final static String escapeNewlines(String source) {
		if (source == null) {
			return new String();
		} else {
			StringBuffer b = new StringBuffer();
			int len = source.length();
			for (int i = 0; i < len; i++) {
				char x = source.charAt(i);
				if (x =='\r'){
					b.append("\\r");
				}else if (x =='\n'){
					b.append("\\n");
				}else{
					b.append(x);
				}
			}
			return b.toString();
		}
	}
	
	public final static String  toBinary32(int x){
		String b=Integer.toBinaryString(x);
		// Pads with leading zeros up to 32 digits; 5 becomes 29 zeros followed by 101, and a
		// negative number already has 32 digits from toBinaryString.
		if (b.length() < 32){
			if ((b.length() % 32) != 0){
				for(int i=0; (b.length() % 32) != 0;i++ ){
					b ='0'+b;
				}
			}
		}
		return b;
	}
	
	public final static String  hexString(byte[] bytes){
		if (bytes == null )
			return new String();
		else{
			StringBuffer b = new StringBuffer();
			for (byte c : bytes){
				int d = (c & 0xff);

				String hxx = "00" + Integer.toHexString(d).toUpperCase();

				b.append(hxx.substring(hxx.length() - 2, hxx.length()));
				b.append(" ");
			}
			return b.toString();
		}
	}
	public final static String asciiString(byte[] bytes){
		if (bytes == null)
			return new String();
		else{
			StringBuffer b = new StringBuffer();
			for (byte c : bytes){
				b.append(dotIfUnprintable((char)( c & 0xff)));
			}
			return b.toString();
		}
	}	
	/**
	 * helper function to replace all ocurrencies of oldStart
	 */
	public static String replaceAll(String src, String oldStart,
			String newStart) {
		String text = new String(src);
		// An empty search string is not replaced.
		boolean content = oldStart.length() > 0;
		int from = 0;

		// Each pass searches behind the text inserted by the previous one, so a replacement that
		// holds the search string is not replaced again.
		while (content) {
			int pos = text.indexOf(oldStart, from);
			if (pos == -1) {
				content = false;
			} else {
				if (pos == 0) {
					text = new StringBuffer(String.valueOf(newStart)).append(
							text.substring(oldStart.length())).toString();
				} else if ((pos + oldStart.length()) == text.length()) {
					// replace last
					text = new StringBuffer(text.substring(0, pos)).append(
							newStart).toString();

				} else {
					text = new StringBuffer(text.substring(0, pos)).append(
							newStart).append(
							text.substring(pos + oldStart.length())).toString();

				}
				// For example, replaceAll("a.b.c", ".", "--") finds position 1 and gives "a--b.c".
				// The next search starts at 3, finds 4, and gives "a--b--c".
				from = pos + newStart.length();
			}
		}
		return text;
	}

}
