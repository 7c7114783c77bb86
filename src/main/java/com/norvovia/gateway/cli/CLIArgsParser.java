package com.norvovia.gateway.cli;

/**
 * Parse the command line arguments into a controller object which has all the values
 * needed to execute a script operation.
 */
public class CLIArgsParser {
	
	
	/**
	 * Must be set before buildArgs, or -h and any operation name will throw NullPointerException.
	 */
	private CLICommandResolver cmdResolver;
	
	/**
	 * Command resolver. The resolver is asked to reoslve each parameter supplied by the command line
	 * @param cmdResolver The resolver to use
	 */
	public void setCLICommandResolver(CLICommandResolver cmdResolver) {
		this.cmdResolver = cmdResolver;
	}

	/**
	 * Parse the command line and reconsile to the given arguments controller object
	 * @param args The current controller object we are building
	 * @param inargs The command line
	 * @throws IllegalArgumentException If any of the command line parameters are not supported
	 */
	public void buildArgs(Args args, String[] inargs) throws IllegalArgumentException {

		// Later arguments overwrite earlier ones, so with several operation names, or -h and an
		// operation, the last one wins.
		for (int i = 0; i < inargs.length; i++) {
			final String arg = inargs[i];
			// Null entries are skipped rather than rejected.
			if (arg == null) continue;
			if (arg.equalsIgnoreCase("-h")) {
				HelpCommand cmd = new HelpCommand();
				cmd.setSupportedCommands(cmdResolver.getSupportedCommands());
				args.command = cmd;
			} else if (arg.equalsIgnoreCase("-q")) {
				args.verbosity = Verbosity.QUIET;
			} else if (arg.equalsIgnoreCase("-n")) {
				args.verbosity = Verbosity.NORMAL;
			} else if (arg.equalsIgnoreCase("-v")) {
				args.verbosity = Verbosity.VERBOSE;
			} else if (arg.equalsIgnoreCase("-c")) {
				// The pre-increment consumes the value, so the loop's own increment moves past it;
				// a trailing -c with no value throws.
				if (++i >= inargs.length) throw new IllegalArgumentException("-c should be followed by an RNI customer ID");
				// A blank value becomes null; a non-blank value is kept untrimmed, so " 42 " is
				// stored as " 42 ".
				args.customerId = inargs[i].trim().length() > 0 ? inargs[i] : null;
			} else if (arg.equalsIgnoreCase("-l")) {
				if (++i >= inargs.length) throw new IllegalArgumentException("-l should be followed by the last received object ID");
				args.lastReceived = inargs[i].trim().length() > 0 ? inargs[i] : null;
			} else {
				// Any other token is treated as an operation name; unknown names throw instead of
				// being ignored.
				final CLICommand cmd = cmdResolver.getCommand(arg);
				if (cmd == null) throw new IllegalArgumentException("Unsupported option or operation " + arg);
				args.command = cmd;
			}
		} 
		// Set up the default verbosity for missing items
		if (args.verbosity == null) args.verbosity = Verbosity.NORMAL;
	}
}
