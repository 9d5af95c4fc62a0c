/*
 * Base for command-line tools that turn two arguments into a written WriterHooks database. A
 * subclass supplies the database, version and date. checkArgs prints the banner and exits with -4
 * unless the argument count lies between minArgs and maxArgs. run sets the database name from the
 * first argument and the output path from the second, then writes. Arguments arrive through the
 * constructor, or through setArgs when launch or STARTER loads the class by name.
 */
import app.syleno.WriterHooks;

abstract class CommandBase {
	public String[] args = null;
	private String[] paramNames = { "PalmDatabaseName", "DumpFileName" };
	private String paramNamesText = null;
	private String argsText = null;

	public int maxArgs = 2;

	protected int minArgs = 2;

	public CommandBase() {
	}

	public abstract String getVersion();

	/**
	 * Both bounds become 2, so exactly two arguments pass, and validation runs at once; a wrong
	 * count ends the process before construction finishes.
	 */
	public CommandBase(String[] args) {
		this.args = args;

		this.paramNames = new String[] { "PalmDatabaseName",
				"DumpFileName", };

		minArgs = 2;
		maxArgs = minArgs;

		checkArgs();
	}

	protected void checkArgs() {
		printBanner();
		if (args.length < minArgs || args.length > maxArgs) {
			printUsage();
			System.exit(-4);
		}
	}

	/**
	 * Performs the same name, path and write sequence as run, but on the given array rather than
	 * this instance's args.
	 */
	protected static void applyNames(WriterHooks db, String[] args) {
		db.setCurrentName(args[0]);
		db.setOutputPath(args[1]);
		db.writeDatabase();
	}

	/**
	 * Returns null for an index past the end instead of throwing; a negative index still reaches
	 * the array access and throws.
	 */
	public final String getArg(int index) {
		if (index > (args.length - 1))
			return null;
		return this.args[index];
	}

	public final String[] getParamNames() {
		return this.paramNames;
	}

	/**
	 * Built on first call and cached; the default names give " PalmDatabaseName DumpFileName",
	 * with a space before each name.
	 */
	public final String getParamNamesText() {
		if (this.paramNamesText == null) {
			StringBuffer param = new StringBuffer();
			for (int i = 0; i < paramNames.length; i++) {
				param.append(" " + paramNames[i]);
			}
			this.paramNamesText = param.toString();
		}
		return this.paramNamesText;
	}

	public final String getArgsText() {
		if (this.argsText == null) {
			StringBuffer a = new StringBuffer();
			for (int i = 0; i < args.length; i++) {
				a.append(" " + args[i]);
			}
			this.argsText = a.toString();
		}
		return this.argsText;
	}

	public abstract WriterHooks createDatabase();

	public abstract String getDate();

	public final String getClassName() {
		return this.getClass().getName();
	}

	public void prepare() {
	}

	/**
	 * Like STARTER.main, the remaining arguments go to setArgs(), but no banner is printed and no
	 * argument count check runs.
	 */
	public static void launch(String args[]) {

		// Only null is handled here; an empty array fails at args[0] inside the try below and
		// exits with -2.
		if (args == null) {
			System.out.println("no classname provided\nProgram is terminated");
			System.exit(-4);
		}

		CommandBase cmd = null;

		// load class
		try {
			Class c = Class.forName(args[0]);
			cmd = (CommandBase) c.newInstance();
		} catch (Throwable th) {
			th.printStackTrace();
			System.exit(-2);
		}

		// Drops the class name: ["AddressCSV2PDB", "db", "out"] yields ["db", "out"].
		String[] realArgs = new String[args.length - 1];
		for (int i = 0; i < realArgs.length; i++)
			realArgs[i] = args[i + 1];

		cmd.setArgs(realArgs);
		cmd.run();
	}

	public final void printBanner() {
		System.out.println("-----------------------------------");
		System.out.println(this.getClassName());
		System.out.println("written by Alex.Sample@mail.example");

		System.out.println("Version: " + this.getVersion());
		System.out.println("Date   : " + this.getDate());
		System.out.println("not for commercial use !");

		System.out.println("-----------------------------------");
	}

	public final void printUsage() {
		System.out.println("\nUsage: STARTER " + getClassName()
				+ getParamNamesText());
	}

	protected void run() {

		// The name goes through getArg, which tolerates a missing argument, but the output path
		// indexes args directly and throws if fewer than two are present.
		WriterHooks db = createDatabase();
		// name
		db.setCurrentName(getArg(0));
		// dump file
		db.setOutputPath(this.args[1]);
		// create
		db.writeDatabase();
	}

	public final void setArgs(String[] args) {
		this.args = args;
	}

	public final void setParamNames(String[] paramNames) {
		this.paramNames = paramNames;
	}
}
