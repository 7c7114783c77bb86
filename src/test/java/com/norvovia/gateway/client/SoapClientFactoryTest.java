/*
 * Checks SoapClientFactory against the shared test context. A client is built once per customer
 * through newClient. Later lookups return the same object, with its destination reread from the
 * ConfigurationService's current data. getSoapClients covers every customer the configuration
 * knows, and a null customer ID gives null.
 */
package com.norvovia.gateway.client;

import static org.junit.jupiter.api.Assertions.*;

import com.norvovia.bcf.systemconfig.ConfigurationService;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig
class SoapClientFactoryTest {

	static class Client extends AbstractSoapClient {
	}

	static class Factory extends SoapClientFactory<Client> {
		/**
		 * Counts newClient calls so the test can prove that clients are reused.
		 */
		int created;

		@Override
		protected Client newClient(String customerId) {
			created++;
			Client client = new Client();
			client.setCustomerId(customerId);
			return client;
		}
	}

	@Configuration
	@ImportResource("/gateway-test-context.xml")
	static class Config {
		@Bean
		Factory factory() {
			return new Factory();
		}
	}

	@Autowired
	private Factory factory;

	@Autowired
	private ConfigurationService configurationService;

	@Test
	void cachesClientsAndRefreshesTheirConfiguration() throws Exception {
		Client client = factory.getSoapClient("42");
		assertEquals("42", client.getCustomerId());
		assertTrue(client.isEnabled());
		assertEquals("http://localhost:8080/cb", client.getDestinationURL());

		// Replacing the data with a single line changes only customer 42's URI; the client already
		// handed out is expected to show the new value.
		configurationService.setDataFile(new ByteArrayResource("42/cb.uri=http://localhost:9090/cb".getBytes()));
		assertSame(client, factory.getSoapClient("42"));
		assertEquals("http://localhost:9090/cb", client.getDestinationURL());

		Collection<Client> clients = factory.getSoapClients();
		assertEquals(Set.of("42", "7"), clients.stream().map(Client::getCustomerId).collect(Collectors.toSet()));
		assertTrue(clients.contains(client));
		// Two creations: customer 42 on its first lookup and customer 7 while getSoapClients fills
		// in the rest; the repeated lookup of 42 created none.
		assertEquals(2, factory.created);

		assertNull(factory.getSoapClient(null));
	}
}
