/*
 * Stand-in for the system-configuration library, which is not available to this project; see
 * README. Only the members the gateway code calls.
 */
package com.norvovia.bcf.systemconfig.beans;

/**
 * A configuration item read as String; null while it has no value.
 */
public class ConfigurationPassword extends ConfigurationKeyValue {

	public ConfigurationPassword(String key) {
		super(key);
	}

	public String getValue() {
		return getStringValue();
	}
}
