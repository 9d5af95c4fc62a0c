/*
 * Builds fixed-width integer text in decimal or binary: text that is too long keeps its rightmost
 * digits, and text that is too short gets leading zeros.
 */
package app.csv.util;

public class IntFormat extends FormatBase {
	private IntFormat() {
	}
	/**
	 * For example, formatBinary(5, 8) gives "00000101", while formatBinary(5, 2) keeps the low
	 * bits "01".
	 */
	public final static String formatBinary(int i, int length){
		String b=Integer.toBinaryString(i);
		if (b.length() == length){
			return b;
		}else if (b.length()> length){
			return b.substring(b.length() - length, b.length());
		}else{
			String in = "0000000000000000000000000000000000000000000000000"+b;
			return in.substring(in.length()-length,in.length());
		}		
	}

	
	public final static String intToString(int value){
		return Integer.toString(value);
	}

	/**
	 * For example, padInt(7, 2) gives "07", while padInt(123, 2) keeps the last two digits "23".
	 */
	public final static String padInt(int in, int length){
		String x=Integer.toString(in);
		if (x.length() == length){
			return x;
		}else if (x.length()> length){
			return x.substring(x.length() - length, x.length());
		}else{
			String temp = "0000000000000000000000000000000000000000000000000"+x;
			return temp.substring(temp.length()-length,temp.length());
		}
	}
}
