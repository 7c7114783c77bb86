/*
 * Checks ConfigurationLoader through TestClientConfigurationLoader and the shared test context.
 * Loading one customer fills in destination and operation values. Loading all yields one
 * configuration per customer in the data. ClientConfiguration's typed getters, item copies and
 * setConfigItems merging are held to the behaviour asserted here.
 */
package com.norvovia.gateway.configuration;

import static com.norvovia.gateway.configuration.TestClientConfigurationLoader.OPERATION;
import static org.junit.jupiter.api.Assertions.*;

import com.norvovia.bcf.systemconfig.beans.ConfigurationKeyValue;
import com.norvovia.gateway.client.ClientConfiguration;
import com.norvovia.gateway.endpoint.errors.RequestFailedException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(locations = "/gateway-test-context.xml")
class ConfigurationLoaderTest {

	@Autowired
	private TestClientConfigurationLoader loader;

	@Test
	void loadsOneCustomerThenAllCustomers() {
		ClientConfiguration config = loader.loadConfiguration("42");
		assertEquals("42", config.getCustomerId());
		assertTrue(config.isEnabled());
		assertEquals("http://localhost:8080/cb", config.getDestinationURL());
		assertEquals("gateway", config.getUserId());
		assertEquals("secret", config.getPassword());
		assertEquals(25, config.getBatchSize(OPERATION));
		assertEquals(60000L, config.getBatchTime(OPERATION));

		// Collectors.toMap throws on a duplicate key, so this also checks that each customer
		// appears only once.
		Map<String, ClientConfiguration> all = loader.loadConfigurations().stream()
				.collect(Collectors.toMap(CustomerConfiguration::getCustomerId, c -> c));
		assertEquals(Set.of("42", "7"), all.keySet());
		assertEquals("secret", all.get("42").getPassword());
		ClientConfiguration seven = all.get("7");
		assertFalse(seven.isEnabled());
		assertEquals("http://localhost:8081/cb", seven.getDestinationURL());
		// Keys without a value give null from the getters, but a key the configuration never
		// declared is expected to throw RequestFailedException.
		assertNull(seven.getUserId());
		assertNull(seven.getBatchSize(OPERATION));
		assertThrows(RequestFailedException.class, () -> seven.getConfigItem("cb.unknown"));
	}

	@Test
	void typedGettersItemCopiesAndMerging() {
		ClientConfiguration config = loader.loadConfiguration("42");
		// a wrongly typed item: the raw string, null, or false
		assertEquals("25", config.getStringConfig("od.batchSize", "Batch size"));
		assertNull(config.getIntegerConfig("cb.uri", "Destination URI"));
		assertNull(config.getLongConfig("od.batchSize", "Batch size"));
		assertFalse(config.getBooleanConfig("cb.uri", "Destination URI"));
		assertNull(config.getPasswordConfig("cb.user", "Remote user"));
		assertNull(config.getBatchSize("unknownOperation"));

		// getConfigItem is expected to return a copy: changing it leaves the configuration's URI
		// as it was.
		config.getConfigItem("cb.uri").setStringValue("http://localhost:1/changed");
		assertEquals("http://localhost:8080/cb", config.getDestinationURL());

		ConfigurationKeyValue missing = new ConfigurationKeyValue("cb.uri");
		ConfigurationKeyValue extra = new ConfigurationKeyValue("cb.extra");
		extra.setStringValue("x");
		// Merging keeps existing values where the incoming item has none, as with the empty
		// cb.uri, and adds items for new keys such as cb.extra.
		config.setConfigItems(List.of(missing, extra));
		assertEquals("http://localhost:8080/cb", config.getDestinationURL());
		assertEquals("x", config.getStringConfig("cb.extra", "Extra"));
	}
}
