/*
 * Logs at info level each white-listed header name and value that the base class passes to
 * processHeader; the other callbacks do nothing.
 */
package com.norvovia.gateway.interceptor;

import org.apache.log4j.Logger;
import org.springframework.ws.context.MessageContext;

/**
 * A Interceptor that logs whitelisted http headers.
 *
 */
public class HttpLoggingInterceptor extends AbstractHttpInterceptor {

    private Logger logger = Logger.getLogger(HttpLoggingInterceptor.class);

    @Override
    protected void processHeader(String headerName, String headerValue) {
        // A white-listed header absent from the request is still logged, with the value null.
        logger.info("Found HTTP header :" + headerName + "=" + headerValue);
    }

    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#afterCompletion(org.springframework.ws.context.MessageContext, java.lang.Object, java.lang.Exception)
    */
    public void afterCompletion(MessageContext messageContext, Object endpoint, Exception ex) {
        // noop
    }

}
