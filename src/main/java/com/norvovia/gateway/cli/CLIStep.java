package com.norvovia.gateway.cli;

import java.io.IOException;

/**
 * A sequential step that is executed before getting the next step.
 *
 * @param <T> The result type of the step
 */
public interface CLIStep<T> {
	/**
	 * Run once per step, before the next step is fetched.
	 */
	public T run() throws IOException;
}
