/*
 * Holds optional replacement key names for an operation's enabled flag, destination URL, user ID
 * and password, and copies them onto an AbstractSoapOperation when overrideDestinationKeys is
 * called. Callers set the wanted names through the setters first; any name left null keeps the
 * operation's existing key. Subclasses can read or change the protected fields directly.
 */
package com.norvovia.gateway.client;

import com.norvovia.gateway.client.operation.AbstractSoapOperation;

import org.apache.log4j.Logger;

/***
* Basis client override class which provides methods to override destination related key names.
*/
public class ClientDestinationOverrider implements ClientDestinationOverrideStrategy {

	
	private static final Logger logger = Logger.getLogger(ClientDestinationOverrider.class);
	
	/* Client override properties. */
	protected String enabledKeyName = null;
	protected String destinationUrlKeyName = null;
	protected String userIdKeyName = null;
	protected String passwordKeyName = null;
	
	
	/* Empty constructor.*/
	public ClientDestinationOverrider() {
		
	}
	
	/**
	 * Only non-null names are applied, each through its own setter on op, so a partly filled
	 * overrider changes only those keys; e.g. with only the password name set, just
	 * setDestinationPassWordKeyName is called. The return is true in every case, so callers cannot
	 * tell from it whether anything was overridden.
	 */
	@Override
	public boolean overrideDestinationKeys(AbstractSoapOperation<?> op) {
		
		
		/*Override the keys if set by user.*/
		if (getEnabledKeyName() != null){
			if (logger.isDebugEnabled())logger.debug(String.format("Using override destination key name:[%s]", this.enabledKeyName));
			op.setDestinationEnabledKeyName(getEnabledKeyName());
		}
		if (getDestinationUrlKeyName() != null){
			if (logger.isDebugEnabled())logger.debug(String.format("Using override destination key name:[%s]", this.destinationUrlKeyName));
			op.setDestinationURLKeyName(getDestinationUrlKeyName());
		}
		if (getUserIdKeyName() != null){
			if (logger.isDebugEnabled())logger.debug(String.format("Using override destination key name:[%s]", this.userIdKeyName));
			op.setDestinationUserIdKeyName(getUserIdKeyName());
		}
		if (getPasswordKeyName() != null){
			if (logger.isDebugEnabled())logger.debug(String.format("Using override destination key name:[%s]", this.passwordKeyName));
			op.setDestinationPassWordKeyName(getPasswordKeyName());
		}
		
		// The operation is logged through its toString after all changes, and only when debug
		// logging is enabled, so the string is not built otherwise.
		if (logger.isDebugEnabled())	logger.debug("Operation after override: " + op);
		
		/* Always reports success. */
		return true;
	}

	
	/* Getters and Setters for client based override keys which will be used instead of the default key set. */
    public String getEnabledKeyName() {
    	return enabledKeyName;
    }
	public void setEnabledKeyName(String enabledKeyName) {
        this.enabledKeyName = enabledKeyName;
    }
	public String getDestinationUrlKeyName() {
	    return destinationUrlKeyName;
    }
	public void setDestinationUrlKeyName(String destinationUrlKeyName) {
	    this.destinationUrlKeyName = destinationUrlKeyName;
    }
	public String getUserIdKeyName() {
	    return userIdKeyName;
    }
	public void setUserIdKeyName(String userIdKeyName) {
	    this.userIdKeyName = userIdKeyName;
    }
	public String getPasswordKeyName() {
	    return passwordKeyName;
    }
	public void setPasswordKeyName(String passwordKeyName) {
	    this.passwordKeyName = passwordKeyName;
    }
	
}
