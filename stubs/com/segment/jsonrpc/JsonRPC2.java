/*
 * Stand-in for the JSON-RPC 2.0 variant of segment's retrofit-jsonrpc, which can't be had here: names the remote
 * method of a Retrofit interface method; JsonRPCConverterFactory wraps and unwraps the call with it.
 */
package com.segment.jsonrpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonRPC2 {
    /** The JSON-RPC method name, e.g. "city.opened". */
    String value();
}
