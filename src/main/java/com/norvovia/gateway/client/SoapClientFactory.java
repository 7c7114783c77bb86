package com.norvovia.gateway.client;

import com.norvovia.gateway.configuration.ConfigurationLoader;
import com.norvovia.gateway.util.Constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *  A Generic SOAP Client Factory.
 */
public abstract class SoapClientFactory<T extends AbstractSoapClient> implements
		SoapClientFactoryI<T> {
	/**
	 * Per-instance logger; the block below attaches the shared bundle so that the l7dlog keys
	 * resolve to localized text.
	 */
	private final Logger logger = Logger
			.getLogger(SoapClientFactory.class);
	/**
	 * Loaded once per class, in the default locale at the time the class loads.
	 */
	private static ResourceBundle messages = ResourceBundle.getBundle(
			Constants.RESOURCE_BUNDLE, Locale.getDefault());
	@Autowired
	private ConfigurationLoader<ClientConfiguration> configurationLoader;
	{
		logger.setResourceBundle(messages);
	}

	//Cache clients so that we do not have to recreate every time.
	private Map<String, T> clientMap = new HashMap<>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norvovia.gateway.client.SoapClientFactoryI#getSoapClient
	 * (java.lang.String)
	 */
	public final T getSoapClient(String customerId) {
		// A null id returns null before any configuration is loaded.
		if (customerId == null) {
			return null;
		}

		// Based on customer id, load configurations from appropriate place.
		ClientConfiguration config = configurationLoader.loadConfiguration(customerId);

		// The configuration is reloaded and reapplied on every lookup, not only on first creation.
		return getAndUpdateClient(config);
	}

	/**
	 * Get all SoapClients.
	 * 
	 * @see com.norvovia.gateway.client.SoapClientFactoryI#getSoapClients()
	 */
	public final Collection<T> getSoapClients() {
		logger.debug("Initializing SOAP Clients");
		List<T> clients = new ArrayList<T>();

		// Each configuration yields one client, keyed by its customer ID.
		Collection<ClientConfiguration> configs = configurationLoader.loadConfigurations();

		for (ClientConfiguration config : configs) {
			T client = getAndUpdateClient(config);
			if (client != null) {
				clients.add(client);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(String.format("Initialized %d SOAP Client(s)", clients.size()));
		}
		return clients;
	}

	/**
	 * Return existing client from basket if exists. Else, create a new client
	 * and populate configuration.   If a client already exists, update it's configuration.
	 * 
	 * @param config
	 * @return
	 */
	private synchronized T getAndUpdateClient(final ClientConfiguration config) {
		// Synchronized, so two threads cannot both create and cache a client for the same
		// customer.
		String customerId = config.getCustomerId();
		T client = clientMap.get(customerId);

		if (client == null) {
			logger.l7dlog(Level.INFO, "ws.client.starting",
					new Object[] { customerId }, null);
			// The subclass builds the client; it must not return null, because setConfiguration is
			// called on it below.
			client = newClient(customerId);
			clientMap.put(customerId, client);
		} else {
			logger.l7dlog(Level.INFO, "ws.client.updating",
					new Object[] { customerId }, null);
		}
		// Runs for both new and cached clients, so a cached client always carries the latest
		// loaded configuration.
		client.setConfiguration(config);

		return client;
	}

	protected abstract T newClient(String customerId);
}
