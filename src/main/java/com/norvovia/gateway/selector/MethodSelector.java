package com.norvovia.gateway.selector;

import java.lang.reflect.Method;

/**
 * An interface for the filtering of {@link Method}s from an object in an acceptance process.
 *
 */
public interface MethodSelector {

    /**
     * Tests the specified method for acceptance.
     *
     * @param method the method to be tested for acceptance.
     * @return true if the method should be kept, otherwise false.
     */
    boolean accept(Method method);


    /**
     * Retreives the publically accessable valid methods within a Target Class
     *
     * @param target the target class to be searched.
     * @return an array of 0 or more discovered methods within the target class that satisfy the filter criteria
     */
    Method[] getMethods(Object target);

    /**
     * An utility method to perform the filter actions, filtering the supplied array of Methods into a new array
     * that supports the filtering criteria.
     *
     * @param methods the array of methods to be filtered
     * @return a filtered array of methods.
     */
    Method[] filterMethods(Method[] methods);

}
