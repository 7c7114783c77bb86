package com.norvovia.gateway.client;

import com.norvovia.gateway.client.operation.AbstractSoapOperation;

/***
 * Interface/API for supporting destination overriding methodologies.
 * **/
public interface ClientDestinationOverrideStrategy {

    /**
     * This method should simply be responsible for setting the override keys on the operation
     * (e.g. setDestinationEnabledKeyName()) using the configured key names.
     * It is not responsible for calling the actual gateway.
     * 
     * @param op Any operation whose destination keys can be overridden
     */
    public abstract boolean overrideDestinationKeys(AbstractSoapOperation<?> op);
    
	/* Getters and Setters for client based override keys which will be used instead of the default key set. */
    public abstract String getEnabledKeyName();
	/**
	 * In ClientDestinationOverrider a null key name leaves the operation's own key untouched, so
	 * each pair can be set independently of the others.
	 */
	public abstract void   setEnabledKeyName(String enabledKeyName);
	public abstract String getDestinationUrlKeyName();
	public abstract void   setDestinationUrlKeyName(String destinationUrlKeyName);
	public abstract String getUserIdKeyName();
	public abstract void   setUserIdKeyName(String userIdKeyName);
	public abstract String getPasswordKeyName();
	public abstract void   setPasswordKeyName(String passwordKeyName);
	
}
