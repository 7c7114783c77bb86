package com.norvovia.gateway.publishmethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation highlights which methods will actually be available at the endpoint in contrast to others which
 * are available in the code, but de-activated for the current deployment.  The programmer should put the annotation
 * on the EndPoint class in order to publish one of its methods.
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PublishMethod {

    /**
     * @return the name of the method to publish
     */
    String value();


    /**
     * @return the starting time of the method's deployment
     */
    String since() default "Now";


    /**
     * @return the expiration time of the method's deployment
     */
    String until() default "Forever";
}
