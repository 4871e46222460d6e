/*
 * Stand-in for the JSON-RPC 2.0 variant of segment's retrofit-jsonrpc, which can't be had here: thrown by the
 * response converter when the server answers with an "error" member instead of a "result".
 */
package com.segment.jsonrpc;

public class JsonRPCErrorException extends RuntimeException {
    private final JsonRPCError error;

    public JsonRPCErrorException(JsonRPCError error) {
        super("JSON-RPC error " + error.code + ": " + error.message);
        this.error = error;
    }

    public JsonRPCError getError() {
        return error;
    }
}
