/*
 * Holds one customer's configuration items keyed by name and exposes them as typed values.
 * Subclasses register their items with addConfigItem, and ConfigurationLoader reads them back
 * through getAllConfigurationItems to query the service. setConfigItems later merges loaded values
 * into the registered items. Typed getters look up an item by key, check its runtime class and
 * return its value, logging when the type does not match.
 */
package com.norvovia.gateway.configuration;

import com.norvovia.bcf.systemconfig.beans.ConfigurationBoolean;
import com.norvovia.bcf.systemconfig.beans.ConfigurationInteger;
import com.norvovia.bcf.systemconfig.beans.ConfigurationKeyValue;
import com.norvovia.bcf.systemconfig.beans.ConfigurationLong;
import com.norvovia.bcf.systemconfig.beans.ConfigurationPassword;
import com.norvovia.bcf.systemconfig.beans.ConfigurationString;
import com.norvovia.gateway.endpoint.errors.RequestFailedException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CustomerConfiguration
{
	private static final Logger logger = Logger.getLogger(CustomerConfiguration.class);

	private String customerId;
	/**
	 * Keyed by each item's getKey(), so a later item with the same key replaces the earlier one;
	 * HashMap order is unspecified, so getAllConfigurationItems and toString order can vary.
	 */
	private Map<String,ConfigurationKeyValue> configMap = new HashMap<String,ConfigurationKeyValue>();

	public CustomerConfiguration(String customerId)
	{
		this.customerId = customerId;
	}

	public String getCustomerId(){
		return customerId;
	}

	/**
	 * Unknown keys throw RequestFailedException instead of returning null; the caller receives the
	 * result of clone() rather than the stored item.
	 */
	public final ConfigurationKeyValue getConfigItem(String configKey){
		ConfigurationKeyValue configKeyValue = configMap.get(configKey);
		if(configKeyValue == null)
			throw new RequestFailedException(this.getClass() +" is not aware of configKey '" + configKey + "'; See addConfigItem().");
		
		return (ConfigurationKeyValue)configKeyValue.clone();

	}

	protected void addConfigItem(ConfigurationKeyValue configItem){
		configMap.put(configItem.getKey(),configItem);
	}

	/**
	 * The array holds the stored items themselves, not clones, so changes made to them alter this
	 * configuration.
	 */
	public final ConfigurationKeyValue[] getAllConfigurationItems()
	{
		Collection<ConfigurationKeyValue> values = configMap.values();
		return values.toArray(new ConfigurationKeyValue[values.size()] );
	}

	public final void setConfigItems(List<ConfigurationKeyValue> configItems)
	{
		for(ConfigurationKeyValue configItem : configItems)
		{
			String configKey = configItem.getKey();
	
			// For a registered key only the string value is copied into the existing item, which
			// keeps its typed class; a null incoming value leaves the old value and logs an error,
			// while unregistered keys are added as given.
			ConfigurationKeyValue currentConfig = configMap.get(configKey);
			if(currentConfig != null){
				String stringValue = configItem.getStringValue();
				if(stringValue != null)
				{
					currentConfig.setStringValue(stringValue);
				} else{
					logger.error("=======================================================================================================");
					logger.error("!!!The Property: "+ configKey + " was not found in the Database. This may be a setup problem and impact the behavior of the system adversly");
					logger.error("========================================================================================================");
				}
			} else {
				addConfigItem(configItem);
			}
		}
	}

	@Override
	public String toString()
	{
		// Customer id followed by each item joined with colons, e.g. id c1 with items X and Y
		// gives "c1:X:Y" in map order.
		StringBuilder buffer = new StringBuilder(customerId);

		for(ConfigurationKeyValue configItem : configMap.values())
		{
			buffer.append(":").append(configItem);
		}

		return buffer.toString();
	}

	public Integer getIntegerConfig(String configKey, String propertyDisplayName){
		// An unknown key throws from getConfigItem; an item that is not a ConfigurationInteger
		// gives null after a warning.
		ConfigurationKeyValue config = getConfigItem(configKey);
		if (config == null) {
			if(logger.isInfoEnabled())
				logger.info(propertyDisplayName+"["+getCustomerId()+":"+configKey+"]" );
			return null;
		}else if(config instanceof ConfigurationInteger){
			return ((ConfigurationInteger)config).getValue();

		}else {
			logger.warn("Integer value expected for " + propertyDisplayName +
					"Illegal configuration value for " + getCustomerId() + ":" + configKey
					+ "= " + config.getStringValue());
		}
		return null;
	}


	/**
	 * Same pattern as getIntegerConfig, for ConfigurationLong items.
	 */
	public Long getLongConfig(String configKey, String propertyDisplayName){
		ConfigurationKeyValue config = getConfigItem(configKey);
		if (config == null) {
			if(logger.isInfoEnabled())
				logger.info(propertyDisplayName+"["+getCustomerId()+":"+configKey+"]" );
			return null;
		}else if(config instanceof ConfigurationLong){
			return ((ConfigurationLong)config).getValue();
		}else {
			logger.warn("Long value expected for " + propertyDisplayName +
					"Illegal configuration value for " + getCustomerId() + ":" + configKey
					+ "= " + config.getStringValue());
		}
		return null;
	}

	/**
	 * Unlike the numeric getters, a wrong-typed item gives false rather than null, so callers
	 * cannot tell it from a stored false.
	 */
	public Boolean getBooleanConfig(String configKey, String propertyDisplayName){
		ConfigurationKeyValue config = getConfigItem(configKey);
		if (config == null) {
			if(logger.isInfoEnabled())
				logger.info(propertyDisplayName+"[" + getCustomerId() + ":" + configKey + "]");
		}else if(config instanceof ConfigurationBoolean){
			return ((ConfigurationBoolean)config).getValue();
		}else{
			logger.warn("Boolean value expected for " + propertyDisplayName +
					"[" + getCustomerId() + ":" + configKey + "]. " +
					"Illegal configuration value = " +  config.getStringValue());
		}
		return false;
	}

	/**
	 * An item that is not a ConfigurationString still yields its raw string value after a warning,
	 * so this getter accepts every item type.
	 */
	public String getStringConfig(String configKey, String propertyDisplayName){
		ConfigurationKeyValue config = getConfigItem(configKey);
		if (config == null) {
			if(logger.isInfoEnabled())
				logger.info(propertyDisplayName+"[" + getCustomerId() + ":" + configKey + "]");
		}else if(config instanceof ConfigurationString){
			return ((ConfigurationString)config).getValue();
		}else {
			logger.warn("String value expected for " + propertyDisplayName +
					"[" + getCustomerId() + ":" + configKey + "] " +
					"but reported as " + config.getClass().getSimpleName() + ". " +
					"Configuration value = " +  config.getStringValue());
			return config.getStringValue();
		}
		return null;
	}

	/**
	 * A non-password item gives null rather than its string value, in contrast to getStringConfig.
	 */
	public String getPasswordConfig(String configKey, String propertyDisplayName){
		ConfigurationKeyValue config = getConfigItem(configKey);
		if (config == null) {
			if(logger.isInfoEnabled())
				logger.info(propertyDisplayName+"[" + getCustomerId() + ":" + configKey + "]");
		}else if(config instanceof ConfigurationPassword){
			return ((ConfigurationPassword)config).getValue();
		}else {
			// the value itself is not logged, it may hold the password
			logger.warn("Password expected for " + propertyDisplayName +
					"[" + getCustomerId() + ":" + configKey + "] " +
					"but reported as " + config.getClass().getSimpleName() + ".");
			return null;
		}

		return null;
	}


}
