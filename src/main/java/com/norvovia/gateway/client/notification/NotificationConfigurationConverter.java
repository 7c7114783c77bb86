package com.norvovia.gateway.client.notification;

import com.norvovia.gateway.cache.GatewayCacheConfiguration;
import com.norvovia.gateway.client.ClientConfiguration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds one GatewayCacheConfiguration per operation of a client, copying only the settings the
 * client actually defines.
 */
public class NotificationConfigurationConverter
{
	/**
	 * Converts a client configuration into a collection of cache configurations,
	 * one for each operation of the client.
	 */
	public Collection<GatewayCacheConfiguration> convert(ClientConfiguration clientConfiguration)
	{
		// One entry is added per name from getOperationNames, in that order; a client with no
		// operations yields an empty collection, never null.
		Collection<GatewayCacheConfiguration> cacheConfigurations = new ArrayList<GatewayCacheConfiguration>();

		String customerId = clientConfiguration.getCustomerId();

		// Each value is applied only when non-null, so an unset setting leaves the cache
		// configuration's own value for it untouched.
		for (String operationName : clientConfiguration.getOperationNames())
		{
			//
			// Obtain all the configuration values for this target
			//
			Integer batchSize = clientConfiguration.getBatchSize(operationName);
			Long batchTime = clientConfiguration.getBatchTime(operationName);
			Integer retryCount = clientConfiguration.getRetryCount(operationName);
			Long retryInterval = clientConfiguration.getRetryInterval(operationName);
			Integer maxCaches = clientConfiguration.getMaxCaches(operationName);
			Integer maxAutoRecoveries = clientConfiguration.getMaxAutoRecoveries(operationName);
			Long autoRecoveryInterval = clientConfiguration.getAutoRevoeryInterval(operationName);

			//
			// Create the cache configuration for this target
			//
			GatewayCacheConfiguration cacheConfiguration = new GatewayCacheConfiguration(customerId, operationName);

			//
			// Configure the cache instance with the settings from the configuration
			//
			if (batchSize != null)
				cacheConfiguration.setBatchSize(batchSize);
			if (batchTime != null)
				cacheConfiguration.setBatchTime(batchTime);
			if (retryCount != null)
				cacheConfiguration.setRetryCount(retryCount);
			if (retryInterval != null)
				cacheConfiguration.setRetryInterval(retryInterval);
			if (maxCaches != null)
				cacheConfiguration.setMaxCacheCount(maxCaches);
			if (maxAutoRecoveries != null)
				cacheConfiguration.setMaxAutoRecoveries(maxAutoRecoveries);
			if (autoRecoveryInterval != null)
				cacheConfiguration.setAutoRecoveryInterval(autoRecoveryInterval);

			//
			// Collect the cache configuration for this target
			//
			cacheConfigurations.add(cacheConfiguration);
		}

		return cacheConfigurations;
	}
}
