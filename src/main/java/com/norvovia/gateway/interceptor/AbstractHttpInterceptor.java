package com.norvovia.gateway.interceptor;

import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.ws.context.MessageContext;
import org.springframework.ws.server.EndpointInterceptor;
import org.springframework.ws.transport.context.TransportContext;
import org.springframework.ws.transport.context.TransportContextHolder;
import org.springframework.ws.transport.http.HttpServletConnection;

/**
 * Base class for HTTP interceptors.  Controls the ability to respond the
 * HTTP headers based on a white list (set with {@link #setHeaderNames(List)}.  The interceptor passes the Name/Value
 * pairs off to the concrete subclass to process through {@link #processHeader(String, String)}.
 *
 */
public abstract class AbstractHttpInterceptor implements EndpointInterceptor {

    private Logger logger = Logger.getLogger(HttpLoggingInterceptor.class);
    /**
     * When this is null there is no white list, and no header reaches processHeader.
     */
    private List<String> headerNames;


    /**
     * Sets the "White List" of http headers to be handled by this interceptor.
     *
     * @param headerNames the white list of header names.
     */
    public void setHeaderNames(List<String> headerNames) {
        this.headerNames = headerNames;
    }


    /**
     * Process the HTTP Headers of the request whose names are on the white list.
     *
     * @param request the request whose headers will be processed
     */
    public void processHttpRequest(HttpServletRequest request) {

        // At debug level every request header is logged, whether it is on the white list or not.
        if (logger.isDebugEnabled()) {
            logger.debug("HTTP method=" + request.getMethod() +
                    ", context=" + request.getContextPath() +
                    ", contentType=" + request.getContentType() +
                    ", contentLength=" + request.getContentLength());
            Enumeration headerNames = request.getHeaderNames();
            while (headerNames.hasMoreElements()) {
                String hname = headerNames.nextElement().toString();
                String hvalue = request.getHeader(hname);
                if (logger.isDebugEnabled())
                    logger.debug(hname + "=" + hvalue);
            }
        }

        // only deal with the headers from the white list
        if (this.headerNames != null) {
            // Each white-listed name is passed on in list order even when the request lacks that
            // header. In that case the value is null.
            for (String hname : this.headerNames) {
                // For a repeated header, getHeader returns only its first value.
                String hvalue = request.getHeader(hname);
                processHeader(hname, hvalue);
            }
        }
    }


    /**
     * Interacts with the right header values
     *
     * @param headerName the name of the header
     * @param headerValue the header value
     */
    protected abstract void processHeader(String headerName, String headerValue);


    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#handleFault(org.springframework.ws.context.MessageContext, java.lang.Object)
    */
    public boolean handleFault(MessageContext messageContext, Object endpoint) throws Exception {
        return true; // noop
    }


    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#handleRequest(org.springframework.ws.context.MessageContext, java.lang.Object)
    */
    public boolean handleRequest(MessageContext messageContext, Object endpoint) throws Exception {
        // If no transport context is bound to this thread, this throws NullPointerException. A
        // connection that is not an HttpServletConnection fails the cast with ClassCastException.
        TransportContext transport = TransportContextHolder.getTransportContext();
        HttpServletConnection connection = (HttpServletConnection) transport.getConnection();
        HttpServletRequest request = connection.getHttpServletRequest();

        processHttpRequest(request);

        // This always returns true, so header processing never blocks the request.
        return true;
    }


    /* (non-Javadoc)
    * @see org.springframework.ws.server.EndpointInterceptor#handleResponse(org.springframework.ws.context.MessageContext, java.lang.Object)
    */
    public boolean handleResponse(MessageContext messageContext, Object endpoint) throws Exception {
        return true; // noop
    }

}
