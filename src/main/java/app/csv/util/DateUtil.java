/*
 * Static helpers that parse date and time text into Calendar objects and format Calendar or Date
 * values as zero-padded text. Parsing either splits the text at '-', ':' or ' ', or reads fixed
 * character positions. Each format method builds its text from the single-field formatters, which
 * pad through IntFormat.padInt. Months are converted between the 1-based numbers in text and
 * Calendar's 0-based month field, and the overloads that take a Date wrap it in a
 * GregorianCalendar and give an empty string for null.
 */
package app.csv.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public final class DateUtil {
	Calendar baseCalendar;

	private DateUtil() {
		baseCalendar = createBaseCalendar();
	}

	/**
	 * Expects "HH:MM:SS"; a token that is not a number throws NumberFormatException. With any
	 * other token count, the base calendar (year 0, January 1, 00:00:00) is returned.
	 */
	public final static Calendar parseTime(String b) {
		Calendar time = Calendar.getInstance();
		StringTokenizer st = new StringTokenizer(b, ":");
		// Input that does not split into exactly three parts falls back to the base calendar
		// instead of throwing.
		if (st.countTokens() != 3) {
			time = createBaseCalendar();
		} else {
			int year = 1;
			int month = 1;
			int day = 1;
			int hour = Integer.parseInt(st.nextToken());
			int minute = Integer.parseInt(st.nextToken());
			int second = Integer.parseInt(st.nextToken());
			time.set(year, month, day, hour, minute, second);
		}
		return time;
	}

	//! converts a string with format "YYYY-MM-DD" to a corresponding Calendar
	//! object
	public final static GregorianCalendar parseDate(String b) {
		GregorianCalendar date = new GregorianCalendar();
		StringTokenizer st = new StringTokenizer(b, "-");
		// Returns null rather than throwing when the text does not split into three parts at '-',
		// but a part that is not a number still throws NumberFormatException.
		if (st.countTokens() != 3) {
			return null;
		} else {
			int year = Integer.parseInt(st.nextToken());
			int month = Integer.parseInt(st.nextToken());
			int day = Integer.parseInt(st.nextToken());
			// Calendar months count from 0, so a month token of 3 is stored as 2, which is March.
			// The three-argument set leaves the hour, minute, second and millisecond from the
			// moment the calendar was created.
			date.set(year, month - 1, day);
			return date;
		}

	}

	public final static Calendar parseDateTime(String dateTime) {
		// Expects the date and the time separated by one space, the form that formatDateTime
		// writes; any other part count gives null.
		StringTokenizer st = new StringTokenizer(dateTime, " ");
		if (st.countTokens() != 2)
			return null;

		Calendar date = parseDate(st.nextToken());
		Calendar time = parseTime(st.nextToken());
		return currentCalendar(date, time);
	}

	public Calendar getBaseCalendar() {
		return baseCalendar;
	}

	public final static int getDayOfMonth(Calendar c) {
		return c.get(Calendar.DAY_OF_MONTH);
	}
	public final static String formatDay(Calendar c){
		return IntFormat.padInt(getDayOfMonth(c),2);
	}
	private static Calendar createBaseCalendar() {
		Calendar now = Calendar.getInstance();
		now.set(0, Calendar.JANUARY, 1, 0, 0, 0);
		return now;
	}

	public final static int getHour(Calendar b) {
		return b.get(Calendar.HOUR_OF_DAY);
	}
	public final static String formatHour(Calendar c){
		return IntFormat.padInt(getHour(c),2);
	}

	public final static int getMinute(Calendar b) {
		return b.get(Calendar.MINUTE);
	}
	public final static String formatMinute(Calendar c){
		return IntFormat.padInt(getMinute(c),2);
	}

	public final static int getMonth(Calendar b) {
		return b.get(Calendar.MONTH) + 1; //start counting at 0
	}
	public final static String formatMonth(Calendar c){
		return IntFormat.padInt(getMonth(c),2);
	}

	public final static int getSecond(Calendar b) {
		return b.get(Calendar.SECOND);
	}
	public final static String formatSecond(Calendar c){
		return IntFormat.padInt(getSecond(c),2);
	}

	public final static int getYear(Calendar b) {
		return b.get(Calendar.YEAR);
	}
	public final static String formatYear(Calendar c){
		return IntFormat.padInt(getYear(c),4);
	}

	/**
	 * returns the date of today at the time of day of time
	 */
	public static Calendar currentCalendar(Calendar today, Calendar time) {
		Calendar result = Calendar.getInstance();
		// getMonth adds 1, so 1 is taken off again before set; only the milliseconds come from the
		// current time.
		result.set(getYear(today), getMonth(today) - 1, getDayOfMonth(today), getHour(time), getMinute(time), getSecond(time));

		return result;
	}

	public static Calendar toCalendar(Date d) {
		Calendar temp = Calendar.getInstance();
		temp.setTime(d);
		return temp;
	}

	public final static Date toDate(Calendar b) {
		return b.getTime();
	}

	/**
	 * Returns the current Date as a string with the format YYYYMMDD for timestamp-functions
	 * 
	 * @return Datestamp as String
	 */
	public static String currentDateStamp() {
		StringBuffer result = new StringBuffer();
		// All fields are read from one Calendar instance, so the stamp cannot mix values from two
		// moments, such as before and after midnight.
		Calendar current=Calendar.getInstance();
		result.append(formatYear(current));
		result.append(formatMonth(current));
		result.append(formatDay(current));
		return result.toString();
	}

	/**
	 * Returns the current Date as a string with the format YYYYMMDD_HHmmss for timestamp-functions
	 * 
	 * @return Datestamp as String
	 */
	public static String currentTimestamp() {
		StringBuffer result = new StringBuffer();
		// Hour comes from HOUR_OF_DAY, so it runs from 00 to 23.
		Calendar current=Calendar.getInstance();
		result.append(formatYear(current));
		result.append(formatMonth(current));
		result.append(formatDay(current));
		result.append("_");
		result.append(formatHour(current));
		result.append(formatMinute(current));
		result.append(formatSecond(current));
		return result.toString();
	}

	public final static String formatHourMinute(Calendar c) {
		StringBuffer b = new StringBuffer();
		b.append(formatHour(c));
		b.append(":");
		b.append(formatMinute(c));
		return b.toString();
	}

	public final static String formatHourMinute(Date b) {
		if (b == null) {
			return new String();
		} else {
			GregorianCalendar date = new GregorianCalendar();
			date.setTime(b);
			return formatHourMinute(date);
		}
	}

	public final static String formatTime(Calendar c) {
		StringBuffer b = new StringBuffer();
		b.append(formatHour(c));
		b.append(":");
		b.append(formatMinute(c));
		b.append(":");
		b.append(formatSecond(c));
		return b.toString();
	}

	public final static String formatTime(Date b) {
		if (b == null) {
			return new String();
		} else {
			GregorianCalendar date = new GregorianCalendar();
			date.setTime(b);
			return formatTime(date);
		}
	}

	/**
	 * Returns the current Date as a string with the format YYYYMMDD_HHmmss for timestamp-functions
	 * 
	 * @return Datestamp as String
	 */
	public static String currentTimestampString() {
		StringBuffer result = new StringBuffer();
		Calendar current =Calendar.getInstance();
		result.append(formatYear(current));
		result.append(formatMonth(current));
		result.append(formatDay(current));
		result.append("_");
		result.append(formatHour(current));
		result.append(formatMinute(current));
		result.append(formatSecond(current));
		return result.toString();
	}

	public final static String formatDateDashes(Calendar b) {
		return formatDateWithSeparator(b, "-");
	}

	public final static String formatDateDashes(Date b) {
		return formatDateWithSeparator(b, "-");
	}

	public final static String formatDateTime(Calendar b) {
		StringBuffer buff = new StringBuffer();
		buff.append(formatDateDashes(b));
		buff.append(" ");
		buff.append(formatTime(b));
		return buff.toString();
	}



	public final static GregorianCalendar parseDateWithFormat(String dateValue, String dateFormat) {
		GregorianCalendar date = new GregorianCalendar();
		int year = 0;
		int month = 0;
		int day = 0;
		// Both strings must be exactly 10 characters, so a single-digit day or month must carry a
		// leading zero, as in 05.
		if (dateValue.length() != 10) {
			throw new RuntimeException("DateValue must be 10 digits long");
		}
		if (dateFormat.length() != 10) {
			throw new RuntimeException("DateFormat must be 10 digits long");
		}
		// Only character positions are read: 0-3, 5-6 and 8-9 for the year-first formats, and 0-1,
		// 3-4 and 6-9 for the day-first ones. The separator characters between them are not
		// checked, so a value written with '/' also parses under YYYY-MM-DD. The format is matched
		// ignoring case.
		if (dateFormat.equalsIgnoreCase("YYYY-MM-DD") || dateFormat.equalsIgnoreCase("YYYY/MM/DD") || dateFormat.equalsIgnoreCase("YYYY.MM.DD")) {
			year = Integer.parseInt(dateValue.substring(0, 4));
			month = Integer.parseInt(dateValue.substring(5, 7));
			day = Integer.parseInt(dateValue.substring(8, 10));
		} else if (dateFormat.equalsIgnoreCase("DD-MM-YYYY") || dateFormat.equalsIgnoreCase("DD.MM.YYYY") || dateFormat.equalsIgnoreCase("DD/MM/YYYY")) {
			day = Integer.parseInt(dateValue.substring(0, 2));
			month = Integer.parseInt(dateValue.substring(3, 5));
			year = Integer.parseInt(dateValue.substring(6, 10));
		} else {
			throw new RuntimeException("DateFormat not supported");
		}
		// As in parseDate, the month is shifted to 0-based and the time of day stays that of the
		// current moment.
		date.set(year, month - 1, day);
		return date;
	}
	


	public final static String formatCalendar(Calendar b, String format) {
		// Tokens are matched case-sensitively, so MM is the month, mm the minute, and hh the hour
		// from 00 to 23. The inserted text is all digits, so no later token can match inside it.
		// For example, "DD.MM.YYYY hh:mm" gives a two-digit day, month, hour and minute and a
		// four-digit year.
		String result = TextUtil.replaceAll(format, "YYYY", formatYear(b));
		result = TextUtil.replaceAll(result, "MM", formatMonth(b));
		result = TextUtil.replaceAll(result, "DD", formatDay(b));
		result = TextUtil.replaceAll(result, "mm", formatMinute(b));
		result = TextUtil.replaceAll(result, "ss", formatSecond(b));
		result = TextUtil.replaceAll(result, "hh", formatHour(b));
		return result;
	}
	
	public final static String formatDate(Date date, String format){
		if (date == null){
			return new String();
		}else{
			GregorianCalendar temp= new GregorianCalendar();
			temp.setTime(date);
			return formatCalendar(temp,format);
		}
	}

	public final static String formatDateWithSeparator(Calendar d, String seperator) {
		// A null separator joins the fields directly, which gives YYYYMMDD.
		if (seperator == null)
			seperator = "";

		StringBuffer b = new StringBuffer();
		b.append(formatYear(d));
		b.append(seperator);
		b.append(formatMonth(d));
		b.append(seperator);
		b.append(formatDay(d));
		return b.toString();

	}

	public final static String formatDateWithSeparator(Date d, String seperator) {
		if (d == null) {
			return new String();
		} else {
			GregorianCalendar date = new GregorianCalendar();
			date.setTime(d);
			return formatDateWithSeparator(date, seperator);
		}
	}

}
