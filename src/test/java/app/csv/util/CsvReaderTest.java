package app.csv.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.inifile.IniFile;
import org.junit.jupiter.api.Test;

class CsvReaderTest {

	@Test
	void constructorReadsOneSectionPerRow() {
		IniFile table = new CsvReader("example/contacts.csv").getTable();
		assertEquals("Miller", table.findSection("Record_0").getString("LastName"));
		assertEquals("Met at the fair\nCall in May", table.findSection("Record_0").getString("Note"));
		assertEquals("IL", table.findSection("Record_1").getString("State"));
		assertEquals("00 10 03", table.findSection("Record_2").getString("UID"));
		assertNull(table.findSection("Record_3"));
	}
}
