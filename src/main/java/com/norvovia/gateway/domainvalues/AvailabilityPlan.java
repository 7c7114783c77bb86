package com.norvovia.gateway.domainvalues;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *         This class is responsible for determining the availability status for a particular release of the GWS
 *         for a Data Model within the GWS.
 *
 */
public class AvailabilityPlan {

    private HashMap<String, String> availabilityMap = new HashMap<String, String>();


    /**
     * Constructor that requires a Map of Release names to Availability Status values.
     *
     * @param availabilityMap a map of Release names to their Availability Status values.
     */
    public AvailabilityPlan(Map<String, String> availabilityMap) {
        // The entries are copied into this plan's own map, so later changes to the caller's map do
        // not affect it. A null map throws NullPointerException.
        this.availabilityMap.putAll(availabilityMap);
    }

    /**
     * Gets the Availability Status for a particular Release.
     *
     * @param release the name of the Release
     * @return the Availability Status of the specified Release
     */
    public String getAvailabilityStatus(String release) {
        // Returns null for a release that has no entry.
        return availabilityMap.get(release);
    }
}
