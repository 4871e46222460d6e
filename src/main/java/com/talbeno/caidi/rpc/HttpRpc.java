/*
 * Makes one JSON-RPC call and turns its outcome into an RPCResponse for a callback. The endpoint
 * URL comes from the application for the given RequestType. The remote method name is the
 * RequestMethod constant's name, and the parameters are the request's data array. The request
 * sequence is copied into the response on every path. A reply with data, a reply without data, and
 * each caught exception all become a response with a ResultCode and a message.
 */
package com.talbeno.caidi.rpc;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.rpc.util.HttpException;
import com.talbeno.caidi.rpc.util.JsonRpcClientException;
import com.talbeno.caidi.rpc.util.JsonRpcHttpClient;
import com.talbeno.caidi.util.CommonUtils;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class HttpRpc {
    private static String TAG = HttpRpc.class.getSimpleName();

    /**
     * The callback may be null; the response is then built but not delivered.
     */
    public static void call(RPCRequest req,
            final HttpRpcCallback callback, RequestType type, RequestMethod method) {
        RPCResponse done = null;
        try {
            Log.d(TAG, "Send RPC method:" + method.name() + ", Seq:" + req.getSequence());
            String path = CaidiApplication.getInstance().getRequestPath(
                    type);
            RPCResponse response = new RPCResponse();
            response.setSequence(req.getSequence());
			// The literal is on the left of equals, so a null path is safe there; either case
			// gives a server error without any network call.
			if ("http://null".equals(path) || path == null) {
				response.setResultCode(ResultCode.RESPONSE_ERROR_SERVER);
				response.setResultMessage("服务异常，请在首页刷新");
			} else {
				URL url = new URL(path);
				JsonRpcHttpClient cl = new JsonRpcHttpClient(url);

				// logged-in users send their token with every request
				if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser)) {
					// A fresh header map is built per call, so requests made while no user is set
					// carry no token header.
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("token",
							CaidiApplication.getInstance().mUser.getToken());
					cl.setHeaders(headers);
				}

				// The remote method is the constant's name as written; for example
				// RequestMethod.login invokes "login".
				JsonNode result = cl.invoke(method.name(), req.getData(),
						JsonNode.class);

				if (CommonUtils.isNotNull(result)) {
					// Jackson's findValue searches the whole tree and returns the first match, so
					// a "message" field nested inside the result is also found.
					if (CommonUtils.isNotNull(result.findValue(RPCResponse.result.message
							.name()))) {
						// textValue returns null for a non-text node, so a numeric message leaves
						// the message null.
						response.setResultMessage(result.findValue(
								RPCResponse.result.message.name()).textValue());
					}
					if (CommonUtils.isNotNull(result.findValue(RPCResponse.result.data
							.name()))) {
						response.setResultCode(ResultCode.RESPONSE_DONE);
						// The data node is stored as JSON text; for example {"data":{"id":1}}
						// stores {"id":1}.
						response.setData(result.findValue(
								RPCResponse.result.data.name()).toString());
					} else {
						// This replaces any server message set just above, so a reply without data
						// always shows the generic text.
						response.setResultCode(ResultCode.RESPONSE_ERROR_SERVER);
						response.setResultMessage("服务异常");
					}
				} else {
					response.setResultCode(ResultCode.RESPONSE_ERROR_SERVER);
					response.setResultMessage("服务异常");
				}
			}

            // The callback runs after the try, so an exception it throws does not reach the
            // Throwable handler and the callback is invoked only once.
            done = response;
        } catch (MalformedURLException e) {
            Log.e(TAG, "Http RPC - ", e);
            RPCResponse response = new RPCResponse();
            response.setSequence(req.getSequence());
            response.setResultCode(ResultCode.RESPONSE_ERROR_SERVER);
            // The message comes from the exception itself, then from its cause, then falls back to
            // the generic text.
            String message = null;
            if (CommonUtils.isNotBlank(e.getMessage())) {
				message = e.getMessage();
			} else {
				if (CommonUtils.isNotNull(e.getCause())) {
					message = e.getCause().getMessage();
				}
			}
            if (CommonUtils.isNotBlank(message))
                response.setResultMessage(message);
            else
                response.setResultMessage("服务异常");
            if (callback != null)
                callback.run(response);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Http RPC - ", e);
            RPCResponse response = new RPCResponse();
            response.setSequence(req.getSequence());
            response.setResultCode(ResultCode.RESPONSE_ERROR_SERVER);
            String message = null;
            if (CommonUtils.isNotBlank(e.getMessage())) {
				message = e.getMessage();
			} else {
				if (CommonUtils.isNotNull(e.getCause())) {
					message = e.getCause().getMessage();
				}
			}
            if (CommonUtils.isNotBlank(message))
                response.setResultMessage(message);
            else
                response.setResultMessage("服务异常");
            if (callback != null)
                callback.run(response);
        } catch (Throwable e) {
            Log.e(TAG, "Http RPC - ", e);
            RPCResponse response = new RPCResponse();
            response.setSequence(req.getSequence());
            response.setResultCode(ResultCode.RESPONSE_ERROR_SERVER);
            String message = null;
            // If the error data is null, the exception message is used. If it has a textual
            // "message", that text is used. Otherwise, for example with {"message":5}, the message
            // stays null and the generic text is shown.
            if (e instanceof JsonRpcClientException) {
				JsonRpcClientException rpe = (JsonRpcClientException) e;
				JsonNode node = rpe.getData();
				if (CommonUtils.isNull(node)) {
					message = e.getMessage();
				} else if (node.has("message")
						&& node.get("message").isTextual()) {
					message = node.get("message").asText();
				}
            } else if (e instanceof ConnectException) {
            	message ="服务器链接异常";
			} else if (e instanceof HttpException) {
				message ="服务器链接异常";
			} else if (CommonUtils.isNotBlank(e.getMessage())) {
			    // This expects text like {"error":{"message":"..."}}; anything else containing
			    // "error" is shown as it is.
			    if (e.getMessage().contains("error")) {
			    	try {
			    		// For '{"error":{"message":"bad"}}' this yields "bad". A missing "error"
			    		// object makes getJSONObject return null, and the resulting
			    		// NullPointerException is caught below. A missing inner "message" yields
			    		// null and therefore the generic text.
			    		message = JSON.parseObject(e.getMessage()).getJSONObject("error").getString("message");
			    	} catch (RuntimeException ex) {
			    		message = e.getMessage();
			    	}
				} else {
					message = e.getMessage();
				}
			} else if (CommonUtils.isNotNull(e.getCause())) {
				message = e.getCause().getMessage();
			}
			if (CommonUtils.isNotBlank(message))
				response.setResultMessage(message);
			else
                response.setResultMessage("服务异常");
			if (callback != null)
                callback.run(response);
        }
        // done is set only when the try block ends normally, so this runs only when no catch block
        // ran.
        if (done != null && callback != null)
            callback.run(done);
    }
}
