package com.norvovia.gateway.client;

import com.norvovia.bcf.systemconfig.beans.ConfigurationBoolean;
import com.norvovia.bcf.systemconfig.beans.ConfigurationInteger;
import com.norvovia.bcf.systemconfig.beans.ConfigurationLong;
import com.norvovia.bcf.systemconfig.beans.ConfigurationPassword;
import com.norvovia.bcf.systemconfig.beans.ConfigurationString;
import com.norvovia.gateway.configuration.CustomerConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the meta data for the clients used in the gateway.
 * Since each of the gateway connects to external systems, it is important
 * that there be a way to control critical values and various other configuration items.
 * 
 * The issue is that these values will need to be mapped to SOAP operations and those values
 * taken from metadata somehow. At the time of this writing the following are needed:
 * 
 * Permanent user specific metadata (not centrally managed):
 * 	1. Enabled - can this operation ever be executed 
 * 
 * Remotely managed metadata: 
 *  1. Destination URI in a QA/PROD aware config file/items.
 * 		a. URI would be the [host]:[port]
 * 		b. Each subclass of client can only access the service that is being tracked
 * 	2. User ID for basic authentication
 * 	3. Password for basic authentication 
 * 
 */
public class ClientConfiguration extends CustomerConfiguration {
	
	/**
	 * The user defined key which defines if this client is enabled
	 */
	private String enabledConfigKey;
	/**
	 * The user defined key which defines the destination URI
	 */
	private String destinationUriConfigKey;
	
	/**
	 * The user defined key which defines the user ID of the destination
	 */
	private String userIdConfigKey;
	/**
	 * The configuration item provider key that defines the password used on the destination
	 */
	private String passwordConfigKey;
	
	/**
	 * Maps an operation name to its batching key names; registering the same name again replaces
	 * the earlier keys.
	 */
	private Map<String, BatchingConfigKeys> operationKeyMap;
	
	/**
	 * Each configurable item will be defined separately so that they
	 * can be combined and prioritized elsewhere
	 * 
	 * @param enabledConfigKey The user defined key which defines if this client is enabled
	 * @param destinationUriConfigKey The user defined key which defines the destination URI
	 * @param userIdConfigKey The user defined key which defines the user ID of the destination
	 * @param passwordConfigKey The user defined key which defines the password of the destination
	 * 
	 * @see #ClientConfiguration(String, DestinationConfigKeys) use the map DTO param to eliminate issues around
	 * 		having too many parameters to the constructor as overloading becomes confusing
	 */
	@Deprecated
	public ClientConfiguration(String customerId, 
			String enabledConfigKey,
		 	String destinationUriConfigKey,
			String userIdConfigKey,
			String passwordConfigKey)
	{
		// Registers all four items even when a key is null, unlike the DestinationConfigKeys
		// constructor.
		super(customerId);
		
		this.enabledConfigKey = enabledConfigKey;
		this.destinationUriConfigKey = destinationUriConfigKey;
		this.userIdConfigKey = userIdConfigKey;
		this.passwordConfigKey = passwordConfigKey;
		
		this.addConfigItem(new ConfigurationBoolean(this.enabledConfigKey));
		this.addConfigItem(new ConfigurationString(this.destinationUriConfigKey));
		this.addConfigItem(new ConfigurationString(this.userIdConfigKey));
		this.addConfigItem(new ConfigurationPassword(this.passwordConfigKey));
		
		// Initial capacity is only a sizing hint; the map grows as operations are added.
		this.operationKeyMap = new HashMap<String,ClientConfiguration.BatchingConfigKeys>(5);
	}
	
	/**
	 * Each configurable item will be defined separately so that they
	 * can be combined and prioritized elsewhere
	 * 
	 * @param destinationConfigKeys The key names to register; only the keys that are set are added
	 */	
	public ClientConfiguration(String customerId, DestinationConfigKeys destinationConfigKeys) {
		// destinationConfigKeys must not be null. Only non-null keys are stored and registered;
		// the others stay null in this object.
		super(customerId);
		
		if (destinationConfigKeys.enabledConfigKey != null) {
			this.enabledConfigKey = destinationConfigKeys.enabledConfigKey;
			this.addConfigItem(new ConfigurationBoolean(this.enabledConfigKey));
		}
		if (destinationConfigKeys.destinationUriConfigKey != null) {
			this.destinationUriConfigKey= destinationConfigKeys.destinationUriConfigKey;
			this.addConfigItem(new ConfigurationString(this.destinationUriConfigKey));
		}
		if (destinationConfigKeys.userIdConfigKey != null) {
			this.userIdConfigKey = destinationConfigKeys.userIdConfigKey;
			this.addConfigItem(new ConfigurationString(this.userIdConfigKey));
		}
		if (destinationConfigKeys.passwordConfigKey != null) {
			this.passwordConfigKey = destinationConfigKeys.passwordConfigKey;
			this.addConfigItem(new ConfigurationPassword(this.passwordConfigKey));
		}
		
		this.operationKeyMap = new HashMap<String,ClientConfiguration.BatchingConfigKeys>(5);
	}
	
	/**
	 * A missing or unset value reads as disabled, never as null.
	 */
	public boolean isEnabled() {
		Boolean b = getBooleanConfig(this.enabledConfigKey, "Is Enabled indicator");
		return b == null ? false : b.booleanValue();
	}
	
	/**
	 * With no user ID key set, the lookup gets a null key.
	 */
	public String getUserId() {
		return getStringConfig(this.userIdConfigKey, "Remote user");
	}
	
	public String getPassword() {
		return getPasswordConfig(this.passwordConfigKey, "Remote password");
	}
	
	public String getDestinationURL() {
		return getStringConfig(this.destinationUriConfigKey, "Destination URI");
	}
	
	/**
	 * Maps all the configuration items for a specific operation so that it's
	 * batching parameters can be procured from the meta data
	 * 
	 * @param operationName The name of the operation which is usually the class name from the web service definition (not the full class name just the class name)
	 * @param batchSizeConfigKey The key to the configured batch size
	 * @param batchTimeConfigKey The key to the configured batch caching time
	 * @param retryCountConfigKey The key to the retry count
	 * @param retryIntervalConfigKey The key of the length of time between retries
	 * @param maxCachesConfigKey The maximum number of caches that are allowed in memory before exceptions are thrown
	 */
	public synchronized void addConfigKeysForOperation(String operationName,  
			String batchSizeConfigKey,
			String batchTimeConfigKey,
			String retryCountConfigKey,
			String retryIntervalConfigKey,
			String maxCachesConfigKey,
			String maxAutoRecoveriesConfigKey,
			String autoRecoveryIntervalConfigKey) {
		
		// Item types must match the getters below: size, retry count, max caches and max auto
		// recoveries are read as Integer; batch time and both intervals as Long. Change both sides
		// together.
		this.addConfigItem(new ConfigurationInteger(batchSizeConfigKey));
		this.addConfigItem(new ConfigurationLong(batchTimeConfigKey));
		this.addConfigItem(new ConfigurationInteger(retryCountConfigKey));
		this.addConfigItem(new ConfigurationLong(retryIntervalConfigKey));
		this.addConfigItem(new ConfigurationInteger(maxCachesConfigKey));
		this.addConfigItem(new ConfigurationInteger(maxAutoRecoveriesConfigKey));
		this.addConfigItem(new ConfigurationLong(autoRecoveryIntervalConfigKey));
		
		BatchingConfigKeys keySet = new BatchingConfigKeys();
		keySet.batchSizeConfigKey = batchSizeConfigKey;
		keySet.batchTimeConfigKey = batchTimeConfigKey;
		keySet.retryCountConfigKey = retryCountConfigKey;
		keySet.retryIntervalConfigKey = retryIntervalConfigKey;
		keySet.maxCachesConfigKey = maxCachesConfigKey;
		keySet.maxAutoRecoveriesKey = maxAutoRecoveriesConfigKey;
		keySet.autoRecoveryIntervalKey = autoRecoveryIntervalConfigKey;
		// Replaces earlier keys for the same operation name; items registered for those earlier
		// keys stay registered.
		this.operationKeyMap.put(operationName, keySet);
	}
	
	/**
	 * Returns null for an operation never passed to addConfigKeysForOperation; the same applies to
	 * the other per-operation getters.
	 */
	public Integer getBatchSize(String operationName) {
		BatchingConfigKeys keySet = this.operationKeyMap.get(operationName);
		if (keySet != null) {
			return getIntegerConfig(keySet.batchSizeConfigKey,  "Batch size");
		}
		return null;
	}
	
	public Long getBatchTime(String operationName) {
		BatchingConfigKeys keySet = this.operationKeyMap.get(operationName);
		if (keySet != null) {
			return getLongConfig(keySet.batchTimeConfigKey, "Batch time");
		}
		return null;
	}
	
	public Integer getRetryCount(String operationName) {
		BatchingConfigKeys keySet = this.operationKeyMap.get(operationName);
		if (keySet != null) {
			return getIntegerConfig(keySet.retryCountConfigKey, "Retry count");
		}
		return null;
	}
	
	public Long getRetryInterval(String operationName) {
		BatchingConfigKeys keySet = this.operationKeyMap.get(operationName);
		if (keySet != null) {
			return getLongConfig(keySet.retryIntervalConfigKey, "Retry interval");
		}
		return null;
	}
	
	public Integer getMaxCaches(String operationName) {
		BatchingConfigKeys keySet = this.operationKeyMap.get(operationName);
		if (keySet != null) {
			return getIntegerConfig(keySet.maxCachesConfigKey, "Maximum number of caches");
		}
		return null;
	}
	
	public Integer getMaxAutoRecoveries(String operationName) {
		BatchingConfigKeys keySet = this.operationKeyMap.get(operationName);
		if (keySet != null) {
			return getIntegerConfig(keySet.maxAutoRecoveriesKey, "Maximum number of auto recoveries");
		}
		return null;
	}
	
	/**
	 * Reads the key stored as autoRecoveryIntervalKey, which comes from the
	 * autoRecoveryIntervalConfigKey argument.
	 */
	public Long getAutoRevoeryInterval(String operationName) {
		BatchingConfigKeys keySet = this.operationKeyMap.get(operationName);
		if (keySet != null) {
			return getLongConfig(keySet.autoRecoveryIntervalKey, "Auto recovery interval");
		}
		return null;
	}
	
	/**
	 * This is the map's live key view, so it reflects operations added later.
	 */
	public Collection<String> getOperationNames() {
		return this.operationKeyMap.keySet();
	}
	
	
	/**
	 * Filled only by addConfigKeysForOperation; there is one instance per operation name.
	 */
	static class BatchingConfigKeys {
		/**
		 * Batching size config key
		 */
		String batchSizeConfigKey;
		/**
		 * Batching time config key
		 */
		String batchTimeConfigKey;
		/**
		 * Load balancing retry count config key
		 */
		String retryCountConfigKey;
		/**
		 * Load balancing retry interval config key
		 */
		String retryIntervalConfigKey;
		/**
		 * The maximum number of batching caches that can be in memory before exceptions are reported
		 */
		String maxCachesConfigKey;
		
		String maxAutoRecoveriesKey;
		String autoRecoveryIntervalKey;
	}
	
	/**
	 * Defines the configuration key names for connecting to a customer's back-office system
	 */
	public static class DestinationConfigKeys {

		/**
		 * Any key left null is skipped by the ClientConfiguration constructor. The setters return
		 * this so calls can be chained, for example new
		 * DestinationConfigKeys().setEnabledConfigKey("a").setDestinationUriConfigKey("b").
		 */
		private String enabledConfigKey;
		private String destinationUriConfigKey;
		private String userIdConfigKey;
		private String passwordConfigKey;
		
		/**
		 * The user defined key which defines if this client is enabled
		 */
		public String getEnabledConfigKey() {
			return enabledConfigKey;
		}
		
		/**
		 * The user defined key which defines if this client is enabled
		 */
		public DestinationConfigKeys setEnabledConfigKey(String enabledConfigKey) {
			this.enabledConfigKey = enabledConfigKey;
			return this;
		}
		
		/**
		 * The user defined key which defines the destination URI
		 */
		public String getDestinationUriConfigKey() {
			return destinationUriConfigKey;
		}
		
		/**
		 * The user defined key which defines the destination URI
		 */
		public DestinationConfigKeys setDestinationUriConfigKey(
				String destinationUriConfigKey) {
			this.destinationUriConfigKey = destinationUriConfigKey;
			return this;
		}
		
		/**
		 * The user defined key which defines the user ID of the destination
		 */
		public String getUserIdConfigKey() {
			return userIdConfigKey;
		}
		
		/**
		 * The user defined key which defines the user ID of the destination
		 */
		public DestinationConfigKeys setUserIdConfigKey(String userIdConfigKey) {
			this.userIdConfigKey = userIdConfigKey;
			return this;
		}
		
		/**
		 * The user defined key which defines the password of the destination
		 */
		public String getPasswordConfigKey() {
			return passwordConfigKey;
		}
		
		/**
		 * The user defined key which defines the password of the destination
		 */
		public DestinationConfigKeys setPasswordConfigKey(String passwordConfigKey) {
			this.passwordConfigKey = passwordConfigKey;
			return this;
		}
	}
}
