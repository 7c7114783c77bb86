// A caller of the library: wires the stand-in ConfigurationService, a configuration loader and a
// client factory, then prints one customer's client settings and cache configurations.
// Run it as the README says.
import com.norvovia.bcf.systemconfig.ConfigurationService;
import com.norvovia.gateway.client.AbstractSoapClient;
import com.norvovia.gateway.client.ClientConfiguration;
import com.norvovia.gateway.client.SoapClientFactory;
import com.norvovia.gateway.client.notification.NotificationConfigurationConverter;
import com.norvovia.gateway.configuration.ConfigurationLoader;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.FileSystemResource;

public class Example {

	/**
	 * Loader supplies, for a given customer ID, a ClientConfiguration that only names property
	 * keys: the cb.* keys for the destination's enabled flag, URI, user and password, and the od.*
	 * keys for the ODEventNotification operation; main later asks it for a customer through
	 * loadConfiguration.
	 */
	public static class Loader extends ConfigurationLoader<ClientConfiguration> {
		@Override
		protected ClientConfiguration newConfiguration(String customerId) {
			ClientConfiguration config = new ClientConfiguration(customerId, new ClientConfiguration.DestinationConfigKeys()
					.setEnabledConfigKey("cb.enabled").setDestinationUriConfigKey("cb.uri")
					.setUserIdConfigKey("cb.user").setPasswordConfigKey("cb.password"));
			// The seven operation keys are listed in the same order as the cache settings they
			// feed: batch size, batch time, retry count, retry interval, maximum caches, maximum
			// auto recoveries, auto recovery interval.
			config.addConfigKeysForOperation("ODEventNotification", "od.batchSize", "od.batchTime", "od.retryCount",
					"od.retryInterval", "od.maxCaches", "od.maxAutoRecoveries", "od.autoRecoveryInterval");
			return config;
		}
	}

	public static class Client extends AbstractSoapClient {
	}

	public static class Factory extends SoapClientFactory<Client> {
		@Override
		protected Client newClient(String customerId) {
			Client client = new Client();
			client.setCustomerId(customerId);
			return client;
		}
	}

	public static void main(String[] args) throws Exception {
		// BasicConfigurator attaches a console appender to the root logger, and INFO then
		// suppresses DEBUG output.
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.INFO);
		String customerId = args.length > 0 ? args[0] : "42";

		ConfigurationService configurationService = new ConfigurationService();
		// The path is relative to the working directory, so the program must be started from the
		// project root.
		configurationService.setDataFile(new FileSystemResource("example/customers.properties"));
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			// The existing instance is registered through a supplier so the beans get this service
			// with its data file set, not a new one.
			context.registerBean(ConfigurationService.class, () -> configurationService);
			context.registerBean(Loader.class);
			context.registerBean(Factory.class);
			// Refresh must follow every registration; getBean on an unrefreshed context throws
			// IllegalStateException.
			context.refresh();

			Client client = context.getBean(Factory.class).getSoapClient(customerId);
			System.out.println("customer " + client.getCustomerId() + ": enabled=" + client.isEnabled()
					+ ", destination=" + client.getDestinationURL() + ", user=" + client.getUserId());
			ClientConfiguration config = context.getBean(Loader.class).loadConfiguration(customerId);
			// The converter yields one cache configuration per operation, each printed through its
			// toString.
			new NotificationConfigurationConverter().convert(config).forEach(System.out::println);
		}
	}
}
