/*
 * Checks that NotificationConfigurationConverter turns a loaded ClientConfiguration into one
 * GatewayCacheConfiguration per operation that has configuration keys. It copies customer 42's
 * seven operation values from the shared test context. Customer 7's unset values keep the cache's
 * own defaults, and a configuration with no operation keys yields an empty collection.
 */
package com.norvovia.gateway.client.notification;

import static com.norvovia.gateway.configuration.TestClientConfigurationLoader.OPERATION;
import static org.junit.jupiter.api.Assertions.*;

import com.norvovia.gateway.cache.GatewayCacheConfiguration;
import com.norvovia.gateway.client.ClientConfiguration;
import com.norvovia.gateway.configuration.TestClientConfigurationLoader;

import java.util.Collection;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(locations = "/gateway-test-context.xml")
class NotificationConfigurationConverterTest {

	@Autowired
	private TestClientConfigurationLoader loader;

	/**
	 * The converter is created directly because it needs no Spring wiring here.
	 */
	private final NotificationConfigurationConverter converter = new NotificationConfigurationConverter();

	@Test
	void oneCacheConfigurationPerOperation() {
		Collection<GatewayCacheConfiguration> caches = converter.convert(loader.loadConfiguration("42"));
		assertEquals(1, caches.size());
		GatewayCacheConfiguration cache = caches.iterator().next();
		assertEquals("42", cache.getCustomerId());
		assertEquals(OPERATION, cache.getOperationName());
		// These come from customer 42's od.* values, for example od.batchSize giving 25 and
		// od.maxCaches giving maxCacheCount 10.
		assertEquals(25, cache.getBatchSize());
		assertEquals(60000L, cache.getBatchTime());
		assertEquals(3, cache.getRetryCount());
		assertEquals(5000L, cache.getRetryInterval());
		assertEquals(10, cache.getMaxCacheCount());
		assertEquals(2, cache.getMaxAutoRecoveries());
		assertEquals(30000L, cache.getAutoRecoveryInterval());
	}

	@Test
	void unsetValuesKeepTheCacheDefaultsAndNoOperationsGiveNone() {
		// A freshly constructed cache configuration supplies the defaults, so the test does not
		// hard-code them.
		GatewayCacheConfiguration defaults = new GatewayCacheConfiguration("7", OPERATION);
		GatewayCacheConfiguration cache = converter.convert(loader.loadConfiguration("7")).iterator().next();
		assertEquals(defaults.getBatchSize(), cache.getBatchSize());
		assertEquals(defaults.getAutoRecoveryInterval(), cache.getAutoRecoveryInterval());

		// No destination keys and no operations: an empty collection is expected, not null.
		assertTrue(converter.convert(new ClientConfiguration("7", new ClientConfiguration.DestinationConfigKeys())).isEmpty());
	}
}
