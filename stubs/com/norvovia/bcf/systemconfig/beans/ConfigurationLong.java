/*
 * Stand-in for the system-configuration library, which is not available to this project; see
 * README. Only the members the gateway code calls.
 */
package com.norvovia.bcf.systemconfig.beans;

/**
 * A configuration item read as Long; null while it has no value.
 */
public class ConfigurationLong extends ConfigurationKeyValue {

	public ConfigurationLong(String key) {
		super(key);
	}

	public Long getValue() {
		return getStringValue() == null ? null : Long.valueOf(getStringValue());
	}
}
