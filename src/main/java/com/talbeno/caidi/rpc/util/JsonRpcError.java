package com.talbeno.caidi.rpc.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * This annotation can be used to map an error code to exception types, i.e. to
 * specify what exception should be thrown in case of a specific error code.
 * </p>
 * 
 * For example, the following code defines a remote access interface that
 * defines a service exceptionsArgs that takes in a single
 * <code>struct Message</code> argument and throws exceptions that reference the
 * error data.
 * 
 * <pre>
 * interface Service {
 *   &#064;JsonRpcErrors({
 *       &#064;JsonRpcError(exception = NotPermittedException.class, code = -4260, message = &quot;unable to put message&quot;, data = &quot;struct Person&quot;),
 *       &#064;JsonRpcError(exception = AccessException.class, code = -4261, message = &quot;unable to access for other reason&quot;)
 *   })
 *   void put(Message m);
 * }
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface JsonRpcError {
	/**
	 * Returns JSON-RPC error code.
	 * 
	 * @return error code
	 */
	int code();
	
	/**
	 * Returns JSON-RPC error message.
	 * 
	 * @return error message
	 */
	String message() default "";
	
	/**
	 * Returns the type of exception associated with this error code.
	 * 
	 * @return exception type
	 */
	Class<? extends Throwable> exception();
	
	/**
	 * Returns the JSON representation of the error data.
	 * 
	 * @return textual representation of the error data
	 */
	String data() default "";
}
