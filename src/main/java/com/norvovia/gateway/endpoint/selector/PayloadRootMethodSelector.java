package com.norvovia.gateway.endpoint.selector;

import com.norvovia.gateway.selector.CompositeMethodSelector;
import com.norvovia.gateway.selector.MethodSelector;

import java.lang.reflect.Method;

import org.springframework.ws.server.endpoint.annotation.PayloadRoot;

/**
 * The {@link PayloadRootMethodSelector} will accept only {@link Method}s that have the {@link PayloadRoot}
 * annotation.
 *
 */
public class PayloadRootMethodSelector extends CompositeMethodSelector {


    /**
     * Composes a {@link PayloadRootMethodSelector} with the specified {@link MethodSelector}
     *
     * @param wrappedSelector The selector wrapped by this one.
     */
    public PayloadRootMethodSelector(MethodSelector wrappedSelector) {
        super(wrappedSelector);
    }


    /* (non-Javadoc)
    * @see com.norvovia.gateway.selector.AbstractMethodSelector#accept(java.lang.reflect.Method)
    */
    @Override
    public boolean accept(Method method) {
        // Only the annotation is checked here. In getMethods the wrapped selector has already
        // narrowed the candidates, but a direct call to accept tests the annotation alone.
        return method.isAnnotationPresent(PayloadRoot.class);
    }

}
