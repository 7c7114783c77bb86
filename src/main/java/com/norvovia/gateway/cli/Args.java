package com.norvovia.gateway.cli;

/**
 * Controller object with the parsed command line parameters
 */
public class Args {

	/**
	 * Filled by CLIArgsParser; a null field means the option was not given, except verbosity,
	 * which defaults to NORMAL.
	 */
	public String scriptName;
	public Verbosity verbosity;
	
	public String customerId;
	public String lastReceived;
	
	
	public CLICommand command;
}
