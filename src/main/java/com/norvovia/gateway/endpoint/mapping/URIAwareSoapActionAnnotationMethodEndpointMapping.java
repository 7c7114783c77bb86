package com.norvovia.gateway.endpoint.mapping;

import java.lang.reflect.Method;

import org.springframework.util.Assert;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.ws.server.endpoint.MethodEndpoint;
import org.springframework.ws.soap.server.endpoint.mapping.SoapActionAnnotationMethodEndpointMapping;

/**
 * An extension to the {@link SoapActionAnnotationMethodEndpointMapping} that knows the endpoint value
 *
 */
public class URIAwareSoapActionAnnotationMethodEndpointMapping extends SoapActionAnnotationMethodEndpointMapping {

    private String endPointBeanName;

    /**
     * the name of the endpoint bean
     *
     * @return the name of the endpoint bean.
     */
    public String getEndPointBeanName() {
        return endPointBeanName;
    }

    /**
     * Sets the name of the endpoint bean.
     *
     * @param endPointBeanName the name of the endpoint bean.
     */
    public void setEndPointBeanName(String endPointBeanName) {
        this.endPointBeanName = endPointBeanName;
    }

    /**
     * Registers the methods of the given bean that have a lookup key, but only when the bean is the
     * configured endpoint bean; other beans are skipped.
     *
     * @param beanName the name of the bean
     */
    protected void registerMethods(final String beanName) {
        // A null or blank bean name fails fast with IllegalArgumentException before the comparison
        // below.
        Assert.hasText(beanName, "'beanName' must not be empty");
        // Only the configured endpoint bean is mapped, and every other bean is skipped. If
        // endPointBeanName was never set, no bean matches and nothing is registered.
        if (!beanName.equals(endPointBeanName)) {
            return;
        }
        Class endpointClass = getApplicationContext().getType(beanName);
        // doWithMethods also visits methods inherited from superclasses, not only those declared
        // on the bean's own class.
        ReflectionUtils.doWithMethods(endpointClass, new ReflectionUtils.MethodCallback() {
            public void doWith(Method method) throws IllegalArgumentException, IllegalAccessException {
                String key = getLookupKeyForMethod(method);
                // Methods that have no SOAP action key are ignored.
                if (StringUtils.hasLength(key)) {
                    registerEndpoint(key, new MethodEndpoint(beanName, getApplicationContext(), method));
                }
            }
        });
    }
}
