/*
 * Selects reflected methods by accepting only those marked with the SupportedMethod annotation.
 */
package com.norvovia.gateway.supportedmethods;

import com.norvovia.gateway.selector.AbstractMethodSelector;
import com.norvovia.gateway.util.AnnotationChecker;

import java.lang.reflect.Method;

public final class SupportedMethodSelecter extends AbstractMethodSelector
{
    public SupportedMethodSelecter ()
    {

    }

    @Override
    public boolean accept ( Method method )
    {
        // Presence alone decides; the since and until values are not consulted.
        return AnnotationChecker.hasAnnotation ( method, SupportedMethod.class );
    }
}
