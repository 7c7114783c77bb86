/*
 * Stand-in for the system-configuration library, which is not available to this project; see
 * README. Only the members the gateway code calls.
 */
package com.norvovia.bcf.systemconfig.beans;

/**
 * A configuration item read as Integer; null while it has no value.
 */
public class ConfigurationInteger extends ConfigurationKeyValue {

	public ConfigurationInteger(String key) {
		super(key);
	}

	public Integer getValue() {
		return getStringValue() == null ? null : Integer.valueOf(getStringValue());
	}
}
