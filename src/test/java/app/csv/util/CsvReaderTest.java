/*
 * Checks that CsvReader turns each CSV row into an IniFile section named Record_ plus its row
 * index, keyed by the header names and keeping quoted separators and line breaks. Also checks that
 * TextUtil.replaceAll ends when the replacement holds the search text or the search text is empty.
 */
package app.csv.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import app.inifile.IniFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvReaderTest {

	@Test
	void constructorReadsOneSectionPerRow() {
		IniFile table = new CsvReader("example/contacts.csv").getTable();
		assertEquals("Miller", table.findSection("Record_0").getString("LastName"));
		assertEquals("Met at the fair\nCall in May", table.findSection("Record_0").getString("Note"));
		assertEquals("IL", table.findSection("Record_1").getString("State"));
		assertEquals("00 10 03", table.findSection("Record_2").getString("UID"));
		// The example has three rows, so no fourth section exists.
		assertNull(table.findSection("Record_3"));
	}

	@Test
	void quotedFieldKeepsTheSeparator(@TempDir Path dir) throws Exception {
		Path csv = dir.resolve("c.csv");
		Files.writeString(csv, "\"LastName\";\"Address\";\"City\"\n\"Li\";\"Main St 1; Apt 2\";\"Rome\"\n");
		IniFile table = new CsvReader(csv.toString()).getTable();
		assertEquals("Main St 1; Apt 2", table.findSection("Record_0").getString("Address"));
		assertEquals("Rome", table.findSection("Record_0").getString("City"));
	}

	@Test
	void replacementHoldingTheSearchStringEnds() {
		// The time limit turns an endless replace loop into a failure instead of a hung build.
		assertEquals("axxbxx", assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> TextUtil.replaceAll("axbx", "x", "xx")));
		// An empty search string leaves the input unchanged.
		assertEquals("ab", assertTimeoutPreemptively(Duration.ofSeconds(5), () -> TextUtil.replaceAll("ab", "", "-")));
	}
}
