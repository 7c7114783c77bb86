package com.norvovia.gateway.endpoint.selector;

import com.norvovia.gateway.selector.MethodSelector;
import com.norvovia.gateway.selector.QNameSelector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;

/**
 * A QNameSelector that extracts QName information from {@link PayloadRoot} annotations
 * on {@link Method}s.
 *
 */
public final class PayloadRootQNameSelector implements QNameSelector {

    Logger logger = Logger.getLogger(PayloadRootQNameSelector.class);

    private MethodSelector methodSelector;


    /**
     * Creates a {@link PayloadRootQNameSelector} with the specified {@link MethodSelector}
     *
     * @param methodSelector the {@link MethodSelector} to be used by {@link #getWebMethodQNames(Object)}
     */
    public PayloadRootQNameSelector(MethodSelector methodSelector) {
        this.methodSelector = methodSelector;
    }


    /**
     * Gets the {@link QName}s for the {@link PayloadRoot} annotations on
     * all {@link Method}s in the specified endpoint.  Uses the {@link MethodSelector}
     * defined at construction time to determine which Methods are acceptable.
     *
     * @param endpoint the target endpoint {@link Method}s
     * @return Collection of {@link QName}s targets of the specified endpoint.
     */
    @Override
    public Collection<QName> getWebMethodQNames(Object endpoint) {
        List<QName> results = new ArrayList<QName>();
        // Candidates come from the selector given at construction. Methods without PayloadRoot are
        // skipped rather than failing the whole lookup.
        for (Method m : methodSelector.getMethods(endpoint)) {
            QName webMethod = getWebServiceMethodQName(m);
            // The result may be empty but is never null. It can hold duplicates when two methods
            // share a namespace and local part.
            if (webMethod != null)
                results.add(webMethod);
        }
        return results;
    }


    /**
     * Gets the QName from the PayloadRoot annotation on the {@link Method}'s annotation.
     *
     * @param m a method annotated with PayloadRoot
     * @return the {@link QName} corresponding to the PayloadRoot metadata fields, or null if the
     *         method has no PayloadRoot annotation.
     */
    @Override
    public QName getWebServiceMethodQName(Method m) {
        PayloadRoot annotation = m.getAnnotation(PayloadRoot.class);
        // This returns null with a warning instead of throwing, so callers must check the result
        // for null.
        if (annotation == null) {
            logger.warn("Method does not have the expected PayloadRoot annotation: " + m);
            return null;
        }
        String namespace = annotation.namespace();
        String localPart = annotation.localPart();
        // Namespace "urn:a" with local part "ping" gives the QName {urn:a}ping, and an empty
        // namespace gives a QName with no namespace URI.
        return new QName(namespace, localPart);
    }

}
