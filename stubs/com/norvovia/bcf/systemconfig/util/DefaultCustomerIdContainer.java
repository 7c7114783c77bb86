/*
 * Stand-in for the system-configuration library, which is not available to this project; see
 * README. Holds the default customer id it is configured with.
 */
package com.norvovia.bcf.systemconfig.util;

public class DefaultCustomerIdContainer {

	private String defaultCustomerId;

	public String getDefaultCustomerId() {
		return defaultCustomerId;
	}

	public void setDefaultCustomerId(String defaultCustomerId) {
		this.defaultCustomerId = defaultCustomerId;
	}
}
