/*
 * Builds a ClientConfiguration for each customer ID, naming the cb.* destination keys and the
 * seven od.* keys of one batched operation, the same set the example program declares. Tests
 * obtain it as a bean of the shared test context and use OPERATION to query that operation's
 * values.
 */
package com.norvovia.gateway.configuration;

import com.norvovia.gateway.client.ClientConfiguration;

/**
 * The loader a gateway writes: destination keys and one batched operation, over customers.properties.
 */
public class TestClientConfigurationLoader extends ConfigurationLoader<ClientConfiguration> {

	public static final String OPERATION = "ODEventNotification";

	@Override
	protected ClientConfiguration newConfiguration(String customerId) {
		ClientConfiguration config = new ClientConfiguration(customerId, new ClientConfiguration.DestinationConfigKeys()
				.setEnabledConfigKey("cb.enabled").setDestinationUriConfigKey("cb.uri")
				.setUserIdConfigKey("cb.user").setPasswordConfigKey("cb.password"));
		config.addConfigKeysForOperation(OPERATION, "od.batchSize", "od.batchTime", "od.retryCount",
				"od.retryInterval", "od.maxCaches", "od.maxAutoRecoveries", "od.autoRecoveryInterval");
		return config;
	}
}
