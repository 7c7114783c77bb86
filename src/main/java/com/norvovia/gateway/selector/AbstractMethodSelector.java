package com.norvovia.gateway.selector;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class implementations of the {@link #getMethods(Object)} and {@link #filterMethods(Method[])}
 * methods.
 *
 */
public abstract class AbstractMethodSelector implements MethodSelector {

    /* (non-Javadoc)
    * @see com.norvovia.gateway.selector.MethodSelector#filterMethods(java.lang.reflect.Method[])
    */
    @Override
    public Method[] filterMethods(Method[] methods) {
        // The input order is kept, and an empty input gives an empty array, never null.
        List<Method> result = new ArrayList<Method>();
        for (Method m : methods) {
            if (accept(m))
                result.add(m);
        }
        return result.toArray(new Method[result.size()]);
    }


    /* (non-Javadoc)
    * @see com.norvovia.gateway.selector.MethodSelector#getMethods(java.lang.Object)
    */
    @Override
    public Method[] getMethods(Object target) {
        Class<?> targetClass = target.getClass();
        // This returns the public, non-synthetic methods declared on the runtime class itself, but
        // no inherited ones, in no guaranteed order. A null target throws NullPointerException.
        List<Method> methods = new ArrayList<Method>();
        for (Method m : targetClass.getDeclaredMethods()) {
            if (Modifier.isPublic(m.getModifiers()) && !m.isSynthetic())
                methods.add(m);
        }
        return filterMethods(methods.toArray(new Method[methods.size()]));
    }

}
