/*
 * Holds the result of one call: a ResultCode, a message to show, the request's sequence, and the
 * reply's data node as JSON text.
 */
package com.talbeno.caidi.rpc;

import java.io.Serializable;

public class RPCResponse implements Serializable {

	private static final long serialVersionUID = 1L;
    private ResultCode resultCode;
    private String resultMessage;
    private String sequence;
    private String data;

    public String getData() {
        return data;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getSequence() {
        return sequence;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    @Override
	public String toString() {
		// Joins the four fields with "==="; null fields print as "null".
		return sequence +"==="+resultCode+"==="+resultMessage+"==="+data;
	}

    // field names looked up in the JSON-RPC result
    public static enum result {
        message, data
    }
}
