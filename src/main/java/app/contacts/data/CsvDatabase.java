/*
 * Builds the address database from CSV data. readCsvTable returns the table as INI sections named
 * RECORD_PREFIX plus a running index. The app info block is loaded from the .IFO file named after
 * the input, and the header gets the address creator, type and name. Each section then becomes one
 * PdbRecord carrying a prepared AddressRecord.
 */
package app.contacts.data;

import app.inifile.IniFile;
import app.inifile.IniSection;
import app.syleno.AbstractDatabase;
import app.syleno.DatabaseHeader;
import app.syleno.DatabaseRecord;
import app.syleno.IfoFile;
import app.syleno.PdbFile;
import app.syleno.PdbRecord;

/**
 * Read the CSV records and create the PalmOS address database.
 *
 */
public class CsvDatabase extends AbstractDatabase implements ContactConstants {


    public CsvDatabase() {
        super();
    }

    public CsvDatabase(String name, String fileName) {
        super(name,fileName);
    }


    public void loadRecords() {
        IniFile ini ;
        IniSection sec;

        ini = readCsvTable();
        IfoFile ifo = new AppInfoIo( getName()+".IFO") ;
        PdbFile pdb = getPdbFile() ;
        pdb.setAppInfo(ifo.getAppInfoBlock()) ;

        DatabaseHeader header = pdb.getHeader();
        PdbRecord tempRecord;
        AddressRecord addressRecord;
        int i;
        int j;
        header.setCreator(ADDR_KEY);
        header.setType(DATA_KEY);
        header.setName(ADDRESS_DB_NAME);

        i = 0;
        int count = 0 ;
        boolean eof=true;
        j=0;
        // Counts sections from index 0 up to the first missing one; with Record_0, Record_1 and
        // Record_3 present, the count is 2 and Record_3 is ignored.
        while(eof) {
            sec = ini.findSection(AbstractDatabase.RECORD_PREFIX + (j++));
            if (sec==null) {
                eof=false;
            } else {
                count++ ;
            }
        }


        pdb.setRecordCount(count);
        System.out.println("\nCreating records");
        for (i = 0; i < count; i++) {
            System.out.print(".");
            sec = ini.findSection(AbstractDatabase.RECORD_PREFIX + i);

            tempRecord = new PdbRecord();
            tempRecord.setUniqueId(sec.getBytes(UID));

            int cat = sec.getInt(CATEGORY) ;
            // category plus the dirty flag (0x40)
            tempRecord.setAttributesInt(cat + DatabaseRecord.ATTR_DIRTY);
            addressRecord = new AddressRecord();
            tempRecord.setData(addressRecord);
            addressRecord.setLastName(sec.getString(LAST_NAME));
            addressRecord.setFirstName(sec.getString(FIRST_NAME));
            addressRecord.setTitle(sec.getString(TITLE));
            addressRecord.setCompany(sec.getString(COMPANY));
            for (j = 0; j < PHONE_COUNT; j++) {
                addressRecord.setPhoneNumber(j,sec.getString( PHONE_NAMES[j]));
                // A label is read only for a slot that has a number; empty slots keep the default
                // labels set by the AddressRecord constructor.
                if (addressRecord.getPhoneNumber(j)!=null) {
                    addressRecord.setPhoneLabel(j,sec.getInt( PHONE_INDEX_NAMES[j]));
                }
            }
            int show = sec.getInt(SHOW_NUMBER) ;
            // The CSV holds the shown phone 0-based, while AddressRecord expects it 1-based.
            addressRecord.setShowNumber(show + 1);
            addressRecord.setAddress(sec.getString(ADDRESS));
            addressRecord.setCity(sec.getString(CITY));
            addressRecord.setZipCode(sec.getString(ZIP_CODE));
            addressRecord.setCountry(sec.getString(COUNTRY));
            addressRecord.setState(sec.getString(STATE));
            for (j = 0; j < CUSTOM_COUNT; j++) {
                addressRecord.setCustomField(j,sec.getString( CUSTOM_NAMES[j]));
            }
            addressRecord.setNote(sec.getString(NOTE));
            // Runs after every setter so the stored length covers all fields.
            addressRecord.prepare();
            pdb.setRecord(i, tempRecord);
        }
        System.out.println("\n" + count + " records created from CSV File");
    }
}
