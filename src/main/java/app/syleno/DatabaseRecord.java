/*
 * Contract shared by record types: byte length, raw bytes, loading from bytes, writing and type
 * registration. It also holds bit masks for the record attribute byte, such as the dirty bit that
 * CsvDatabase adds to each category.
 */
package app.syleno;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Interface for all type of supported record classes.
 * 
 */
public interface DatabaseRecord {
    /* PDB format atributes */
    public static final int ATTR_DELETED = 0x80;
    public static final int ATTR_DIRTY = 0x40;
    public static final int ATTR_SECRET = 0x10;
    public static final int ATTR_FLAG_8 = 0x08;

    public abstract int getLength();

    public abstract byte[] getData();

    public abstract void loadFromBytes(byte[] bytes) throws IOException;

    public abstract void registerType();

    public abstract void setLength(int len);

    public abstract String toString();

    public abstract void writeData(DataOutputStream output) throws IOException;

}
