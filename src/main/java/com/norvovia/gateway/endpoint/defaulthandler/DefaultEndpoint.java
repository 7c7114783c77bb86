/*
 * Acts as a payload endpoint that handles nothing: invoke ignores the request and always throws,
 * so no response is produced.
 */
package com.norvovia.gateway.endpoint.defaulthandler;

import javax.xml.transform.Source;

import org.apache.log4j.Logger;
import org.springframework.ws.server.endpoint.PayloadEndpoint;

/**
 * Defines a default payload-endpoint.
 *
 */
public final class DefaultEndpoint implements PayloadEndpoint {

    private final static Logger logger = Logger.getLogger(DefaultEndpoint.class);


    /* (non-Javadoc)
    * @see org.springframework.ws.server.endpoint.PayloadEndpoint#invoke(javax.xml.transform.Source)
    */
    public Source invoke(Source request) throws Exception {
        // Thrown with no message, so callers see only the exception type.
        throw new UnsupportedOperationException();
    }
}
