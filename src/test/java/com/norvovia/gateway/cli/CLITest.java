/*
 * Drives the command-line layer. CLIArgsParser turns argument arrays into Args, resolving
 * operation names through a resolver that knows only "sync". HelpCommand prints usage from the
 * resolver's operations or from a list it is given, and Verbosity decides which messages are
 * echoed. QuitCommand's exit status is checked by running this class's main in a separate JVM,
 * because exiting inside the test would end the whole test run.
 */
package com.norvovia.gateway.cli;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CLITest {

	/**
	 * This is a QuitCommand used only as a distinct object for the identity check; that test never
	 * executes it.
	 */
	private static final CLICommand SYNC = new QuitCommand();

	private final CLIArgsParser parser = new CLIArgsParser();
	{
		// The instance initializer installs the resolver before any parse. It answers null for
		// unknown names, which the parser is expected to reject with IllegalArgumentException.
		parser.setCLICommandResolver(new CLICommandResolver() {
			public String[] getSupportedCommands() {
				return new String[] { "sync" };
			}

			public CLICommand getCommand(String commandName) {
				return "sync".equals(commandName) ? SYNC : null;
			}
		});
	}

	private Args parse(String... line) {
		Args args = new Args();
		// The script name is set before parsing because help output begins with it.
		args.scriptName = "gateway.sh";
		parser.buildArgs(args, line);
		return args;
	}

	/**
	 * Swaps System.out for an auto-flushing buffer and restores it in finally, so a throwing
	 * action cannot leave later output captured.
	 */
	private static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void parsesOptionsAndOperations() {
		Args args = parse("-c", "42", "-l", "1001", "-q", "sync");
		assertEquals("42", args.customerId);
		assertEquals("1001", args.lastReceived);
		assertEquals(Verbosity.QUIET, args.verbosity);
		assertSame(SYNC, args.command);

		assertEquals(Verbosity.NORMAL, parse("-v", "-n").verbosity);
		assertEquals(Verbosity.VERBOSE, parse("-V").verbosity);
		assertEquals(Verbosity.NORMAL, parse().verbosity);
		// A blank customer ID is expected to be dropped to null.
		assertNull(parse("-c", " ").customerId);

		Args help = parse("-h");
		assertTrue(help.command instanceof HelpCommand);
		assertTrue(printed(() -> help.command.execute(help)).contains("sync "));

		assertThrows(IllegalArgumentException.class, () -> parse("unknown"));
		// An option given without its value is expected to throw.
		assertThrows(IllegalArgumentException.class, () -> parse("-c"));
		assertThrows(IllegalArgumentException.class, () -> parse("-l"));
	}

	@Test
	void helpTextAndVerbosity() {
		HelpCommand help = new HelpCommand();
		String[] operations = { "sync", "purge" };
		help.setSupportedCommands(operations);
		// Changing the caller's array afterwards must not change the help text, so HelpCommand is
		// expected to keep its own copy.
		operations[0] = "changed";
		Args args = new Args();
		args.scriptName = "gateway.sh";
		String usage = printed(() -> help.execute(args));
		assertTrue(usage.startsWith("gateway.sh [options] [operation]"));
		assertTrue(usage.contains("-n (normal)"));
		assertTrue(usage.contains("sync purge "));
		help.setSupportedCommands(null);
		assertTrue(printed(() -> help.execute(args)).contains("None defined"));
		assertThrows(IllegalArgumentException.class, () -> help.execute(null));

		// NORMAL echoes messages marked QUIET or NORMAL but not VERBOSE, and each echoed line ends
		// with the platform line separator.
		assertEquals("quiet" + System.lineSeparator() + "normal" + System.lineSeparator(), printed(() -> {
			Verbosity.NORMAL.echo(Verbosity.QUIET, "quiet");
			Verbosity.NORMAL.echo(Verbosity.NORMAL, "normal");
			Verbosity.NORMAL.echo(Verbosity.VERBOSE, "verbose");
		}));
		assertFalse(Verbosity.QUIET.willEcho(Verbosity.NORMAL));
	}

	@Test
	void quitEndsTheProgramWithStatusOne() throws Exception {
		// The child uses the same java binary and classpath, and inheritIO shows its output in the
		// test log.
		Process script = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), CLITest.class.getName()).inheritIO().start();
		assertEquals(1, script.waitFor());
	}

	/**
	 * main exits with 0 only if QuitCommand returns, so a status of 1 shows that QuitCommand ended
	 * the JVM itself.
	 */
	public static void main(String[] args) {
		new QuitCommand().execute(null);
		System.exit(0);
	}
}
