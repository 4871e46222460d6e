/*
 * Stand-in for the JSON-RPC 2.0 variant of segment's retrofit-jsonrpc, which can't be had here. For an interface
 * method annotated @JsonRPC2("name") it sends the @Body, converted by the next converter (the app's Gson), as
 * {"jsonrpc":"2.0","method":"name","params":<body>,"id":n}, and answers the "result" of the response, converted
 * by the next converter to the declared type, or throws JsonRPCErrorException for an "error" member.
 * Methods without @JsonRPC2 are left to the next converter.
 */
package com.segment.jsonrpc;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonRPCConverterFactory extends Converter.Factory {

    private static final AtomicLong nextId = new AtomicLong(1);

    public static JsonRPCConverterFactory create() {
        return new JsonRPCConverterFactory();
    }

    private JsonRPCConverterFactory() {
    }

    private static JsonRPC2 findMethod(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof JsonRPC2) {
                return (JsonRPC2) annotation;
            }
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        final JsonRPC2 method = findMethod(methodAnnotations);
        if (method == null) {
            return null;
        }
        final Converter<Object, RequestBody> params =
                retrofit.nextRequestBodyConverter(this, type, parameterAnnotations, methodAnnotations);
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object body) throws IOException {
                RequestBody paramsBody = params.convert(body);
                Buffer buffer = new Buffer();
                paramsBody.writeTo(buffer);
                String request = "{\"jsonrpc\":\"2.0\",\"method\":" + new JsonPrimitive(method.value())
                        + ",\"params\":" + buffer.readUtf8() + ",\"id\":" + nextId.getAndIncrement() + "}";
                return RequestBody.create(paramsBody.contentType(), request);
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        if (findMethod(annotations) == null) {
            return null;
        }
        final Converter<ResponseBody, Object> result = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                JsonElement response;
                try {
                    response = new JsonParser().parse(body.charStream());
                } catch (RuntimeException e) {
                    throw new IOException("Not a JSON-RPC response", e);
                } finally {
                    body.close();
                }
                if (!response.isJsonObject()) {
                    throw new IOException("Not a JSON-RPC response: " + response);
                }
                JsonObject envelope = response.getAsJsonObject();
                JsonElement error = envelope.get("error");
                if (error != null && error.isJsonObject()) {
                    JsonObject e = error.getAsJsonObject();
                    int code = e.has("code") && e.get("code").isJsonPrimitive() ? e.get("code").getAsInt() : 0;
                    String message = e.has("message") && e.get("message").isJsonPrimitive()
                            ? e.get("message").getAsString() : null;
                    throw new JsonRPCErrorException(new JsonRPCError(code, message));
                }
                JsonElement value = envelope.has("result") ? envelope.get("result") : JsonNull.INSTANCE;
                return result.convert(ResponseBody.create(body.contentType(), value.toString()));
            }
        };
    }
}
