/**
 * Entry point that loads the CommandBase subclass named by the first argument, hands it the
 * remaining arguments, validates their count and runs it.
 */
class STARTER {
	public static void main(String args[]) {
		// check if classname is given
		if (args == null || args.length == 0) {
			System.out.println("no classname provided\nProgram terminated");
			System.exit(-4);
		}

		CommandBase cmd = null;

		// load class
		try {
			Class c = Class.forName(args[0]);
			cmd = (CommandBase) c.newInstance();
		} catch (ClassNotFoundException e) {
			System.out.println("Class " + args[0] + " not found");
			System.exit(-2);
		} catch (Throwable th) {
			th.printStackTrace();
			System.exit(-2);
		}
		
		// remaining arguments without the class name
		String[] realArgs = new String[args.length-1];
		for ( int i = 0; i < realArgs.length; i++) {
			realArgs[i] = args[i+1];
		}
		
		cmd.prepare();
		// setArgs must come before checkArgs and run because both read args, which the no-argument
		// constructor leaves null.
		cmd.setArgs(realArgs);
		cmd.checkArgs();
		cmd.run();
	}

	public STARTER() {
	}
}
