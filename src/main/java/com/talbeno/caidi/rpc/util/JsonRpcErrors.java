package com.talbeno.caidi.rpc.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be used to wrap multiple {@link JsonRpcError} annotations
 * in order to map one or more error codes to different exceptions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsonRpcErrors {
	/**
	 * JsonRpcError targets annotation types only, so it can be applied through this container on a
	 * method.
	 */
	JsonRpcError[] value();
}
