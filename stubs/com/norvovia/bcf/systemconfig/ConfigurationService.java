/*
 * Stand-in for the system-configuration library's service, which keeps values per customer in a
 * database and is not available to this project; see README. This one reads them from a
 * properties file of "customerId/key=value" lines, set as its dataFile.
 */
package com.norvovia.bcf.systemconfig;

import com.norvovia.bcf.systemconfig.beans.ConfigurationKeyValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.springframework.core.io.Resource;

public class ConfigurationService {

	// customer -> key -> value
	private final Map<String, Map<String, String>> values = new TreeMap<>();

	public void setDataFile(Resource dataFile) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = dataFile.getInputStream()) {
			properties.load(in);
		}
		for (String name : properties.stringPropertyNames()) {
			int slash = name.indexOf('/');
			values.computeIfAbsent(name.substring(0, slash), c -> new HashMap<>())
					.put(name.substring(slash + 1), properties.getProperty(name));
		}
	}

	/**
	 * Sets each item's value for the customer, null where the customer has none.
	 */
	public void getCustomerConfigValues(String customerId, ConfigurationKeyValue[] items) {
		Map<String, String> customerValues = values.getOrDefault(customerId, Collections.emptyMap());
		for (ConfigurationKeyValue item : items) {
			item.setStringValue(customerValues.get(item.getKey()));
		}
	}

	/**
	 * For each customer that has values, a copy of each item with that customer's value.
	 */
	public Map<String, List<ConfigurationKeyValue>> getAllCustomersConfigValues(ConfigurationKeyValue[] items) {
		Map<String, List<ConfigurationKeyValue>> result = new TreeMap<>();
		for (String customerId : values.keySet()) {
			List<ConfigurationKeyValue> customerItems = new ArrayList<>();
			for (ConfigurationKeyValue item : items) {
				ConfigurationKeyValue customerItem = (ConfigurationKeyValue) item.clone();
				customerItem.setStringValue(values.get(customerId).get(item.getKey()));
				customerItems.add(customerItem);
			}
			result.put(customerId, customerItems);
		}
		return result;
	}
}
