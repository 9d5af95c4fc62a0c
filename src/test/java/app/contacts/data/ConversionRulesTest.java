/*
 * Checks the rules the conversion enforces. IFO label sections fill numbered slots of the address
 * app info block, whose written size matches getSize. A missing IFO section or a UID that is not
 * three bytes stops the run with a RuntimeException. An AddressRecord packs phone labels, field
 * mask and present strings into exact bytes and reads them back.
 */
package app.contacts.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConversionRulesTest {

    @TempDir
    Path dir;

    @Test
    void ifoLabelsFillTheirSlotsOfTheAppInfoBlock() throws Exception {
        AppInfo appInfo = (AppInfo) new AppInfoIo("example/contacts.csv.IFO").getAppInfoBlock();
        assertEquals("Business", appInfo.getCategoryLabel(1));
        assertEquals("Main", appInfo.getPhoneLabel(5));
        assertEquals("Main", appInfo.getLabel(19));
        assertEquals("Birthday", appInfo.getCustomLabel(0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        appInfo.writeData(new DataOutputStream(bytes));
        // getSize has to match exactly what writeData emits.
        assertEquals(appInfo.getSize(), bytes.size());
    }

    @Test
    void missingIfoSectionStops() throws Exception {
        Path ifo = dir.resolve("x.IFO");
        // Only the [Labels] section with its 22 entries is given, so loading stops on the absent
        // Phone_Lables section.
        Files.writeString(ifo, "[Labels]\n" + "0=a\n1=b\n2=c\n3=d\n4=e\n5=f\n6=g\n7=h\n8=i\n9=j\n10=k\n"
                + "11=l\n12=m\n13=n\n14=o\n15=p\n16=q\n17=r\n18=s\n19=t\n20=u\n21=v\n");
        RuntimeException ex = assertThrows(RuntimeException.class, () -> new AppInfoIo(ifo.toString()));
        assertEquals("no Phone_Lables Section found", ex.getMessage());
    }

    @Test
    void uidThatIsNotThreeBytesStops() throws Exception {
        Path csv = dir.resolve("c.csv");
        // "00 01" decodes to two bytes, which loadRecords rejects.
        Files.writeString(csv, "\"UID\";\"Categorie\";\"LastName\"\n\"00 01\";\"1\";\"Li\"\n");
        Files.copy(Path.of("example/contacts.csv.IFO"), dir.resolve("c.csv.IFO"));
        CsvDatabase db = new CsvDatabase(csv.toString(), dir.resolve("c.pdb").toString());
        RuntimeException ex = assertThrows(RuntimeException.class, db::loadRecords);
        assertEquals("uniqueID must be three bytes long", ex.getMessage());
    }

    @Test
    void recordPacksLabelsMaskAndPresentStrings() throws Exception {
        AddressRecord record = new AddressRecord();
        record.setLastName("Li");
        record.setFirstName("");
        record.setPhoneNumber(1, "555");
        record.setPhoneLabel(1, 7);
        record.setShowNumber(2);
        record.setCustomField(2, "x");
        record.setNote("n");
        record.prepare();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        record.writeData(new DataOutputStream(bytes));
        // The first four bytes hold the show number and the phone labels in 4-bit fields, phone 1
        // carrying label 7. Mask 0x00050011 marks last name, phone 1, custom field 2 and note,
        // while the empty first name gets neither bit nor string. A zero byte then precedes the
        // zero-ended strings, 20 bytes in all.
        byte[] expected = { 0x00, 0x14, 0x32, 0x70, 0x00, 0x05, 0x00, 0x11, 0,
                'L', 'i', 0, '5', '5', '5', 0, 'x', 0, 'n', 0 };
        assertArrayEquals(expected, bytes.toByteArray());
        assertEquals(expected.length, record.getLength());
    }

    @Test
    void recordWithoutShowNumberReadsBackFromItsBytes() throws Exception {
        AddressRecord record = new AddressRecord();
        record.setLastName("M\u00fcller");
        record.prepare();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        record.writeData(new DataOutputStream(bytes));
        assertEquals(bytes.size(), record.getLength());
        AddressRecord back = new AddressRecord(bytes.toByteArray());
        // Without setShowNumber the read-back show number is 1, and each phone label equals its
        // own slot, here 4.
        assertEquals(1, back.getShowNumber());
        assertEquals(4, back.getPhoneLabel(4));
    }
}
