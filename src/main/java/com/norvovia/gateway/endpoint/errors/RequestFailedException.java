package com.norvovia.gateway.endpoint.errors;

/**
 * A request that cannot be served, for example for a missing customer or configuration key.
 */
public class RequestFailedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RequestFailedException(String message) {
		super(message);
	}
}
