package com.norvovia.gateway.endpoint.interceptor;

import com.norvovia.gateway.selector.MethodSelector;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.ws.context.MessageContext;
import org.springframework.ws.server.endpoint.MethodEndpoint;
import org.springframework.ws.soap.SoapHeaderElement;
import org.springframework.ws.soap.server.SoapEndpointInterceptor;

/**
 * A {@link MethodCheckingInterceptor} to {@link MethodSelector#accept(Method) accept} the
 * Endpoint methods.  This interceptor's handleRequest() method will throw an {@link UnsupportedOperationException}
 * when the {@link MethodSelector#accept(Method)} method returns false.
 *
 */
public class MethodCheckingInterceptor implements SoapEndpointInterceptor {

    private static final Logger logger = Logger.getLogger(MethodCheckingInterceptor.class);

    /**
     * This is set through the required setter, and handleRequest uses it without a null check.
     */
    private MethodSelector methodSelector;


    /**
     * Sets the MethodSelector that will be used in this interceptor
     *
     * @param methodSelector The methodSelector
     */
    @Required
    public void setMethodSelector(MethodSelector methodSelector) {
        this.methodSelector = methodSelector;
    }


    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#handleFault(org.springframework.ws.context.MessageContext, java.lang.Object)
    */
    public boolean handleFault(MessageContext messageContext, Object endpoint) throws Exception {
        // Returning true lets the rest of the chain go on handling the fault.
        return true; // noop
    }


    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#handleRequest(org.springframework.ws.context.MessageContext, java.lang.Object)
    */
    public boolean handleRequest(MessageContext messageContext, Object endpoint) throws Exception {
        // Only MethodEndpoint instances are checked. Any other endpoint type passes through
        // unchecked.
        if (endpoint instanceof MethodEndpoint) {
            Method m = ((MethodEndpoint) endpoint).getMethod();

            // A rejected method throws instead of returning false, so the caller gets an exception
            // rather than a quietly skipped endpoint.
            if (!methodSelector.accept(m)) {
                logger.warn("Blocking access to unsupported method " + m.getName());
                throw new UnsupportedOperationException("Blocking access to unsupported method " + m.getName());
            }
        }
        // Accepted methods and non-method endpoints both continue down the interceptor chain.
        return true;
    }


    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#handleResponse(org.springframework.ws.context.MessageContext, java.lang.Object)
    */
    public boolean handleResponse(MessageContext messageContext, Object endpoint) throws Exception {
        // Returning true lets the response continue through the chain unchanged.
        return true; // noop
    }


    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#afterCompletion(org.springframework.ws.context.MessageContext, java.lang.Object, java.lang.Exception)
    */
    public void afterCompletion(MessageContext messageContext, Object endpoint, Exception ex) {
        // noop
    }


    /* (non-Javadoc)
    * @see org.springframework.ws.soap.server.SoapEndpointInterceptor#understands(org.springframework.ws.soap.SoapHeaderElement)
    */
    public boolean understands(SoapHeaderElement header) {
        // Returning false marks every SOAP header as not understood by this interceptor.
        return false; // we ignore the header
    }
}
