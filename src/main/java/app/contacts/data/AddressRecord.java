/*
 * Holds one address-book entry and converts it to and from the binary record layout. readFrom
 * decodes a label word (one 4-bit label per phone slot plus the shown phone), a presence bitmask,
 * a filler byte and the present fields as zero-terminated strings. writeData emits the same
 * layout, building the mask from the fields that are non-null. prepare computes the byte length
 * writeData will produce and stores it with setLength, so it has to run after the last setter.
 * Text setters store empty strings as null, so an empty field is left out of both the mask and the
 * output.
 */
package app.contacts.data;

import app.syleno.BaseRecord;
import app.syleno.DatabaseRecord;
import app.syleno.PdbFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Data record for an address list entry
 */
public final class AddressRecord extends BaseRecord implements DatabaseRecord,
        ContactConstants {
    /**
     * One label index per phone slot; writeData keeps only the low four bits of each, so values 0
     * to 15 survive a round trip.
     */
    private int[] phoneLabels;
    /**
     * 1-based slot of the shown phone, as readFrom decodes it; 0 is the unset default.
     */
    private int showNumber;

    private String lastName;
    private String firstName;
    private String company;
    private String[] phoneNumbers;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String country;
    private String[] customFields;
    private String note;
    /**
     * Raw presence mask from the last readFrom; writeData builds its own mask from the fields and
     * never reads this value.
     */
    private int flags;
    private String title;

    /**
     * Creates a new instance of AddressRecord
     */

    public AddressRecord() {
        super();
        // The arrays are sized once here and filled in place by readFrom and the setters; an index
        // outside 0 to PHONE_COUNT-1 or 0 to CUSTOM_COUNT-1 throws ArrayIndexOutOfBoundsException.
        this.phoneLabels = new int[PHONE_COUNT];
        this.showNumber = 0;
        this.lastName = null;
        this.firstName = null;
        this.company = null;
        this.phoneNumbers = new String[PHONE_COUNT];
        this.address = null;
        this.city = null;
        this.state = null;
        this.zipCode = null;
        this.country = null;
        this.customFields = new String[CUSTOM_COUNT];
        this.note = null;
        this.flags = 0;
        this.title = null;
        // Gives phone slots 0 to 4 the label indexes 0 to 4; CsvDatabase replaces a slot's label
        // only when that slot has a number, so empty slots keep these defaults.
        setPhoneLabel(0, 0);
        setPhoneLabel(1, 1);
        setPhoneLabel(2, 2);
        setPhoneLabel(3, 3);
        setPhoneLabel(4, 4);
    }

    public AddressRecord(byte[] data) throws Exception {
        // Runs the no-argument constructor first so the label and field arrays exist before
        // loadFromBytes fills them.
        this();
        loadFromBytes(data);
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getCountry() {
        return country;
    }

    public String getCustomField(int index) {
        return customFields[index];
    }

    public int getShowNumber() {
        return showNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNote() {
        return note;
    }

    public String getPhoneNumber(int index) {
        return phoneNumbers[index];
    }

    public int getPhoneLabel(int index) {
        return phoneLabels[index];
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Read the data from the input stream.
     *
     * @param input
     *            the input Stream.
     * @throws java.io.IOException
     *             if error
     */
    public void readFrom(DataInputStream input) throws IOException {
        // Low nibble first: with five phone slots, as the constructor's five labels assume,
        // 0x00043210 yields labels 0, 1, 2, 3, 4, and the leftover nibble 0 becomes showNumber 1.
        int phoneLabelsTmp = input.readInt();

        for (int i = 0; i < PHONE_COUNT; i++) {
            phoneLabels[i] = (phoneLabelsTmp & 0xf);
            phoneLabelsTmp >>>= 4;
        }
        showNumber = (phoneLabelsTmp & 0xf) + 1;

        // The local copy is shifted as each field is decided, while the field keeps the mask as
        // read. Bit 0 is last name, followed by first name, company, the phone slots, address,
        // city, state, zip code, country, title, the custom fields and note, matching writeData's
        // order.
        int flags = input.readInt();
        this.flags = flags;
        // Skips the single filler byte that writeData puts after the mask.
        input.read();
        // Each set bit means one zero-terminated string follows in the stream; with mask 0x3 only
        // last and first name are read.
        if ((flags & 0x1) == 1) {
            lastName = readString(input);
        } else {
            lastName = null;
        }
        flags >>>= 1;
        if ((flags & 0x1) == 1) {
            firstName = readString(input);
        } else {
            firstName = null;
        }
        flags >>>= 1;
        if ((flags & 0x1) == 1) {
            company = readString(input);
        } else {
            company = null;
        }
        flags >>>= 1;
        for (int i = 0; i < PHONE_COUNT; i++) {
            if ((flags & 0x1) == 1) {
                phoneNumbers[i] = readString(input);
            } else {
                phoneNumbers[i] = null;
            }
            flags >>>= 1;
        }
        if ((flags & 0x1) == 1) {
            address = readString(input);
        } else {
            address = null;
        }
        flags >>>= 1;
        if ((flags & 0x1) == 1) {
            city = readString(input);
        } else {
            city = null;
        }
        flags >>>= 1;
        if ((flags & 0x1) == 1) {
            state = readString(input);
        } else {
            state = null;
        }
        flags >>>= 1;
        if ((flags & 0x1) == 1) {
            zipCode = readString(input);
        } else {
            zipCode = null;
        }
        flags >>>= 1;
        if ((flags & 0x1) == 1) {
            country = readString(input);
        } else {
            country = null;
        }
        flags >>>= 1;
        // Unlike the other fields, title and custom fields are assigned only when their bit is
        // set, so a clear bit leaves the value they held before; they also go through the setters,
        // which turn an empty string into null.
        if ((flags & 0x1) == 1) {
            setTitle(readString(input));
        }
        flags >>>= 1;
        for (int i = 0; i < CUSTOM_COUNT; i++) {
            if ((flags & 0x1) == 1) {
                setCustomField(i, readString(input));
            }
            flags >>>= 1;
        }
        if ((flags & 0x1) == 1) {
            note = readString(input);
        } else {
            note = null;
        }
        flags >>>= 1;
        /* rest ignored */
    }

    /**
     * Register AddressRecord for creator 'addr' und type 'DATA'.
     */
    public void registerType() {
        PdbFile.registerData(ADDR_KEY, DATA_KEY, getClass());
    }

    public void setAddress(String address) {
        // emptyToNull makes "" count as absent, with no mask bit and no bytes in writeData or
        // prepare; null stays null, and any other text, blanks included, is kept as given.
        this.address = emptyToNull(address);
    }

    public void setCity(String city) {
        this.city = emptyToNull(city);
    }

    public void setCompany(String company) {
        this.company = emptyToNull(company);
    }

    public void setCountry(String country) {
        this.country = emptyToNull(country);
    }

    public void setCustomField(int index, String value) {
        customFields[index] = emptyToNull(value);
    }

    public void setShowNumber(int showNumber) {
        // Stored unchecked; writeData keeps only the low four bits of showNumber minus one, so 17
        // comes out as slot 1 again.
        this.showNumber = showNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = emptyToNull(firstName);
    }

    public void setLastName(String lastName) {
        this.lastName = emptyToNull(lastName);
    }

    public void setNote(String note) {
        this.note = emptyToNull(note);
    }

    public void setPhoneNumber(int index, String value) {
        phoneNumbers[index] = emptyToNull(value);
    }

    public void setPhoneLabel(int index, int value) {
        phoneLabels[index] = value;
    }

    public void setState(String state) {
        this.state = emptyToNull(state);
    }

    public void setTitle(String title) {
        this.title = emptyToNull(title);
    }

    public void setZipCode(String zipCode) {
        this.zipCode = emptyToNull(zipCode);
    }

    /**
     * Write data to output stream.
     *
     * @param output
     *            the output Stream
     * @throws java.io.IOException
     *             if error
     */
    public void writeData(DataOutputStream output) throws IOException {
        int flags;
        // showNumber goes into the top nibble, 0-based; a showNumber never set (0) is written as
        // the first phone. Labels are shifted in from slot 4 down to slot 0, so slot 0 lands in
        // the lowest nibble. For example, showNumber 1 with labels 0 to 4 gives 0x00043210.
        int phoneLabelsTmp = Math.max(showNumber - 1, 0) & 0xf;
        for (int i = 0; i < PHONE_COUNT; i++) {
            phoneLabelsTmp = (phoneLabelsTmp << 4) | (phoneLabels[4 - i] & 0xf);
        }
        output.writeInt(phoneLabelsTmp);

        // Built from the last field down, with a left shift after each field except lastName, so
        // lastName ends in bit 0 as readFrom expects; with only last and first name set, the mask
        // is 0x3.
        flags = 0;
        if (note != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        // Counting down puts custom field 0 in the lowest custom bit, matching readFrom's
        // ascending loop; the phone loop below does the same.
        for (int i = CUSTOM_COUNT; i-- > 0;) {
            if (customFields[i] != null) {
                flags |= 0x1;
            }
            flags <<= 1;
        }
        if (title != null) {
            flags |= 0x1;
        }
        flags <<= 1;

        if (country != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        if (zipCode != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        if (state != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        if (city != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        if (address != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        for (int i = PHONE_COUNT; i-- > 0;) {
            if (phoneNumbers[i] != null) {
                flags |= 0x1;
            }
            flags <<= 1;
        }
        if (company != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        if (firstName != null) {
            flags |= 0x1;
        }
        flags <<= 1;
        if (lastName != null) {
            flags |= 0x1;
        }
        output.writeInt(flags);
        // Matches the byte that readFrom skips after the mask.
        output.write(0); /* filler */

        // Strings follow in readFrom's order, each encoded with the platform default charset and
        // ended by a zero byte.
        if (lastName != null) {
            output.write(lastName.getBytes());
            output.write(0);
        }
        if (firstName != null) {
            output.write(firstName.getBytes());
            output.write(0);
        }
        if (company != null) {
            output.write(company.getBytes());
            output.write(0);
        }
        for (int i = 0; i < PHONE_COUNT; i++) {
            if (phoneNumbers[i] != null) {
                output.write(phoneNumbers[i].getBytes());
                output.write(0);
            }
        }
        if (address != null) {
            output.write(address.getBytes());
            output.write(0);
        }
        if (city != null) {
            output.write(city.getBytes());
            output.write(0);
        }
        if (state != null) {
            output.write(state.getBytes());
            output.write(0);
        }
        if (zipCode != null) {
            output.write(zipCode.getBytes());
            output.write(0);
        }
        if (country != null) {
            output.write(country.getBytes());
            output.write(0);
        }
        if (title != null) {
            output.write(title.getBytes());
            output.write(0);
        }
        for (int i = 0; i < CUSTOM_COUNT; i++) {
            if (customFields[i] != null) {
                output.write(customFields[i].getBytes());
                output.write(0);
            }
        }
        if (note != null) {
            output.write(note.getBytes());
            output.write(0);
        }
    }

    /**
     * CsvDatabase calls this after every field is set; a field changed later would make the stored
     * length disagree with what writeData emits. It encodes with the same default charset as
     * writeData, so the byte counts match.
     */
    public void prepare() {
        // Counts the bytes writeData emits: a 4-byte label word, a 4-byte mask, a filler byte, and
        // each present string, encoded as writeData does, plus its terminator. A lone last name
        // "Li" gives 4 + 4 + 1 + 2 + 1 = 12.
        int maxLength = 0;
        maxLength += 4;
        maxLength += 4;
        maxLength++;
        if (getLastName() != null) {
            maxLength += getLastName().getBytes().length;
            maxLength++;
        }
        if (getFirstName() != null) {
            maxLength += getFirstName().getBytes().length;
            maxLength++;
        }
        if (getCompany() != null) {
            maxLength += getCompany().getBytes().length;
            maxLength++;
        }
        for (int i = 0; i < PHONE_COUNT; i++) {
            if (getPhoneNumber(i) != null) {
                maxLength += getPhoneNumber(i).getBytes().length;
                maxLength++;
            }
        }
        if (getAddress() != null) {
            maxLength += getAddress().getBytes().length;
            maxLength++;
        }
        if (getCity() != null) {
            maxLength += getCity().getBytes().length;
            maxLength++;
        }
        if (getState() != null) {
            maxLength += getState().getBytes().length;
            maxLength++;
        }
        if (getZipCode() != null) {
            maxLength += getZipCode().getBytes().length;
            maxLength++;
        }
        if (getCountry() != null) {
            maxLength += getCountry().getBytes().length;
            maxLength++;
        }
        if (getTitle() != null) {
            maxLength += getTitle().getBytes().length;
            maxLength++;
        }
        for (int i = 0; i < CUSTOM_COUNT; i++) {
            if (getCustomField(i) != null) {
                maxLength += getCustomField(i).getBytes().length;
                maxLength++;
            }
        }
        if (getNote() != null) {
            maxLength += getNote().getBytes().length;
            maxLength++;
        }
        setLength(maxLength);
    }
}
