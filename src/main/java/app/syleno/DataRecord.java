package app.syleno;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * processes the Record Data.
 *
 */
public abstract class DataRecord {
    /**
     * A packed date keeps the year offset from 1904 in bits 9-15, the month (1-12) in bits 5-8 and
     * the day in bits 0-4, so only years 1904 to 2031 fit.
     */
    static final int YEAR_SHIFT = 9;
    static final int MONTH_SHIFT = 5;
    static final int TIME_SHIFT = 8;
    static final int PALM_EPOCH_YEAR = 1904;
    private byte[] data = null;
    private int length = 0;

    public DataRecord() {
        super();
    }

    public DataRecord(byte[] data) throws Exception{
        this();
        setLength(data.length);
        setData(data);
        loadFromBytes(data);
    }

    /**
     * Create a short in PalmDate format from a date Info.
     * @param date
     * @return  short value with Palm Date Info encoded
     */
    protected static final short toPalmDate(Date date) {
        // -1 (all bits set) stands for "no date"; fromPalmDate turns it back into null.
        short dateInfo = -1;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hb = calendar.get(Calendar.MONTH) + 1;
            int lb = calendar.get(Calendar.DATE);
            int year = calendar.get(Calendar.YEAR) - PALM_EPOCH_YEAR;
            // For 15 March 2010: (106 << 9) | (3 << 5) | 15 = 54383, which the cast turns into the
            // negative short -11153. fromPalmDate masks the bits, so the sign does not matter.
            dateInfo = (short) ((year << YEAR_SHIFT) | (hb << MONTH_SHIFT) | lb);
        }
        return dateInfo;
    }

    public static final Date fromPalmDate(short dateInfo) throws IOException {
        if (dateInfo == -1) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // The masks undo sign extension of the short, and the stored month is 1-based while
        // Calendar's is 0-based. Only year, month and day are set, so the time of day is taken
        // from the current clock.
        calendar.set(((dateInfo & 0xfe00) >>> YEAR_SHIFT) + PALM_EPOCH_YEAR, ((dateInfo & 0x01e0) >>> MONTH_SHIFT) - 1, dateInfo & 0x001f);
        return calendar.getTime();
    }

    public int getLength() {
        return length;
    }

    public final byte[] getData() {
        return data;
    }

    protected static final String emptyToNull(String value) {
        if ("".equals(value)) {
            return null;
        }
        return value;
    }

    protected static final String readString(byte[] bytes) throws IOException {
        return readString(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    /**
     * Consumes bytes up to and including the zero terminator, which is not appended. Each byte
     * becomes one char, so multi-byte text is not decoded.
     */
    protected static final String readString(DataInputStream input) throws IOException {
        StringBuffer sb = new StringBuffer();
        int i;
        do {
            i = input.read();
            if (i > 0) {
                sb.append((char) i);
            }
        } while (i > 0);
        return sb.toString();
    }

    /**
     * Keeps the raw bytes and their length before readFrom runs, so subclasses that parse fields
     * still hold the original buffer.
     */
    public final void loadFromBytes(byte[] data) throws IOException {
        setLength(data.length);
        setData(data);
        readFrom(new DataInputStream(new ByteArrayInputStream(data)));
    }

    public void readFrom(DataInputStream input) throws IOException {
        setData(new byte[input.available()]);
        input.read(getData());
    }

    protected static final Date readDate(DataInputStream input) throws IOException {
        short year = input.readShort();
        return fromPalmDate(year);
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Also resets length to the array size, replacing any earlier setLength; a null array throws.
     */
    public final void setData(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    protected static final void writeString(DataOutputStream output, String value) throws IOException {
        // Writes the trimmed text in the platform default encoding, then the zero byte that
        // readString stops at.
        output.write(value.trim().getBytes());
        output.write(0);
    }

    public static final void writeDate(DataOutputStream output, Date date) throws IOException {
        short dateInfo = -1;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hb = calendar.get(Calendar.MONTH) + 1;
            int lb = calendar.get(Calendar.DATE);
            int year = calendar.get(Calendar.YEAR) - PALM_EPOCH_YEAR;
            dateInfo = (short) ((year << YEAR_SHIFT) | (hb << MONTH_SHIFT) | lb);
            output.writeShort(dateInfo);
        } else {
            output.writeShort(dateInfo);
        }
    }

    protected final int packTime(int time) throws IOException {
        // Minutes since midnight become the hour in the high byte and the minute in the low byte:
        // 615 (10:15) gives (10 << 8) | 15 = 2575.
        return (((time / 60) << TIME_SHIFT) | (time % 60));
    }

    protected static final Date secondsToDate(int seconds) {
        // Seconds are counted from 1 January 1904 in the default time zone, as an unsigned value:
        // a negative int stands for seconds + 2^32, added as 2 * MAX_VALUE and seconds + 2.
        GregorianCalendar cal = new GregorianCalendar(PALM_EPOCH_YEAR, 0, 1);
        if (seconds < 0) {
            cal.add(Calendar.SECOND, Integer.MAX_VALUE);
            cal.add(Calendar.SECOND, Integer.MAX_VALUE);
            seconds += 2;
        }
        cal.add(Calendar.SECOND, seconds);
        return cal.getTime();
    }

    /**
     * Prepare the object so that it can be written. The default
     * implementation does nothing.
     */
    public void prepare() {
        // default: do nothing here
    }

    /**
     * Creates a StringBuffer and add over all characters from the
     * Source-String except a CR that is followed by a LF. Return then the
     * content of this buffer as String.
     *
     * @param s
     *            the source string
     * @return string with each CR/LF reduced to LF.
     */
    static String stripCrLf(String s) {
        int l = s.length();
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < l; i++) {
            char c = s.charAt(i);
            // A CR is dropped only when an LF follows it; a lone CR or a CR at the end is kept, so
            // "a\r\n\rb" becomes "a\n\rb".
            if ((c != '\r') || !(i + 1 < l) || (s.charAt(i + 1) != '\n')) {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static final int unpackTime(int time) {
        int hour = 0;
        int minute = 0;
        // -1 means no time and yields 0. Otherwise 2575 gives 10 * 60 + 15 = 615. Bits above the
        // high byte are ignored.
        if (time != -1) {
            hour = (time & 0xff00) >> TIME_SHIFT;
            minute = time & 0xff;
        }
        return hour * 60 + minute;
    }

    protected static final void writeFixedString(DataOutputStream output, String value, int length) throws IOException {
        // A null or blank value is written as length zero bytes.
        if (value != null && value.trim().length() != 0) {
            byte[] bytes = value.getBytes();
            output.write(bytes);
            // Pads with zeros to exactly length bytes, so the encoded value must not be longer
            // than length.
            output.write(new byte[length - bytes.length]);
        } else {
            output.write(new byte[length]);
        }
    }

    /**
     * Write the Data of this Record to the OutputStream. The default
     * implementation just streams over all data bytes without any conversions.
     *
     * @param output
     *            the output Stream
     *
     * @throws IOException
     *             if error.
     */
    public void writeData(DataOutputStream output) throws IOException {
        if (getData() != null) {
            output.write(getData());
        }
    }
}
