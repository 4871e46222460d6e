/*
 * Carries the JSON-RPC parameters and a sequence string that HttpRpc copies into the matching
 * response for log correlation.
 */
package com.talbeno.caidi.rpc;

import java.io.Serializable;

public class RPCRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private Object[] data;
	private String sequence;

	public Object[] getData() {
		return this.data;
	}

	public String getSequence() {
		return this.sequence;
	}

	public void setData(Object[] data) {
		this.data = data;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

}
