/*
 * Base for SOAP clients that holds a customer ID and a ClientConfiguration, and reads the user ID,
 * password, destination URL and enabled flag through that configuration.
 */
package com.norvovia.gateway.client;

public abstract class AbstractSoapClient {

	private ClientConfiguration configuration;
	private String customerId;

	public void setCustomerId(String customerId) {
		synchronized(this) {
			this.customerId = customerId;
		}
	}
	
	
	public String getCustomerId() {
		return customerId;
	}
	
	public String getUserId() {
		// Each configuration-backed getter returns null, or false for isEnabled, until
		// setConfiguration has been called with a non-null value.
		return configuration != null ? configuration.getUserId() : null;
	}
	
	public String getPassword() {
		return configuration != null ? configuration.getPassword() : null;
	}
	
	public String getDestinationURL() {
		return configuration != null ? configuration.getDestinationURL() : null;
	}
	
	public synchronized boolean isEnabled() {
		return configuration != null ? configuration.isEnabled() : false;
	}
	
	public void setConfiguration(ClientConfiguration clientConfiguration) {
		synchronized(this) {
			this.configuration = clientConfiguration;
		}
	}
	
	protected ClientConfiguration getClientConfiguration() {
		return configuration;
	}
	
}
