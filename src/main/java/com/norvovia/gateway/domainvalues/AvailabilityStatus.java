package com.norvovia.gateway.domainvalues;

/**
 *
 *         The interface will hold the values for Availability Status Values.
 *
 */
public interface  AvailabilityStatus {
    /**
     * Statuses are plain strings, so compare them with equals. AvailabilityPlan will hold any
     * string, not only these.
     */
    public static final String New = "New";
    public static final String Modified = "Modified";
    public static final String Test = "Test";
    public static final String Production = "Production";
    public static final String Available = "Available";
    public static final String Deprecated = "Deprecated";
    public static final String Planned = "Planned";
}
