package com.norvovia.gateway.client;

import java.util.Collection;

/**
 * Hands out SOAP clients, either by customer ID or for all configurations.
 */
public interface SoapClientFactoryI<T extends AbstractSoapClient> {

	/**
	 * Get SoapClient by customer ID.
	 * 
	 * @param customerId
	 * @return
	 */
	public abstract T getSoapClient(String customerId);

	/**
	 * Get Collection of SoapClients.
	 * 
	 * @return
	 */
	public abstract Collection<T> getSoapClients();

}
