/*
 * Holds the settings CsvReader reads with: the field separator (';' by default), the date format
 * text and the column labels, along with helpers that wrap a value in double quotes and strip them
 * again.
 */
package app.csv.util;

public abstract class CsvSettings {
	private String dateFormat = "YYYY-MM-DD";

	private char separator = ';';

	private String[] labels;

	public final String getDateFormat() {
		return this.dateFormat;
	}

	public final String getLabel(int index) {
		if (index > labels.length+1)
			System.out.println("index for label is "+index+ " max is " +labels.length);
		return this.labels[index];
	}

	public final String[] getLabels() {
		return this.labels;
	}

	public final int getLabelCount() {
		return this.labels.length;
	}

	public char getSeparator() {
		return this.separator;
	}

	public final String quote(String b) {
		if (b == null) {
			return "\"\"";
		} else {

			return new StringBuffer("\"").append(b).append("\"").toString();
		}
	}

	public final void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public final void setLabels(String[] labels) {
		this.labels = labels;
	}

	/**
	 * @param separator acsii-code of separator  to set
	 */
	public void setSeparator(char separator) {
		this.separator = separator;
	}

	public final String unquote(String b) {
		String result = new String();
		// Only a value that both starts and ends with a double quote is accepted, and anything
		// else throws a RuntimeException naming the value. In the inner text each single quote
		// becomes a double quote, and the two-character sequences backslash-n, backslash-r and
		// backslash-t become newline, carriage return and tab.
		if (b.startsWith("\"") && (b.endsWith("\""))) {
			if (b.length() == 2) {
				return result;
			} else {
				return TextUtil.replaceAll(
						TextUtil.replaceAll(
							TextUtil.replaceAll(
								TextUtil.replaceAll(b.substring(1, b.length() - 1), "'", "\""),
								"\\n",
								"\n"),
							"\\r",
							"\r"),
						"\\t",
						"\t");
			}
		} else {
			throw new RuntimeException(new StringBuffer("value not enclosed by \" value:").append(b).toString());
		}
	}
}
