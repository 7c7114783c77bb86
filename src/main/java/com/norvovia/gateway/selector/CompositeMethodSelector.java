package com.norvovia.gateway.selector;

import java.lang.reflect.Method;

/**
 * An Abstract implementation for filter Method Selectors that uses a
 * delegated Method Selector to provide the input methods (via {@link #getMethods(Object)}) before it applies the
 * {@link #accept(Method)} method to further filter the list of Methods.
 *
 */
public abstract class CompositeMethodSelector extends AbstractMethodSelector {

    private MethodSelector wrappedSelector;


    /**
     * Creates a {@link CompositeMethodSelector} with a wrapped {@link MethodSelector}
     *
     * @param wrappedSelector the wrapped {@link MethodSelector} to be used in {@link #getMethods(Object)}
     */
    public CompositeMethodSelector(MethodSelector wrappedSelector) {
        this.wrappedSelector = wrappedSelector;
    }


    /**
     * Returns the list of Methods in the target object that are both accepted by the
     * Wrapped Selector (see {@link #CompositeMethodSelector(MethodSelector)}) as
     * well as this Selector's filter {@link #accept(Method)}
     *
     * @param target the target object to be examined.
     * @return an array of 0 or mor methods from the target that satisfy the
     *         wrapped selector as well as the {@link #accept(Method)} method.
     */
    @Override
    public Method[] getMethods(Object target) {
        // The wrapped selector supplies the candidates, and this selector's accept then narrows
        // them, so nested selectors combine their filters with AND. A null wrapped selector fails
        // here with NullPointerException.
        Method[] methods = wrappedSelector.getMethods(target);
        return filterMethods(methods);
    }

}
