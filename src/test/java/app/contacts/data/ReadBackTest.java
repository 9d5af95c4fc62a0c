/*
 * Writes address databases from small CSV inputs, reads them back through PdbFile and checks
 * records, UIDs, categories, app info labels and header offsets. The record type, the app info
 * type and a sort info class are registered once before any test, so PdbFile builds AddressRecord
 * and AppInfo objects for the addr/DATA database. Other tests cover a caller-supplied sort info
 * block, a hand-built resource database, an empty input and the attribute byte split into flags
 * and category.
 */
package app.contacts.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.syleno.PdbFile;
import app.syleno.PdbRecord;
import app.syleno.PdbWriter;
import app.syleno.PrcRecord;
import app.syleno.SortInfo;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReadBackTest {

    @TempDir
    Path dir;

    @BeforeAll
    static void register() {
        // Runs once for the class; the reads below cast getDataRecord and getAppInfo to these
        // registered types.
        new AddressRecord().registerType();
        new AppInfo().registerAppInfoType();
        PdbFile.registerSortInfo("addr", "DATA", BytesSortInfo.class);
    }

    private CsvDatabase database(String rows) throws Exception {
        Path csv = dir.resolve("in.csv");
        // Every CSV shares this header, so each row must give six quoted, semicolon-separated
        // values.
        Files.writeString(csv, "\"UID\";\"Categorie\";\"LastName\";\"FirstName\";\"Phone_0\";\"Note\"\n" + rows);
        // The copied label file renames custom label 0, so the read-back shows that custom labels
        // come from the IFO.
        Files.writeString(dir.resolve("in.csv.IFO"), Files.readString(Path.of("example/contacts.csv.IFO"))
                .replace("0=Birthday", "0=Anniversary date"));
        return new CsvDatabase(csv.toString(), dir.resolve("out.pdb").toString());
    }

    @Test
    void convertedFileReadsBackWithRecordsAndLabels() throws Exception {
        database("\"00 00 07\";\"2\";\"Li\";\"Wei\";\"555\";\"\"\n\"0A 0B 0C\";\"0\";\"Ng\";\"\";\"\";\"hi\"\n").process();

        PdbFile pdb = new PdbFile(dir.resolve("out.pdb").toString());
        assertEquals(2, pdb.getHeader().getRecordCount());
        assertTrue(pdb.isRecordDb());
        // 78 header bytes, two 8-byte record entries and two more bytes put the app info block at
        // 96.
        assertEquals(96, pdb.getHeader().getAppInfoOffset());
        PdbRecord first = (PdbRecord) pdb.getRecord(0);
        assertEquals(7, first.getUniqueIdAsInt());
        assertEquals(2, first.getCategory());
        AddressRecord address = (AddressRecord) first.getDataRecord();
        assertEquals("Li", address.getLastName());
        assertEquals("Wei", address.getFirstName());
        assertEquals("555", address.getPhoneNumber(0));
        // An empty CSV value leaves no string, so the field reads back as null.
        assertNull(address.getNote());
        PdbRecord second = (PdbRecord) pdb.getRecord(1);
        // The UID "0A 0B 0C" comes back as the raw bytes 10, 11, 12.
        assertArrayEquals(new byte[] { 10, 11, 12 }, second.getUniqueId());
        assertEquals("hi", ((AddressRecord) second.getDataRecord()).getNote());

        AppInfo appInfo = (AppInfo) pdb.getAppInfo();
        // The block comes back as raw bytes and is decoded here before its labels are read.
        appInfo.loadFromBytes(appInfo.getData());
        assertEquals("Personal", appInfo.getCategoryLabel(2));
        assertEquals("Anniversary date", appInfo.getCustomLabel(0));
        assertEquals("Mobile", appInfo.getPhoneLabel(7));

        String ifo = dir.resolve("back.IFO").toString();
        new AppInfoIo(appInfo).save(ifo);
        AppInfo again = (AppInfo) new AppInfoIo(ifo).getAppInfoBlock();
        // Saving to an IFO and loading it again must reproduce the same app info bytes.
        assertArrayEquals(bytes(appInfo), bytes(again));
    }

    private static byte[] bytes(AppInfo appInfo) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        appInfo.writeData(new DataOutputStream(out));
        return out.toByteArray();
    }

    @Test
    void sortInfoBlockLeavesTheRecordsWhole() throws Exception {
        CsvDatabase db = database("\"00 00 01\";\"1\";\"Li\";\"\";\"\";\"\"\n\"00 00 02\";\"1\";\"Ng\";\"\";\"\";\"\"\n");
        db.loadRecords();
        BytesSortInfo sortInfo = new BytesSortInfo();
        sortInfo.setData(new byte[] { 1, 2, 3, 4, 5, 6 });
        db.getPdbFile().setSortInfo(sortInfo);
        // Writing with the sort info set places it right after the 638-byte app info block, at
        // 734.
        new PdbWriter(db.getPdbFile(), db.getFileName());

        PdbFile pdb = new PdbFile(db.getFileName());
        assertEquals(96 + 638, pdb.getHeader().getSortInfoOffset());
        assertEquals("Li", ((AddressRecord) pdb.getRecord(0).getDataRecord()).getLastName());
        assertEquals("Ng", ((AddressRecord) pdb.getRecord(1).getDataRecord()).getLastName());
    }

    @Test
    void resourceDatabaseReadsTenByteEntriesAndUnsignedDates() throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        AddressRecord record = new AddressRecord();
        record.setLastName("Li");
        record.writeData(new DataOutputStream(data));
        // A 78-byte header, one 10-byte resource entry and two pad bytes put the record data at
        // offset 90.
        ByteBuffer file = ByteBuffer.allocate(78 + 10 + 2 + data.size());
        // Attribute 1 at offset 32 marks a resource database, and -1 at offset 40 is the all-ones
        // modification date. Type and creator go at offset 60 and the entry count at offset 76.
        file.put("res".getBytes()).putShort(32, (short) 1).putInt(40, -1).put(60, "DATAaddr".getBytes())
                .putShort(76, (short) 1).position(78);
        // Each resource entry is a 4-byte type, a 2-byte ID and a 4-byte data offset.
        file.put("tAIN".getBytes()).putShort((short) 1000).putInt(90).putShort((short) 0).put(data.toByteArray());
        Files.write(dir.resolve("res.pdb"), file.array());

        PdbFile pdb = new PdbFile(dir.resolve("res.pdb").toString());
        assertTrue(pdb.isResourceDb());
        PrcRecord entry = (PrcRecord) pdb.getRecord(0);
        assertEquals("tAIN", entry.getName());
        assertEquals(1000, entry.getResourceId());
        assertEquals("Li", ((AddressRecord) entry.getDataRecord()).getLastName());
        long epoch = new GregorianCalendar(1904, 0, 1).getTimeInMillis();
        // The date is unsigned seconds since the 1904 epoch in local time, so 0xFFFFFFFF counts
        // 4294967295 seconds rather than -1.
        assertEquals(new Date(epoch + 0xFFFFFFFFL * 1000), pdb.getHeader().getModificationDate());
    }

    @Test
    void fileWithNoRecordsReadsTheHeaderOnly() throws Exception {
        database("").process();

        PdbFile pdb = new PdbFile(dir.resolve("out.pdb").toString());
        assertEquals("AddressDB", pdb.getHeader().getName());
        assertEquals(0, pdb.getRecordCount());
        // With no records, only two bytes follow the header and no app info block is written.
        assertEquals(80, pdb.getHeader().getAppInfoOffset());
        assertNull(pdb.getAppInfo());
    }

    @Test
    void attributeByteGivesFlagsAndCategory() {
        PdbRecord record = new PdbRecord();
        // The high bits are flags and the low four bits the category: 0xC3 sets deleted and dirty
        // with category 3, and 0x35 sets backed-up and reset with category 5.
        record.setAttributes((byte) 0xC3);
        assertTrue(record.isDeleted() && record.isDirty());
        assertFalse(record.isBackedUp() || record.isResetFlag());
        assertEquals(3, record.getCategory());
        record = new PdbRecord();
        record.setAttributes((byte) 0x35);
        assertFalse(record.isDeleted() || record.isDirty());
        assertTrue(record.isBackedUp() && record.isResetFlag());
        assertEquals(5, record.getCategory());
    }

    /** A caller's own sort info block: the bytes as they are. */
    public static class BytesSortInfo implements SortInfo {
        /**
         * Starts empty, so an unset block writes nothing and reports size 0.
         */
        private byte[] data = new byte[0];

        /**
         * Reports exactly the byte count writeData emits.
         */
        public int getSize() {
            return data.length;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        /**
         * Puts the block back to the empty state.
         */
        public void reset() {
            data = new byte[0];
        }

        public void writeData(DataOutputStream output) throws Exception {
            output.write(data);
        }
    }
}
