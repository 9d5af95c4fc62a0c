package app.syleno;

/**
 * Data record with an overridable prepare step for subclasses.
 */
public abstract class BaseRecord extends DataRecord {
	public BaseRecord() {
		super();
	}
	public BaseRecord(byte[] buff) throws Exception {
		super(buff);
	}
	/**
	 * Hook for subclasses; does nothing by default.
	 */
	public void prepare() {
	}
}
