/*
 * Stand-in for the system-configuration library, which is not available to this project; see
 * README. Only the members the gateway code calls.
 */
package com.norvovia.bcf.systemconfig.beans;

/**
 * A configuration item read as Boolean; null while it has no value.
 */
public class ConfigurationBoolean extends ConfigurationKeyValue {

	public ConfigurationBoolean(String key) {
		super(key);
	}

	public Boolean getValue() {
		return getStringValue() == null ? null : Boolean.valueOf(getStringValue());
	}
}
