/*
 * Runtime-retained method marker that the statistics aspect matches; operation names the
 * per-customer statistics bucket, and batchedOperation turns on batch-size counting.
 */
package com.norvovia.gateway.client.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Required;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MonitoredOperation {
	@Required
	String operation() default "";
	
	boolean batchedOperation() default false;
}
