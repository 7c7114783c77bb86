package com.norvovia.gateway.client.operation;

/**
 * A SoapOperation encapsulates the desired behavior of receiving
 * a response message of type T.
 */
public interface SoapOperation<T>
{
	public T send(Object request);
	/**
	 * Sends a request that the operation builds itself.
	 */
	public T send();
}
