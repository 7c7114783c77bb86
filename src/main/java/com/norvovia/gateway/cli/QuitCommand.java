/*
 * Ends the JVM with exit status 1 when executed; it is neither batched nor a SOAP operation.
 */
package com.norvovia.gateway.cli;

public class QuitCommand implements CLICommand {

	public void execute(Args args) {
		System.exit(1);
	}

	@Override
	public boolean isBatchedOperation() {
		return false;
	}
	@Override
	public boolean isSoapOperation() {
		return false;
	}
}
