/*
 * Fixed 638-byte application info block for the address database. The layout is 2 leading bytes,
 * 16 category names of 16 bytes, 24 reserved bytes, TYPE_COUNT labels of LABEL_SIZE bytes and,
 * when writing, 4 trailing bytes. readFrom and writeData walk that layout in the same order. The
 * phone and custom label accessors map their own indexes onto slots of the shared labels array,
 * and reset allocates both arrays, which the constructor relies on.
 */
package app.contacts.data;

import app.syleno.PdbFile;
import app.syleno.StreamRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * AppInfo Block for the address list.
 */

public final class AppInfo extends StreamRecord implements
        app.syleno.AppInfo, ContactConstants {
    private String[] categoryLabels;
    private String[] labels;

    /**
     * Creates a new instance of AppInfo
     */
    public AppInfo() {
        super();
        reset();
    }

    public String getCategoryLabel(int index) {
        if ((index >= 0) && (index < categoryLabels.length)) {
            return categoryLabels[index];
        } else {
            // Out-of-range indexes return a message text instead of throwing, unlike
            // setCategoryLabel.
            return "unknown Category Label Index: " + index;
        }
    }

    public String getCustomLabel(int index) {
        // CUSTOM_TYPES must name the same label slots as the switch in setCustomLabel (14 to 17),
        // or the getter and setter for one custom index reach different labels.
        return getLabel(ContactConstants.CUSTOM_TYPES[index]);
    }

    public String getLabel(int index) {
        if ((index >= 0) && (index < TYPE_COUNT)) {
            return labels[index];
        } else {
            return "unknown Label Index: " + index;
        }
    }

    public String getPhoneLabel(int index) {
        // PHONE_TYPES must likewise match setPhoneLabel's mapping to slots 3 to 7 and 19 to 21.
        return getLabel(ContactConstants.PHONE_TYPES[index]);
    }

    public void readFrom(DataInputStream input) throws IOException {
        byte[] barray;
        int i;
        // Skips the 2 bytes that writeData puts first; each category name then occupies a fixed
        // 16-byte slot.
        input.read(new byte[2]);
        for (i = 0; i < 16; i++) {
            barray = new byte[16];
            input.read(barray);
            categoryLabels[i] = readString(barray);
        }
        input.read(new byte[24]);
        for (i = 0; i < TYPE_COUNT; i++) {
            barray = new byte[LABEL_SIZE];
            input.read(barray);
            labels[i] = readString(barray);
        }
        // The 4 trailing bytes that writeData adds are not read here, so when present they are
        // included in the printed count.
        System.out.println("\n" + "Bytes available in AppInfo InputStream: "
                + input.available());
    }

    /**
     * Register the AppInfo class for creator 'addr' and type 'DATA'.
     */
    public void registerAppInfoType() {
        PdbFile.registerAppInfo(ADDR_KEY, DATA_KEY, getClass());
    }

    /**
     * Check the length of the String and add it to the internal category
     * structure.
     *
     * @param index
     *            the category
     * @param value
     *            lable string
     */
    public final void setCategoryLabel(int index, String value) {
        if ((index >= 0) && (index < 16)) {
            // Length is checked in characters against the 16-byte slot; an empty value is stored
            // as null, clearing the category, and a null value fails on the length call.
            if (value.length() > 16) {
                throw new RuntimeException("Category Label to long >" + value
                        + "< only " + 16 + " allowed");
            }
            categoryLabels[index] = emptyToNull(value);
        } else {
            throw new RuntimeException("unknown Category Label Index: " + index);
        }
    }

    /**
     * Add a label to the custom section. Allowed index values are 0-3.
     *
     * @param index
     *            lable index
     * @param value
     *            label value
     */
    public void setCustomLabel(int index, String value) {
        int i = 0;
        switch (index) {
        case 0:
            i = 14;
            break;
        case 1:
            i = 15;
            break;
        case 2:
            i = 16;
            break;
        case 3:
            i = 17;
            break;
        default:
            throw new RuntimeException("Index " + index + " not allowed");
        }
        setLabel(i, value);
    }

    public void setLabel(int index, String value) {
        if ((index >= 0) && (index < TYPE_COUNT)) {
            // Trimmed before checking, so surrounding blanks never count towards LABEL_SIZE;
            // unlike a category, a label cannot be cleared, because an empty result throws.
            value = value.trim();
            if ((value.length() != 0) && (value.length() <= LABEL_SIZE)) {
                labels[index] = value;
            } else {
                throw new RuntimeException("label >" + value + " forIndex "
                        + index + " lenth out of range");
            }
        } else {
            throw new RuntimeException("label Index " + index + " out of range");
        }
    }

    /**
     * Add a label to the phone list section. Allowed index values are 0-7.
     *
     * @param index
     *            lable index
     * @param value
     *            label value
     */
    public void setPhoneLabel(int index, String value) {
        int i = 0;
        // Phone indexes 0 to 4 use consecutive slots 3 to 7, while indexes 5 to 7 jump to slots 19
        // to 21.
        switch (index) {
        case 0:
            i = 3;
            break;
        case 1:
            i = 4;
            break;
        case 2:
            i = 5;
            break;
        case 3:
            i = 6;
            break;
        case 4:
            i = 7;
            break;
        case 5:
            i = 19;
            break;
        case 6:
            i = 20;
            break;
        case 7:
            i = 21;
            break;
        default:
            throw new RuntimeException("Index " + index + " not allowed");
        }
        setLabel(i, value);
    }


    public int getSize() {
        return getLength();
    }

    public void reset() {
        categoryLabels = new String[16];
        labels = new String[TYPE_COUNT];
    }

    public int getLength() {
        // Equals 2 + 16 × 16 + 24 + TYPE_COUNT × LABEL_SIZE + 4, the bytes writeData emits, so it
        // has to change if either constant does.
        return 638;
    }


    public void writeData(DataOutputStream output) throws IOException {
        output.write(new byte[2]);
        for (int i = 0; i < 16; i++) {
            writeFixedString(output, getCategoryLabel(i), 16);
        }
        output.write(new byte[24]);
        for (int i = 0; i < TYPE_COUNT; i++) {
            writeFixedString(output, getLabel(i), LABEL_SIZE);
        }
        output.write(new byte[4]);
    }

}
