/*
 * Runs the CSV-to-Palm-database converter on the example contacts and checks the written file byte
 * by byte: header, record list, app info block and record data. A second test shows that starting
 * through CommandBase.launch writes the same bytes as a direct run. A third starts a separate JVM
 * to check the usage text and exit status when the output name is missing.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.syleno.DatabaseHeader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AddressCSV2PDBTest {

	@TempDir
	Path dir;

	@Test
	void convertsTheExample() throws Exception {
		Path csv = dir.resolve("contacts.csv");
		Files.copy(Path.of("example/contacts.csv"), csv);
		// The label file must sit beside the CSV, named as the CSV plus .IFO.
		Files.copy(Path.of("example/contacts.csv.IFO"), dir.resolve("contacts.csv.IFO"));
		Path pdb = dir.resolve("AddressDB.pdb");

		new AddressCSV2PDB(new String[] { csv.toString(), pdb.toString() }).run();

		byte[] file = Files.readAllBytes(pdb);
		DatabaseHeader header = new DatabaseHeader(new DataInputStream(new ByteArrayInputStream(file)));
		assertEquals("AddressDB", header.getName());
		assertEquals("DATA", header.getType());
		assertEquals("addr", header.getCreator());
		assertEquals(3, header.getRecordCountInt());
		ByteBuffer buf = ByteBuffer.wrap(file);
		// The app info block follows 78 header bytes, three 8-byte record entries and two more
		// bytes, so it starts at 104.
		int appInfo = 78 + 2 + 3 * 8;
		assertEquals(appInfo, buf.getInt(52));
		assertEquals("Unfiled", new String(file, appInfo + 2, 7));
		// record list: offset behind the 638 app info bytes, category 1 with the dirty bit, UID
		int first = buf.getInt(78);
		assertEquals(appInfo + 638, first);
		// Each entry is a 4-byte offset, an attribute byte and a 3-byte UID taken from the CSV
		// hex; 0x41 is the dirty flag 0x40 plus category 1, and the next entries carry categories
		// 2 and 0.
		assertEquals(0x41, file[82]);
		assertArrayEquals(new byte[] { 0x00, 0x10, 0x01 }, new byte[] { file[83], file[84], file[85] });
		assertEquals(0x42, file[90]);
		assertEquals(0x40, file[98]);
		int second = buf.getInt(86);
		// The first record runs up to the second record's offset; its strings start after nine
		// fixed bytes, each ends in a zero byte, and the quoted note keeps its line break.
		String data = new String(file, first, second - first, "ISO-8859-1");
		assertTrue(data.startsWith("Miller\0Anna\0Miller Consulting\0", 9), data);
		assertTrue(data.endsWith("Met at the fair\nCall in May\0"), data);
		int third = buf.getInt(94);
		// The last record runs to the end of the file.
		assertEquals("Clark\0Clark & Sons\0" + "555-0300\0", new String(file, third + 9, file.length - third - 9, "ISO-8859-1"));
	}

	@Test
	void launchWritesTheSameFile() throws Exception {
		Files.copy(Path.of("example/contacts.csv"), dir.resolve("contacts.csv"));
		Files.copy(Path.of("example/contacts.csv.IFO"), dir.resolve("contacts.csv.IFO"));
		String csv = dir.resolve("contacts.csv").toString();
		CommandBase.launch(new String[] { "AddressCSV2PDB", csv, dir.resolve("launched.pdb").toString() });
		new AddressCSV2PDB(new String[] { csv, dir.resolve("started.pdb").toString() }).run();
		assertArrayEquals(Files.readAllBytes(dir.resolve("started.pdb")), Files.readAllBytes(dir.resolve("launched.pdb")));
	}

	@Test
	void oneArgumentPrintsUsageAndExits() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Needs compiled classes under target/classes; with a single argument the output file name
		// is missing.
		Process process = new ProcessBuilder(java, "-cp", "target/classes", "STARTER", "AddressCSV2PDB", "contacts.csv")
				.redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		assertEquals(252, process.waitFor());
		assertTrue(out.contains("Usage: STARTER AddressCSV2PDB PalmDatabaseName DumpFileName"), out);
	}
}
