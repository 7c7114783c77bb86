package com.norvovia.gateway.util;

import com.norvovia.bcf.systemconfig.util.DefaultCustomerIdContainer;
import com.norvovia.gateway.endpoint.errors.RequestFailedException;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Component;

/**
 * Multispeak Customer Id service.
 */
@Component ( value = "msCustomerIdBuilder" )
@Lazy
public class CustomerIdBuilder
{
    protected static final Logger logger =
        Logger.getLogger ( CustomerIdBuilder.class );

    @Autowired
    private DefaultCustomerIdContainer defaultCustomerIdContainer;
    
    /**
     * Default message source, for resolving messages locally.
     */
    @Resource ( name = "multispeak.common.messageSource" )
    private ResourceBundleMessageSource messageSource;


    public DefaultCustomerIdContainer getDefaltCustomerIdContainer ()
    {
        return defaultCustomerIdContainer;
    }

    /**
     * Validates the customer id. Checks if the customer id is empty, and if
     * so,finds and updates using default customer id
     * 
     * @param customerId customer id
     * 
     * @return the customer id updated with the default using
     * customer id if the customer id is null or blank.
     * 
     * @throws RequestFailedException if the customer id is null or blank, and
     * no default customer id is found.
     */
    public String validateCustomerId ( String customerId )
        throws RequestFailedException
    {
        // Blank means null, empty or whitespace only. A non-blank id is returned exactly as given,
        // without trimming.
        if ( StringUtils.isBlank ( customerId ) ) {
            customerId = defaultCustomerIdContainer.getDefaultCustomerId ();

            // The default container may also return blank. In that case the request fails rather
            // than continuing without a customer.
            if ( StringUtils.isBlank ( customerId ) ) {
                // No default message is passed, so a missing message key throws
                // NoSuchMessageException here instead of RequestFailedException.
                throw new RequestFailedException (
                    messageSource.getMessage (
                    "gateway.validation.missingUtilityAttribute", null, null ) );
            } else if ( logger.isDebugEnabled () ) {
                logger.debug ( "Customer not set.  Using default customer: "
                    + customerId );
            }
        }

        return customerId;
    }
}
