package app.inifile;

import app.csv.util.DateUtil;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * hold 1 section with all entries.<br>
 * Attributes:<br>
 * <ul>
 * <li>dateFormat</li>
 * <li>separator: char to separate keys from values if line is parsed or saved</li>
 * </ul>
 */
public final class IniSection {
	/** name of the section */
	private String name;
	/** all entries in the form:
	 * entry.get(0) key
	 * entry.get(1) value
	 */
	private Vector entries; //<Vector<String>>

	// for parsing
	private String dateFormat = "YYYY-MM-DD";
	/**
	 * Trimmed, every character is a delimiter when parsing. Untrimmed, it is written verbatim
	 * between key and value.
	 */
	private String separator = "=";

	public IniSection() {
		this.name = null;
		this.entries = new Vector();
	}

	public IniSection(String name) {
		this.name = name;
		this.entries = new Vector();
	}

	/**
	 * parse line into current section from key=value pairs
	 * 
	 * @param line
	 */
	protected void parseLine(String line) {
		line = line.trim();
		// The key ends at the first separator and the value is the rest of the line behind it, so
		// "url=x=y" stores "x=y".
		StringTokenizer tk = new StringTokenizer(line, separator.trim());
		// Lines without a separator, or with an empty key or value side such as "=b" or "a=", give
		// fewer than two tokens and are ignored.
		switch (tk.countTokens()) {
		case 0:
		case 1:
			return;
		}
		try {
			putEntry(tk.nextToken().trim(), tk.nextToken("").substring(separator.trim().length()).trim());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * set new entry or update existing entry
	 * 
	 * @param key
	 * @param value
	 */
	private void putEntry(String key, String value) {
		// Blank values are never stored. An existing entry for the key then stays unchanged rather
		// than being cleared.
		if (value == null || value.trim().length() == 0) {
			return;
		}
		if (key == null || key.trim().length() == 0) {
			return;
		}

		Vector entry = new Vector();
		entry.addElement(key.trim());
		entry.addElement(value.trim());

		// Lookup ignores case, so "Key" replaces "key". The replacement keeps the old position,
		// which keeps formatSection order stable.
		int keyIndex = indexOfKey(key);
		if (keyIndex != -1) {
			entries.setElementAt(entry, keyIndex);
		} else {
			entries.addElement(entry);
		}
	}

	/**
	 * Parses the string argument as a boolean. The boolean returned represents
	 * the value true if the string argument is not null and is equal, ignoring
	 * case, to the string "true".
	 * 
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key) {
		// Only "true" in any case reads as true. "1", "yes" and a missing key read as false.
		String value = getString(key);
		if (value == null) {
			return false;
		}
		if (value.equalsIgnoreCase("TRUE")) {
			return true;
		}
		return false;
	}

	/**
	 * @return name of this section
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * get index of the given key value.<br>
	 * Key values are searched case insensitive !!<br>
	 * 
	 * @param key
	 *            name of the key
	 * @return index of the key. -1 if key could not be found
	 */
	private int indexOfKey(String key) {
		// check empty Strings for parameter key
		if (key.trim().length() == 0) {
			return -1;
		}

		int size = entries.size();
		for (int i = 0; i < size; i++) {
			String entryKey = (String) ((Vector) entries.elementAt(i))
					.elementAt(0);
			if (entryKey.equalsIgnoreCase(key)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Retrieve name of this section.<br>
	 * Alias for getName().
	 * 
	 */
	public String getSectionName() {
		return this.name;
	}

	/**
	 * retrieve key from section
	 * @param key
	 * @return "" in case key could not be found
	 */
	public String getString(String key) {
		// A missing key gives an empty string, never null.
		if (indexOfKey(key) == -1) {
			return new String();
		} else {
			return getRawValue(key);
		}
	}

	/**
	 * retrieve Calendar parsed from the stored time string
	 * @param key
	 * @return null if key does not exist in section
	 */
	public Calendar getCalendar(String key) {
		// Parsed as a time through DateUtil.parseTime, independent of dateFormat.
		if (indexOfKey(key) == -1) {
			return null;
		} else {
			return DateUtil.parseTime(getRawValue(key));
		}
	}

	/**
	 * retrieve Calendar parsed from the stored date and time string
	 * 
	 * @param key
	 */
	public Calendar getCalendarDefault(String key) {
		// There is no existence check, so a missing key passes null to DateUtil.parseDateTime.
		return DateUtil.parseDateTime(getRawValue(key));
	}

	/**
	 * get value from section using the key
	 * 
	 * @param key
	 *            key of the value
	 * @return null if key is invalid or could not be found
	 */
	private String getRawValue(String key) {
		// Returns the first case-insensitive match. putEntry keeps keys unique in the same way.
		int size = entries.size();
		for (int i = 0; i < size; i++) {
			Vector entry = (Vector) entries.elementAt(i);
			if (((String) entry.elementAt(0)).equalsIgnoreCase(key)) {
				return (String) entry.elementAt(1);
			}
		}
		return null;
	}

	/**
	 * get key at position i.<br>
	 * i should be in the range of 0 and entries.size()
	 * 
	 * @param i
	 * @return key of the entry at position i
	 */
	private String getKeyAt(int i) {
		return (String) ((Vector) entries.elementAt(i)).elementAt(0);
	}

	/**
	 * @param name
	 * @param i
	 *            1=true.<br>
	 *            0=false
	 */
	public void setBoolean(String name, int i) {
		// Accepts only 0 and 1. Any other value throws RuntimeException and stores nothing.
		switch (i) {
		case 0:
			setBooleanValue(name, false);
			break;
		case 1:
			setBooleanValue(name, true);
			break;
		default:
			throw new RuntimeException(
					"only 0=false and 1=true allowed, not " + i);
		}
	}

	/**
	 * Write boolean flag from textual representation.
	 * <ul>
	 * <li>1 or TRUE --> true</li>
	 * <li>0 or FALSE --> false</li>
	 * <li>everything else --> runtimeexception</li>
	 * </ul>
	 * 
	 * @param name
	 * @param text
	 *            1 or TRUE for true, 0 or FALSE for false
	 */
	public void setBooleanFromText(String name, String text) {
		// text must not be null. Matching ignores case, so "1", "true" and "TRUE" all store
		// "True".
		if (text.equalsIgnoreCase("1") || text.equalsIgnoreCase("TRUE")) {
			setBooleanValue(name, true);
		} else if (text.equalsIgnoreCase("0") || text.equalsIgnoreCase("FALSE")) {
			setBooleanValue(name, false);
		} else {
			throw new RuntimeException(
					"only 0=false and 1=true allowed, not " + text);
		}
	}

	/**
	 * Set boolean flag.<br>
	 * By this way flags are used explicitly and not set as 0 or 1 values
	 */
	public void setFlag(String name, boolean isTrue) {
		setBooleanValue(name, isTrue);
	}

	/**
	 * Save calendar value using the dateFormat
	 * @param name
	 * @param time
	 */
	public void setCalendar(String name, Calendar time) {
		// Goes through putRawValue, so a blank formatted result stores nothing.
		putRawValue(name, DateUtil.formatCalendar(time, dateFormat));
	}

	public void setDate(String name, Date d) {
		if (d == null) {
			return;
		}
		String value = DateUtil.formatDate(d, dateFormat);
		putRawValue(name, value);
	}

	/**
	 * Stores the byte[] array as text.
	 * 
	 * @param name
	 * @param data
	 */
	public void setTextBytes(String name, byte[] data) {
		// Decodes with the platform default charset.
		String data_ = new String(data);
		putEntry(name, data_);
	}

	/**
	 * @param name
	 * @param value
	 */
	public void setString(String name, String value) {
		putEntry(name, value);
	}

	/**
	 * Store only the time of the calendar.<br>
	 * Does not depend on dateFormat.
	 */
	public final void setCalendarRaw(String key, Calendar time) {
		String timeRaw = DateUtil.formatTime(time);
		putRawValue(key, timeRaw);
	}

	/**
	 * Store only the time of the date.<br>
	 * Does not depend on dateFormat.
	 */
	public final void setDateRaw(String key, Date date) {
		Calendar temp = DateUtil.toCalendar(date);
		String timeRaw = DateUtil.formatTime(temp);
		putRawValue(key, timeRaw);
	}

	/**
	 * store date in compact form.
	 */
	public final void setDateCompact(String key, Date date) {
		Calendar temp = DateUtil.toCalendar(date);
		String value = DateUtil.formatDateTime(temp);
		putRawValue(key, value);
	}

	/**
	 * @param name
	 * @param value
	 */
	public void setLong(String name, long value) {
		// Both branches give plain decimal text, for example 0 gives "0" and -12 gives "-12".
		if (value == 0) {
			putEntry(name, "0");
		} else {
			putEntry(name, Long.toString(value));
		}
	}

	/**
	 * put the given raw value into the section.<br>
	 * No valid date checks, anything !!!
	 * 
	 * @param key
	 * @param value
	 */
	public void putRawValue(String key, String value) {
		// no empty values
		if (value == null || value.trim().length() == 0) {
			return;
		}

		// Surrounding blanks are never kept; putEntry trims again.
		putEntry(key, value.trim());
	}

	/**
	 * set the date in compact form to the given key if it is not null
	 * @param key
	 * @param date
	 */
	public void setDateIfNotNull(String key, Date date) {
		if (date != null) {
			setDateCompact(key, date);
		}
	}
	
	/**
	 * @param name
	 * @param value
	 */
	public void setShort(String name, short value) {
		putEntry(name, Short.toString(value));
	}

	/**
	 * Write boolean value for flag.<br>
	 * True or false
	 */
	public final void setBooleanValue(String name, boolean isTrue) {
		if (isTrue) {
			// Written as "True" or "False", which getBoolean reads back regardless of case.
			putEntry(name, "True");
		} else {
			putEntry(name, "False");
		}
	}

	/**
	 * Convert INI-Section into a String.<br>
	 * Keys are not sorted.<br>
	 * 
	 * @return whole section as String suitable for an ini-file.
	 */
	public String formatSection() {
		StringBuffer result = new StringBuffer();

		// An unnamed section writes its entries without a header line.
		if (name != null) {
			result.append(System.getProperty("line.separator") + "[" + name
					+ "]");
		}

		String key;
		String value;
		Vector entry;
		// Every entry is preceded by the platform line separator, but the section always ends with
		// "\r\n".
		int size = entries.size();
		try {
			for (int i = 0; i < size; i++) {
				entry = (Vector) entries.elementAt(i);
				key = (String) entry.elementAt(0);
				value = (String) entry.elementAt(1);
				result.append(System.getProperty("line.separator") + key
						+ separator + value);
			}
		} catch (Throwable th) {
			System.out.println(th.toString());
			th.printStackTrace();
		}

		// terminate the section
		result.append("\r\n");
		return result.toString();
	}

	/**
	 * see formatSection().<br>
	 * Create string representation of this section.<br>
	 * 
	 * @return
	 */
	public String toString() {
		return this.formatSection();
	}

	/**
	 * @param name
	 *            section name
	 * @param separator
	 *            separator to use for keys and values
	 */
	public IniSection(String name, String separator) {
		// A separator such as " = " writes "key = value", and parseLine still reads it back,
		// because it splits on the trimmed separator.
		this(name);
		this.separator = separator;
	}

	/**
	 * get bytes stored as hexadecimal values in the section; <br>
	 * each byte 2 hexadecimal sign represented.<br>
	 * 0x02 is saved as String &quot;02&quot;.
	 * 
	 * @param key
	 * @return empty array in case of no key could be found.
	 */
	public byte[] getBytes(String key) {
		// Expects two hex digits per byte separated by blanks. For example "0A FF" gives {10, -1},
		// since 255 wraps to -1 as a byte.
		String value_ = getRawValue(key);
		// check for existing value
		if (value_ == null || value_.length() == 0) {
			return new byte[0];
		}

		StringTokenizer tk = new StringTokenizer(value_, " ");
		byte[] result = new byte[tk.countTokens()];
		int count = 0;
		while (tk.hasMoreElements()) {
			String element = tk.nextToken();
			// Tokens such as "A" or "0AB" throw RuntimeException naming the section and key.
			if (element.length() != 2) {
				throw new RuntimeException("[" + name + "]\n" + key + "="
						+ value_
						+ "; is not a valid String to read bytes from");
			}
			result[count] = (byte) Integer.parseInt(element, 16);
			count++;
		}
		return result;
	}

	/**
	 * get date represented by key, parsed using the dateFormat
	 * 
	 * @param key
	 */
	public Date getDate(String key) {
		// Parsed with this section's dateFormat, the same format setDate and setCalendar write
		// with.
		Calendar result = DateUtil.parseDateWithFormat(getRawValue(key), dateFormat);
		return result.getTime();
	}

	/**
	 * @return date format used to store dates to strings
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * get int stored as decimal value in the section.<br>
	 * 
	 * @param key
	 * @return 0 in case of no key could be found.
	 */
	public int getInt(String key) {
		if (indexOfKey(key) == -1) {
			// A missing key gives 0. A present non-numeric value throws NumberFormatException.
			return 0;
		}
		return Integer.parseInt(getRawValue(key));
	}

	/**
	 * Store as Hexadecimal value.<br>
	 * Each byte is stored as hexadecimal String, separated by blank.
	 * 
	 * @param bytes
	 */
	public void setBytes(String key, byte[] bytes) {
		if (bytes == null) {
			return;
		}

		StringBuffer result = new StringBuffer();
		String chResult = null;
		for (int i = 0; i < bytes.length; i++) {
			byte ch = bytes[i];
			// toHexString sign-extends negative bytes, so -1 gives "FFFFFFFF". Padding with "00"
			// and keeping the last two characters yields "FF", and 10 becomes "000A", then "0A".
			chResult = "00" + Integer.toHexString(ch).toUpperCase();
			result
					.append(chResult.substring(chResult.length() - 2,
							chResult.length()));
			// putRawValue trims the trailing blank, and an empty array stores nothing.
			result.append(" ");
		}

		putRawValue(key, result.toString());
	}

	/**
	 * set format used to store dates to strings
	 * 
	 * @param dateFormat_
	 */
	public void setDateFormat(String dateFormat_) {
		// Affects only later date reads and writes; values already stored are not rewritten.
		this.dateFormat = dateFormat_;
	}

	/**
	 * Store integer value in decimal representation
	 * 
	 * @param key
	 * @param value
	 */
	public void setInt(String key, int value) {
		putRawValue(key, Integer.toString(value));
	}
}
