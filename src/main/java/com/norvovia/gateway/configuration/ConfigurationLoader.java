/*
 * Builds customer configurations of a subtype from a configuration service. A template with no
 * customer id supplies the full list of known items. The service returns stored values for every
 * customer, and each customer's values are copied into a fresh instance from newConfiguration.
 */
package com.norvovia.gateway.configuration;

import com.norvovia.bcf.systemconfig.ConfigurationService;
import com.norvovia.bcf.systemconfig.beans.ConfigurationKeyValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class ConfigurationLoader<T extends CustomerConfiguration> {
    @Autowired
    private ConfigurationService configurationService;

    /**
     * Loads all of the configurations for the specified type T
     */
    public Collection<T> loadConfigurations()
    {
        List<T> result = new ArrayList<>();

        Map<String, List<ConfigurationKeyValue>> configMap = null;

        // The template serves only to list the item keys; if the subclass returns null here, no
        // lookup happens and an empty collection results.
        T templateConfig = newConfiguration(null);
        if(templateConfig != null)
            configMap = configurationService.getAllCustomersConfigValues(templateConfig.getAllConfigurationItems());

        if(configMap != null)
        {
            for(Map.Entry<String, List<ConfigurationKeyValue>> entry : configMap.entrySet())
            {
                String customerId = entry.getKey();
                List<ConfigurationKeyValue> configItems = entry.getValue();

                // setConfigItems overwrites values for keys the new instance declares and adds any
                // other items it is given.
                T config = newConfiguration(customerId);
                config.setConfigItems(configItems);
                result.add(config);
            }
        }

        return result;
    }

    public T loadConfiguration(String customerId)
    {
        T config = newConfiguration(customerId);

        configurationService.getCustomerConfigValues(customerId, config.getAllConfigurationItems());

        return config;
    }

    protected abstract T newConfiguration(String customerId);
}
