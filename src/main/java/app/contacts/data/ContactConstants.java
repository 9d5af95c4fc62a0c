/*
 * Shared constants for contact data: string keys for record fields and label groups, byte codes
 * for label types, arrays that pick out the phone and custom subsets of those codes, and counts
 * that match the lengths of the parallel arrays.
 */
package app.contacts.data;

/**
 * Defines some constants that are used in contact system.
 */
public interface ContactConstants {
  String LABELS = "Labels";
  String PHONE_LABELS = "Phone_Lables";
  String CUSTOM_LABELS = "Custom_Lables";

  byte LABEL_SIZE = 16;
  byte PHONE_LABEL_SIZE = 16;
  byte CUSTOM_LABEL_SIZE = 16;
  // label types
  byte TYPE_NONE = 0;
  byte TYPE_ONE = 1;
  byte TYPE_TWO = 2;
  byte TYPE_THREE = 3;
  byte TYPE_FOUR = 4;
  byte TYPE_FIVE = 5;
  byte TYPE_SIX = 6;
  byte TYPE_SEVEN = 7;
  byte TYPE_EIGHT = 8;
  byte TYPE_NINE = 9;
  byte TYPE_TEN = 10;
  byte TYPE_ELEVEN = 11;
  byte TYPE_TWELVE = 12;
  byte TYPE_THIRTEEN = 13;
  byte TYPE_FOURTEEN = 14;
  byte TYPE_FIFTEEN = 15;
  byte TYPE_SIXTEEN = 16;
  byte TYPE_SEVENTEEN = 17;
  byte TYPE_EIGHTEEN = 18;
  byte TYPE_NINETEEN = 19;
  byte TYPE_TWENTY = 20;
  byte TYPE_TWENTY_ONE = 21;
  /**
   * Four codes, 14 through 17; this count matches CUSTOM_COUNT and the four entries of
   * CUSTOM_NAMES.
   */
  byte[] CUSTOM_TYPES = {14, 15, 16, 17};
  byte[] PHONE_TYPES = {3, 4, 5, 6, 7, 19, 20, 21};

  byte CUSTOM_COUNT = 4;
  /**
   * Codes run from TYPE_NONE (0) to TYPE_TWENTY_ONE (21), giving 22 values.
   */
  byte TYPE_COUNT = 22;

  /**
   * Equals the eight entries of PHONE_TYPES.
   */
  byte PHONE_TYPE_COUNT = 8;

  String ADDRESS = "Address";
  String CATEGORY = "Categorie";
  String CITY = "City";
  String COMPANY = "Company";
  String COUNTRY = "Country";
  String[] CUSTOM_NAMES = {"Custom_0", "Custom_1",
      "Custom_2", "Custom_3",};
  String FIRST_NAME = "FirstName";
  String LAST_NAME = "LastName";
  String NOTE = "Note";
  /**
   * Each position pairs with the same position in PHONE_INDEX_NAMES, for example Phone_2 with
   * Phone_2_Index.
   */
  String[] PHONE_NAMES = {"Phone_0", "Phone_1", "Phone_2",
      "Phone_3", "Phone_4",};
  String[] PHONE_INDEX_NAMES = {"Phone_0_Index",
      "Phone_1_Index", "Phone_2_Index", "Phone_3_Index",
      "Phone_4_Index",};
  String SHOW_NUMBER = "Show_Number";
  String STATE = "State";
  String TITLE = "Title";

  String UID = "UID";
  String ZIP_CODE = "ZipCode";

  String ADDR_KEY = "addr";
  String ADDRESS_DB_NAME = "AddressDB";
  String DATA_KEY = "DATA";

    /**
     * Matches the five entries of both PHONE_NAMES and PHONE_INDEX_NAMES.
     */
    byte PHONE_COUNT = 5;
}
