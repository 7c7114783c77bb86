package com.norvovia.gateway.supportedmethods;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Apply this annotation to a method to mark it as a supported method.
 * 
 * 
 */
@Target ( ElementType.METHOD )
@Retention ( RetentionPolicy.RUNTIME )
public @interface SupportedMethod
{
    /**
     * @return a String representation of the version that started
     *         support for the method.
     */
    String since () default "Now";

    /**
     * @return a String representation of the version that end
     *         support for the method.
     */
    String until () default "Forever";
}
