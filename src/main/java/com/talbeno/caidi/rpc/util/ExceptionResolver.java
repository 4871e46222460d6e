package com.talbeno.caidi.rpc.util;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * This interface defines a strategy for resolving JSON-RPC error data and
 * constructing client-side exceptions.
 */
public interface ExceptionResolver {
	/**
	 * Resolves exception based on a JSON-RPC error descriptor.
	 * 
	 * @param error
	 *            JSON-RPC error descriptor
	 * @return a client-side exception
	 */
	Throwable resolveException(ObjectNode error);
}
