package com.norvovia.gateway.cli;

/**
 * A client side operation that executes as a single step or is able to list the
 * sequential steps it performs so that the controlling script
 * can execute them. Special care is taken for batching operations so that they
 * can be distinguished and executed separately from the main script
 */
public interface CLICommand {
	/**
	 * Does this command execute a SOAP call?
	 */
	public boolean isSoapOperation();
	/**
	 * Is this a batching operation?
	 */
	public boolean isBatchedOperation();
	/**
	 * Executes the command.
	 * @param args Command line values specified by the key map
	 */
	public void execute(Args args);
}
