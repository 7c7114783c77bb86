package com.norvovia.gateway.cli;

/**
 * Decouples the script from any command implementations
 */
public interface CLICommandResolver {
	/**
	 * Names listed by HelpCommand; the parser reads this array only when -h is given.
	 */
	public String[] getSupportedCommands();
	/**
	 * Null for an unknown name, which CLIArgsParser turns into IllegalArgumentException.
	 */
	public CLICommand getCommand(String commandName);
}
