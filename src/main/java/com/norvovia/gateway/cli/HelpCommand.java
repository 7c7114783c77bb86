/*
 * Prints command line usage: the script name taken from Args, the supported options, and the
 * operation names passed to setSupportedCommands before execute runs. CLIArgsParser creates it on
 * -h and fills the list from its command resolver.
 */
package com.norvovia.gateway.cli;

/**
 * Encapsulates the api for displaying help
 */
public class HelpCommand implements CLICommand {

	@Override
	public boolean isBatchedOperation() {
		return false;
	}
	
	@Override
	public boolean isSoapOperation() {
		return false;
	}

	private String[] commands;
	
	public void setSupportedCommands(String[] commands) {
		if (commands == null) {
			this.commands = null;
		} else {
			// Takes its own copy, so later changes to the caller's array do not alter the printed
			// list; a null array instead prints None defined.
			this.commands = new String[commands.length];
			System.arraycopy(commands, 0, this.commands, 0, commands.length);
		}
	}
	
	@Override
	public void execute(Args args) {
		// Fails early because the usage line reads args.scriptName.
		if (args == null) throw new IllegalArgumentException("Args cannot be null for HelpCommand");
		System.out.println(args.scriptName + " [options] [operation]");
		System.out.println("Options:");
		System.out.println("             -h : Displays this blurb");
		System.out.println("             [verbosity] viz. -q (quiet), -n (normal), -v (verbose). Assumes normal verbosity if not specified.");
		System.out.println("             -c [CustomerID] : The customer ID that this operation is for");
		System.out.println("             -l [ObjectID] : The last received object ID for batch operations");
		System.out.println("Operations:");
		final StringBuffer buffer = new StringBuffer();
		if (commands != null) {
			for (String op : commands) {
				// Names are space separated with a trailing space, e.g. {a, b} prints "a b ".
				buffer.append(op).append(" ");
			}
		} else {
			buffer.append("None defined");
		}
		System.out.println("             " + buffer.toString());
		System.out.println("All of these are optional because the script will prompt for missing values as needed");
	}
}
