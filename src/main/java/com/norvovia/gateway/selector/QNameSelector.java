package com.norvovia.gateway.selector;

import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * An interface for extracting QNames from the {@link WebMethod} annotations possibly resident
 * on an endpoint.
 *
 */
public interface QNameSelector {

    /**
     * Get {@link QName}s from the possible {@link WebMethod} values of the supplied endpoint target object.
     *
     * @param endpoint target endpoint
     * @return Collection of {@link QName}s targets of the specified endpoint.
     */
    public Collection<QName> getWebMethodQNames(Object endpoint);


    /**
     * Get {@link QName} from the {@link WebMethod} values of the supplied method object.
     *
     * @param m method
     * @return the {@link QName} corresponding to the WebMethod metadata fields.
     * @throws IllegalArgumentException if the method has no WebMethod annotation
     */
    public QName getWebServiceMethodQName(Method m) throws IllegalArgumentException;

}
