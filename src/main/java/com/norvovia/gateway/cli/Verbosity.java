package com.norvovia.gateway.cli;

/**
 * Handles message verbosity requirements. Each non-UI message must pass in their verbosity level
 * so that they can control the echo
 */
public enum Verbosity {
	QUIET, NORMAL, VERBOSE;
	
	public void echo(Verbosity messageVerbosity, String message) {
		if (willEcho(messageVerbosity)) System.out.println(message);
	}
	public boolean willEcho(Verbosity messageVerbosity) {
		// Relies on declaration order: a message is shown when its level is at or below the
		// current one. At NORMAL, QUIET and NORMAL messages print, VERBOSE ones do not.
		return messageVerbosity.ordinal() <= ordinal();
	}
}
