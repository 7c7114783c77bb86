/*
 * Stand-in for the system-configuration library (values kept per customer in a database), which
 * is not available to this project; see README. Only the members the gateway code calls.
 */
package com.norvovia.bcf.systemconfig.beans;

/**
 * A configuration key and its value as a string.
 */
public class ConfigurationKeyValue implements Cloneable {

	private final String key;
	private String stringValue;

	public ConfigurationKeyValue(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return key + "=" + stringValue;
	}
}
