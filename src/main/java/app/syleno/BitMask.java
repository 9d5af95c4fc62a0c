/*
 * Splits a value of at most 16 binary digits into one boolean per digit, so that flags can be
 * tested and listed. Values above 65535 are rejected with a RuntimeException. contains builds a
 * second mask and checks that its set bits are a subset of this one, which DatabaseHeader uses to
 * test attribute flags.
 */
package app.syleno;

import app.csv.util.IntFormat;

public class BitMask {
	public boolean[] bits = new boolean[BIT_COUNT];
	private static int BIT_COUNT = 16;
	private static int MAX_VALUE = 65535;

	public BitMask(int value) {
		String myBin = "";
		String s = null;
		if (value > MAX_VALUE) {
			throw new RuntimeException(new StringBuffer("MAX_VALUE ").append(MAX_VALUE).append(
				    " value ")
				    .append(value).append(" not allowed").toString());
		} else {
			myBin = IntFormat.formatBinary(value, BIT_COUNT);
			// Position i takes the i-th character of the 16-digit binary text, and any character
			// other than 1 clears the bit.
			for (int i = BIT_COUNT - 1; i >= 0; i--) {
				s = myBin.substring(i, i + 1);
				if (s.equalsIgnoreCase("1")) {
					bits[i] = true;
				} else {
					bits[i] = false;
				}
			}
		}
	}
	public String toRangeString() {
		StringBuffer result = new StringBuffer();
		// Starts at 32768 for index 0 and halves at each index, so index 15 maps to 1. For
		// example, only bits[15] set gives "1(x'1'), ".
		int number = (MAX_VALUE + 1) / 2;
		for (int i = 0; i < BIT_COUNT; i++) {
			if (bits[i]) {
				result.append(new StringBuffer(String.valueOf(number)).append("(x'").append(
					    Integer.toHexString(number)).append("'), ").toString());
			}
			number = number / 2;
		}
		return result.toString();
	}
	private boolean isSet(int i) {
		return bits[i];
	}
	/**
	 * True when every bit set in value is also set here. A mask of 5 contains 1, 4 and 5 but not
	 * 2, and any mask contains 0.
	 */
	public boolean contains(int value) {
		BitMask other = new BitMask(value);
		for (int i = 0; i < BIT_COUNT; i++) {
			if (other.isSet(i)) {
				if (!isSet(i)) {
					return false;
				}
			}
		}
		return true;
	}
	public String toBitString() {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < BIT_COUNT; i++) {
			if (bits[i]) {
				result.append("1");
			} else {
				result.append("0");
			}
		}
		return result.toString();
	}
}
