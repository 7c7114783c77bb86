package com.norvovia.gateway.util;

/**
 * Constants
 */
public final class Constants
{
        /**
         * Resource bundle file
         */
        public static final String RESOURCE_BUNDLE =
                "com/norvovia/gateway/messages";

	// RNI configuration keys
	public static final String CONFIG_KEY_RNI_DEFAULTCUSTOMER = "DefaultCustomerId";

	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private Constants()
	{

	}
}
