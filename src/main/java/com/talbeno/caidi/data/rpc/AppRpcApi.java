/*
 * Declares the JSON-RPC calls the app can make before login: open cities, the city server for a
 * mobile number, app version info and logo upload. It also builds a client for them. Every method
 * posts to api/v3/app.rpc, and the @JsonRPC2 name picks the remote method. AppRpcFactory.create
 * reads the base URL from the application instance each time it is called. It wires Retrofit so
 * that a JSON-RPC converter wraps the params and unwraps the result, and Gson maps the inner
 * values.
 */
package com.talbeno.caidi.data.rpc;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.model.City;
import com.talbeno.caidi.data.model.Version;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.segment.jsonrpc.JsonRPC2;
import com.segment.jsonrpc.JsonRPCConverterFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * app无需登录可以调用的rpc接口（应用相关）
 */
public interface AppRpcApi {
    /**
     * The varargs body becomes the params array, so calling with no arguments sends an empty
     * array.
     */
    @JsonRPC2("city.opened")
    @POST("api/v3/app.rpc")
    Observable<List<City>> fetchOpenedCities(@Body Object... data);

    /**
     * @param params mobileNo: 手机号
     */
    @JsonRPC2("city.server")
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> fetchCityServer(@Body Map<String, String> params);

    @JsonRPC2("android.app.version")
    @POST("api/v3/app.rpc")
    Observable<Version> fetchAppVersion(@Body Object... data);

    @JsonRPC2("customer.logo.upload")    //上传头像
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> uploadCustomerLogo(@Body Map<String, String> params);

    class AppRpcFactory {
        public static AppRpcApi create() {
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new com.ryanharter.auto.value.gson.AutoValueGsonTypeAdapterFactory())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();

            // The JSON-RPC factory has to be added before the Gson one. Retrofit asks converter
            // factories in order, and Gson accepts any type, so if Gson came first it would
            // serialize the bare body without the request envelope.
            return new Retrofit.Builder()
                    .baseUrl(CaiDiApplication.getInstance().getMainAddress())
                    .client(okHttpClient)
                    .addConverterFactory(JsonRPCConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(AppRpcApi.class);
        }
    }
}
