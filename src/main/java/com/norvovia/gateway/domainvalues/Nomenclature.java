package com.norvovia.gateway.domainvalues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Required;

/**
 *
 *         The database permits the storage of Data Models belonging to various Domains.  The GWS's nomenclature
 *         catalog identifies the Domains in the system and associates each Domain with a Domain Manager.
 *
 */
public class Nomenclature {
    private Map<String, Domain> domainMap = new HashMap<String, Domain>();

    /**
     * Sets the list of Domain instances for this Nomenclature.  The Domains are stored in
     * a map for later retrieval
     *
     * @param domains list of Domain instances for this Nomenclature.
     */
    @Required
    public void setDomains(List<Domain> domains) {
        // Domains are keyed by name, so a later domain with the same name replaces an earlier one.
        // Calling this again adds to the map without clearing it.
        for (Domain domain : domains) {
            domainMap.put(domain.getName(), domain);
        }
    }

    /**
     * Retrieve a Domain instance based on the Domain's name.
     *
     * @param domainName the name of the domain to be retrieved.
     * @return The Domain instance with the specified name.
     */
    public Domain getDomainByName(String domainName) {
        // Returns null when no domain has that name.
        return domainMap.get(domainName);
    }

    /**
     * Gets a sorted list of the possible domain names in this Nomenclature
     *
     * @return a sorted list domain names
     */
    public List<String> getDomainNames() {
        // A new list is built on each call, so callers may change it without touching the map.
        // Names sort in case-sensitive String order.
        List<String> domainNames = new ArrayList<String>();
        domainNames.addAll(domainMap.keySet());
        Collections.sort(domainNames);
        return domainNames;
    }
}
