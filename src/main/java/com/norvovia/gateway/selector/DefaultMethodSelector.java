package com.norvovia.gateway.selector;

import java.lang.reflect.Method;

/**
 * A {@link MethodSelector} that accepts all methods from an object ala {@link MethodSelector#getMethods(Object)}
 *
 */
public class DefaultMethodSelector extends AbstractMethodSelector {

    /* (non-Javadoc)
    * @see com.norvovia.gateway.selector.AbstractMethodSelector#accept(java.lang.reflect.Method)
    */
    @Override
    public boolean accept(Method method) {
        // Everything is accepted, so getMethods returns every public method declared directly on
        // the target's class.
        return true;
    }

}
