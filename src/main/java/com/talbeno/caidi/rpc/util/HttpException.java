/*
 * An unchecked exception that wraps an IOException; HttpRpc shows it as a connection error.
 */
package com.talbeno.caidi.rpc.util;

import java.io.IOException;

/**
 * Generic http client exceptions.
 */
public class HttpException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public HttpException(String message, IOException cause) {
		super(message, cause);
	}
}
