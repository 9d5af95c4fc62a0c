/*
 * Loads a database file into a header, an array of record-list entries, optional app-info and
 * sort-info blocks and the raw bytes of each record. Classes for the blocks and the record data
 * come from a static registry keyed as prefix_creator_type, with prefix_DEFAULT_ as the fallback.
 * A matching register call must therefore run before loading, or loading exits with -16. The
 * no-argument constructor plus setRecordCount and setRecord build an instance for PdbWriter
 * instead.
 */
package app.syleno;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

public class PdbFile {
	private final static boolean DEBUG = false;
	private DatabaseHeader header;
	private String title;
	private int fileSize = 0;
	private PdbRecordBase[] records = null;
	public static final String PRC_REC_LIST_REC = "PRC_REC_LIST_REC";
	public static final String PDB_REC_LIST_REC = "PDB_REC_LIST_REC";
	public static final String APP_INFO_RECORD = "APP_INFO_RECORD";
	public static final String SORT_INFO_RECORD = "SORT_INFO_RECORD";
	public static final String DEFAULT = "DEFAULT";
	public static final String DATA_RECORD = "DATA_RECORD";
	/**
	 * Shared by every instance; it maps registry keys to classes that are instantiated with
	 * newInstance, so each class needs an accessible no-argument constructor.
	 */
	private static Hashtable templates = new Hashtable();
	private AppInfo appInfo = null;
	private SortInfo sortInfo = null;
 
	public PdbFile() {
		super();
	}
	public PdbFile(String pdbFile) throws Exception {
		DataInputStream disPdb = null;
		try {
			disPdb = new DataInputStream(new FileInputStream(pdbFile));
		} catch (FileNotFoundException ex) {
			System.out.println(new StringBuffer("File: ").append(pdbFile).append(" not found !").toString());
			System.exit(-1);
		}
		// available() on the freshly opened stream is taken as the total file size. That value
		// bounds every block allocation and gives the last record its length.
		fileSize = disPdb.available();
		try {
			readFrom(disPdb);
		} finally {
			disPdb.close();
		}
	}
	public static void reset() {
	}
	public AppInfo getAppInfo() {
		return appInfo;
	}
	public String getCreator() {
		return getHeader().getCreator();
	}
	public String getType() {
		return getHeader().getType();
	}
	/**
	 * Looks up the template class registered under the given key.
	 */
	private Class findTemplate(String key) throws Exception {
		Class cls = (Class) getTemplates().get(key);
		return cls;
	}
	/**
	 * For creator ABCD and type DATA, the first key is APP_INFO_RECORD_ABCD_DATA and the fallback
	 * is APP_INFO_RECORD_DEFAULT_. Because of the trailing underscore, the fallback matches
	 * registerAppInfo("DEFAULT", "", cls).
	 */
	private AppInfo createAppInfo() throws Exception {
		Class cls = findTemplate(new StringBuffer(APP_INFO_RECORD).append("_").append(getCreator()).append(
		    "_")
		    .append(getType()).toString());
		if (cls == null) {
			cls = findTemplate(new StringBuffer(APP_INFO_RECORD).append("_").append(DEFAULT).append("_")
			    .toString());
			if (cls == null) {
				System.out.println("no record template found for " + APP_INFO_RECORD + " " + getCreator() + " "
				    + getType());
				System.exit(-16);
			}
		}
		return (AppInfo) cls.newInstance();
	}
	protected Class findDataRecordClass() throws Exception {
		Class cls = findTemplate(new StringBuffer(DATA_RECORD).append("_").append(getCreator()).append("_")
		    .append(getType()).toString());
		if (cls == null) {
			cls = findTemplate(new StringBuffer(DATA_RECORD).append("_").append(DEFAULT).append("_")
			    .toString());
			if (cls == null) {
				System.out.println("no " + DATA_RECORD + " template found for " + " Creator:"
				    + getCreator() + " Type:" + getType());
				System.exit(-16);
			}
		}
		return cls;
	}
	/**
	 * When the header's recordDb flag is set the list holds PdbRecord entries, otherwise PrcRecord
	 * entries.
	 */
	private Class getRecordTemplateClass() throws Exception {
		if (isRecordDb()) {
			return PdbRecord.class;
		} else {
			return PrcRecord.class;
		}
	}
	private SortInfo createSortInfo() throws Exception {
		Class cls = findTemplate(new StringBuffer(SORT_INFO_RECORD).append("_").append(getCreator()).append(
		    "_")
		    .append(getType()).toString());
		if (cls == null) {
			cls = findTemplate(new StringBuffer(SORT_INFO_RECORD).append("_").append(DEFAULT).append(
			    "_")
			    .toString());
			if (cls == null) {
				System.out.println("no record template found for " + SORT_INFO_RECORD + " "
				    + getCreator() + " " + getType());
				System.exit(-16);
			}
		}
		return (SortInfo) cls.newInstance();
	}
	public String getCreatorName() {
		return getHeader().getCreator();
	}
	/**
	 * Creates an empty header on demand, so an instance that has not been read can still be
	 * configured and written.
	 */
	public DatabaseHeader getHeader() {
		if (header == null) {
			header = new DatabaseHeader();
		}
		return header;
	}
	private int getFileSize() {
		return fileSize;
	}
	public int getRecordCount() {
		return getHeader().getRecordCountInt();
	}
	/**
	 * records stays null until setRecordCount runs or a file with records is read, so this throws
	 * NullPointerException before then.
	 */
	public PdbRecordBase getRecord(int index) {
		return records[index];
	}
	private PdbRecordBase[] getRecords() {
		return records;
	}
	private static Hashtable getTemplates() {
		return PdbFile.templates;
	}
	protected SortInfo getSortInfo() {
		return sortInfo;
	}
	public boolean hasAppInfo() {
		if (getHeader().getAppInfoOffset() > 0) {
			return true;
		} else {
			return false;
		}
	}
	public boolean hasSortInfo() {
		if (getHeader().getSortInfoOffset() > 0) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isResourceDb() {
		return getHeader().isResourceDb();
	}
	public boolean isRecordDb() {
		return getHeader().isRecordDb();
	}
	private void readFrom(DataInputStream dis) throws Exception {
		setHeader(new DatabaseHeader(dis));
		// A zero or negative count returns before the app-info and sort-info blocks are read,
		// leaving records null.
		if (getHeader().getRecordCountInt() <= 0) {
			System.out.println("recCount = 0 -> no Records to read");
			return;
		}
		records = new PdbRecordBase[getHeader().getRecordCountInt()];
		int startOfData = 0;
		Class dataRecordClass = findDataRecordClass();
		Class recordClass = getRecordTemplateClass();
		// A throwaway instance supplies the entry size that its constructor sets: 8 for PdbRecord,
		// 10 for PrcRecord.
		int fixedRecLength = ((PdbRecordBase) recordClass.newInstance()).getLength();
		for (int i = 0; i < getRecordCount(); i++) {
			System.out.print(".");
			// Each entry gets its own fresh data-record object and a 1-based index before its list
			// fields are read.
			PdbRecordBase pdbRecord = (PdbRecordBase) recordClass.newInstance();
			pdbRecord.setData((DatabaseRecord) dataRecordClass.newInstance());
			pdbRecord.setIndexValue(i + 1);
			pdbRecord.readFrom(dis);
			records[i] = pdbRecord;
 
		}
		int startOfRecTable = getHeader().getLength();
 
		// Skips the two bytes after the list, which PdbWriter writes as zeros.
		dis.readShort();
		startOfRecTable = startOfRecTable + 2;
		// For example, 3 PdbRecord entries give 78 + 2 + 3*8 = 104.
		startOfData = startOfRecTable + getRecordCount() * fixedRecLength;
		int startOfAppInfo = startOfData;
		int currentPos = 0;
		// The length is measured from the computed end of the list, not from the stored app-info
		// offset. The block ends at the sort-info offset if there is one, otherwise at the first
		// record. With the list ending at 104 and the first record at 150, this reads 46 bytes.
		if (hasAppInfo()) {
			System.out.println("");
			if (hasSortInfo()) {
				currentPos = getHeader().getSortInfoOffset();
			} else {
				if (getRecordCount() > 0) {
					currentPos = records[0].getOffset();
				} else {
					currentPos = 80;
				}
			}
			AppInfo appBlock = createAppInfo();
			setAppInfo(appBlock);
			int ai_len = currentPos - startOfAppInfo;
			byte[] appBuff = allocateBlock(ai_len);
			dis.readFully(appBuff);
			appBlock.setData(appBuff);
			startOfData = startOfData + ai_len;
		}
		// Runs from the stored sort-info offset to the first record's offset and is read straight
		// from the stream, so it must directly follow the app info.
		if (hasSortInfo()) {
			System.out.println("");
			currentPos = records[0].getOffset();
			SortInfo si = createSortInfo();
			setSortInfo(si);
			int si_len = currentPos - getHeader().getSortInfoOffset();
			byte[] sortBuff = allocateBlock(si_len);
			dis.readFully(sortBuff);
			si.setData(sortBuff);
			startOfData = startOfData + si_len;
		}
		System.out.println("");
		// Each length is the next entry's offset minus this one, and the last runs to the end of
		// the file. Offsets 150, 170 and 200 in a 260-byte file give 20, 30 and 60.
		for (int i = 0; i < getRecordCount() - 1; i++) {
			System.out.print(".");
			PdbRecordBase rec = records[i];
			rec.setDataLength((records[i + 1].getOffset() - rec.getOffset()));
		}
		PdbRecordBase lastRec = records[getRecordCount() - 1];
		lastRec.setDataLength((getFileSize() - lastRec.getOffset()));
		System.out.println("");
		for (int i = 0; i < getRecordCount(); i++) {
			System.out.print(".");
			int reclen = records[i].getDataLength();
			// Data is read in list order with no seeking, so records are taken as stored back to
			// back in offset order. Zero-length records read nothing.
			if (reclen != 0) {
				byte[] recBuff = allocateBlock(reclen);
				dis.readFully(recBuff);
				records[i].setDataBytes(recBuff);
			}
		}
	}
	private byte[] allocateBlock(int len) throws IOException {
		// Offsets out of order give negative lengths, which end up here as an IOException, as do
		// lengths beyond the file size.
		if (len < 0 || len > getFileSize()) {
			throw new IOException("invalid block length " + len + " for file size " + getFileSize());
		}
		return new byte[len];
	}
	private static void putTemplate(String key, AppInfo appInfo) {
		PdbFile.getTemplates().put(key, appInfo.getClass());
	}
	private static void putTemplate(String key, Class cls) {
		PdbFile.getTemplates().put(key, cls);
	}
	public static void registerAppInfo(String creator, String type, Class cls) {
		String key = new StringBuffer(APP_INFO_RECORD).append("_").append(creator).append("_").append(
			    type).toString();
		putTemplate(key, cls);
	}
	public static void registerData(String creator, String type, Class cls) {
		String key = new StringBuffer(DATA_RECORD).append("_").append(creator).append("_").append(type)
				.toString();
		putTemplate(key, cls);
	}
	public static void registerSortInfo(String creator, String type, Class cls) {
		String key = new StringBuffer(SORT_INFO_RECORD).append("_").append(creator).append("_").append(
			    type).toString();
		putTemplate(key, cls);
	}
	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}
	private void setHeader(DatabaseHeader header) {
		this.header = header;
	}
	public void setSortInfo(SortInfo sortInfo) {
		this.sortInfo = sortInfo;
	}
	/**
	 * Allowed once, and it sets the header count at the same time. Later calls throw.
	 */
	public void setRecordCount(int newRecordCount) {
		if (records == null) {
			getHeader().setRecordCount(newRecordCount);
			records = new PdbRecordBase[newRecordCount];
		} else {
			throw new RuntimeException("Number of Records con anly be set once");
		}
	}
	/**
	 * An index at or beyond the array length throws a RuntimeException with the index in its
	 * message.
	 */
	public void setRecord(int index, PdbRecordBase record) {
		if (index >= records.length) {
			throw new RuntimeException(new StringBuffer("Record can not be set to index ").append(index).toString());
		} else {
			records[index] = record;
		}
	}
}
