/*
 * Concrete command that supplies a CsvDatabase as its writer plus the version and date strings
 * shown in the banner.
 */
import app.contacts.data.CsvDatabase;
import app.syleno.WriterHooks;

class AddressCSV2PDB extends CommandBase {

	public AddressCSV2PDB() {
		super();
	}

	public AddressCSV2PDB(String[] args) {
		super(args);
	}

	public WriterHooks createDatabase() {
		return new CsvDatabase();
	}

	public String getDate() {
		return "2001-01-08";
	}

	public String getVersion() {
		return "01.00";
	}
}
