/*
 * Exercises IniFile and IniSection: the printed output of the command-line reader and typed
 * setters with their matching getters. Also covers value lines before the first section, values
 * that contain the separator through save and load, defaults for absent keys, and rejection of
 * malformed byte lists.
 */
package app.inifile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.csv.util.DateUtil;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniFileTest {

	@TempDir
	Path dir;

	private static String printedBy(String... args) {
		// System.out is swapped for a buffer while main runs and restored in finally, so a
		// throwing main cannot leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			IniFile.main(args);
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	void readerProgramPrintsTheSections() {
		String printed = printedBy("example/contacts.csv.IFO");
		assertTrue(printed.contains("Anzahl Sections: 4"), printed);
		assertTrue(printed.contains("[Custom_Lables]"), printed);
		assertTrue(printed.contains("3=Nickname"), printed);
		// Without an argument, main prints a prompt instead of reading a file.
		assertTrue(printedBy().contains("Bitte Dateinamen angeben !"));
	}

	@Test
	void typedValuesReadBack() {
		IniSection section = new IniFile().getOrCreateSection("Typed");
		Date date = new GregorianCalendar(2024, 1, 29, 13, 45, 7).getTime();
		section.setString("text", "a b");
		section.setInt("int", -12);
		// The flag is set from an int, and 1 reads back as true.
		section.setBoolean("flag", 1);
		section.setBytes("bytes", new byte[] { 10, -1 });
		section.setDate("date", date);
		section.setDateRaw("time", date);
		section.setDateCompact("stamp", date);

		assertEquals("a b", section.getString("text"));
		assertEquals(-12, section.getInt("int"));
		assertTrue(section.getBoolean("flag"));
		// Bytes are stored as upper-case two-digit hex pairs separated by spaces.
		assertEquals("0A FF", section.getString("bytes"));
		assertArrayEquals(new byte[] { 10, -1 }, section.getBytes("bytes"));
		// Each date setter is checked through its matching reader: setDate as a day, setDateRaw by
		// its time of day, and setDateCompact as one date-and-time string that getCalendarDefault
		// also parses.
		assertEquals("2024-02-29", DateUtil.formatDateDashes(section.getDate("date")));
		assertEquals("13:45:07", DateUtil.formatTime(section.getCalendar("time")));
		assertEquals("2024-02-29 13:45:07", section.getString("stamp"));
		assertEquals("2024-02-29 13:45:07", DateUtil.formatDateTime(section.getCalendarDefault("stamp")));
	}

	@Test
	void valueLineBeforeAnySectionIsSkipped() throws Exception {
		Path file = dir.resolve("x.ini");
		Files.writeString(file, "a=1\n[S]\nb=2\n");
		// The a=1 line has no section to go into, so it is dropped without an error.
		assertEquals("2", new IniFile(file.toString()).findSection("S").getString("b"));
	}

	@Test
	void valueWithTheSeparatorSurvivesSaveAndLoad() throws Exception {
		IniFile ini = new IniFile();
		ini.getOrCreateSection("S").setString("url", "a=b=c");
		ini.setFileName(dir.resolve("s.ini").toString());
		ini.save();
		// Only the first = splits key from value, so the rest survives save and load.
		assertEquals("a=b=c", new IniFile(dir.resolve("s.ini").toString()).findSection("S").getString("url"));
	}

	@Test
	void missingKeyGivesDefaults() {
		IniSection section = new IniSection("S");
		assertEquals("", section.getString("none"));
		assertEquals(0, section.getInt("none"));
		assertFalse(section.getBoolean("none"));
		assertNull(section.getCalendar("none"));
		// An absent key gives an empty array, not null.
		assertEquals(0, section.getBytes("none").length);
	}

	@Test
	void bytesMustBeTwoHexDigits() {
		IniSection section = new IniSection("S");
		section.setString("uid", "00 1 02");
		// The lone digit 1 breaks the rule of two hex digits per byte.
		assertThrows(RuntimeException.class, () -> section.getBytes("uid"));
	}
}
