/*
 * Stand-in for the JSON-RPC 2.0 variant of segment's retrofit-jsonrpc, which can't be had here: the "error"
 * member of a JSON-RPC 2.0 response.
 */
package com.segment.jsonrpc;

public class JsonRPCError {
    public final int code;
    public final String message;

    public JsonRPCError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
