/*
 * Declares the JSON-RPC calls for products, accounts, orders, payment, wallet and customer data,
 * and builds a client for them from a base URL the caller gives. Every method posts to
 * api/v3/app.rpc. The @JsonRPC2 name selects the remote method, and the @Body map is serialized as
 * its named params. Calls that take a @Header("token") send the login token as an HTTP header, not
 * inside the params. MainRpcFactory.create builds the same converter and timeout stack as the
 * app-level factory, and each returned Observable sends its request only when subscribed.
 */
package com.talbeno.caidi.data.rpc;

import com.talbeno.caidi.data.model.Activity;
import com.talbeno.caidi.data.model.ActivityInfo;
import com.talbeno.caidi.data.model.BannerInfo;
import com.talbeno.caidi.data.model.LoginInfo;
import com.talbeno.caidi.data.model.Message;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.PageResult;
import com.talbeno.caidi.data.model.PartitionInfo;
import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.data.model.WalletTradeInfo;
import com.talbeno.caidi.data.model.WeiXinInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.segment.jsonrpc.JsonRPC2;
import com.segment.jsonrpc.JsonRPCConverterFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * A Map<String, Long> body can hold only whole-number values. Calls whose params need text,
 * decimals or collections take Map<String, Object> instead, and Gson writes either kind as a JSON
 * object of named params.
 */
public interface MainRpcApi {
    @JsonRPC2("product.new")
    @POST("api/v3/app.rpc")
    Observable<List<Product>> getNewProducts(@Body Map<String, Long> params);

    @JsonRPC2("product.common")
    @POST("api/v3/app.rpc")
    Observable<List<Product>> getCommonProducts(@Body Map<String, Long> params, @Header("token") String token);

    @JsonRPC2("activity")
    @POST("api/v3/app.rpc")
    Observable<List<Activity>> getActivities(@Body Map<String, Long> params);

    @JsonRPC2("account.register")
    @POST("api/v3/app.rpc")
    Observable<Map<String, Long>> register(@Body Map<String, Object> params);

    @JsonRPC2("account.register.smscode")
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> sendRegisterSmsCode(@Body Map<String, String> params);

    @JsonRPC2("account.login")
    @POST("api/v3/app.rpc")
    Observable<LoginInfo> login(@Body Map<String, String> params);

    @JsonRPC2("customer.info")
    @POST("api/v3/app.rpc")
    Observable<User> getCustomerInfo(@Body Map<String, Long> params, @Header("token") String token);

    @JsonRPC2("product.category.all")
    @POST("api/v3/app.rpc")
    Observable<List<ProductCategory>> getProductCategories(@Body Map<String, Long> params);

    @JsonRPC2("product.ids")
    @POST("api/v3/app.rpc")
    Observable<List<Product>> getProductsByIds(@Body Map<String, Object> params);

    @JsonRPC2("product.info")
    @POST("api/v3/app.rpc")
    Observable<Product> getProductInfo(@Body Map<String, Long> params);

    @JsonRPC2("product.search")
    @POST("api/v3/app.rpc")
    Observable<PageResult<Product>> searchProducts(@Body Map<String, Object> params);

    @JsonRPC2("account.password.update")
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> updatePassword(@Body Map<String, String> params);

    @JsonRPC2("placeOrder.add")
    @POST("api/v3/app.rpc")
    Observable<PlaceOrderInfo> addPlaceOrder(@Body Map<String, Object> params, @Header("token") String token);

    /**
     * The result is read as a string, so a JSON string arrives without its quotes. A JSON object
     * or array result fails Gson's string read and surfaces as onError.
     */
    @JsonRPC2("placeOrder.cancel")
    @POST("api/v3/app.rpc")
    Observable<String> cancelPlaceOrder(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("orderEnvirment.get")
    @POST("api/v3/app.rpc")
    Observable<PayInfo> getOrderEnvironment(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("orderUnified")
    @POST("api/v3/app.rpc")
    Observable<WeiXinInfo> unifyOrder(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("orderPayNotify")
    @POST("api/v3/app.rpc")
    Observable<String> notifyOrderPaid(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("aliOrderPrepay")
    @POST("api/v3/app.rpc")
    Observable<String> prepayAliOrder(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("orderInfo.get")
    @POST("api/v3/app.rpc")
    Observable<OrderInfo> getOrderInfo(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("activityAward.get")
    @POST("api/v3/app.rpc")
    Observable<ActivityInfo> getActivityAward(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("order.list")
    @POST("api/v3/app.rpc")
    Observable<PageResult<OrderInfo>> getOrders(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("order.cancel")
    @POST("api/v3/app.rpc")
    Observable<String> cancelOrder(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("customer.info.save")
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> saveCustomerInfo(@Body Map<String, Object> params);

    @JsonRPC2("customer.logo.save")  //更新头像到系统
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> saveCustomerLogo(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("home.banner")    //获取大shop首页滚动图片
    @POST("api/v3/app.rpc")
    Observable<List<BannerInfo>> getHomeBanners(@Body Map<String, Long> params);

    @JsonRPC2("partition.promotion.product")    //获取分区促销商品
    @POST("api/v3/app.rpc")
    Observable<List<Product>> getPartitionPromotionProducts(@Body Map<String, Long> params);

    @JsonRPC2("partition.list")     //获取分区
    @POST("api/v3/app.rpc")
    Observable<List<PartitionInfo>> getPartitions(@Body Map<String, Long> params);

    @JsonRPC2("customer.points")    //用户积分
    @POST("api/v3/app.rpc")
    Observable<Map<String, Long>> getCustomerPoints(@Body Map<String, Long> params, @Header("token") String token);

    @JsonRPC2("customer.service.phone") //客服电话
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> getServicePhone(@Body Map<String, Long> params);

    @JsonRPC2("customer.messages")  //消息
    @POST("api/v3/app.rpc")
    Observable<List<Message>> getCustomerMessages(@Body Map<String, Long> params, @Header("token") String token);

    @JsonRPC2("account.password.forget.smscode")  //忘记密码 发送短信
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> sendForgotPasswordSmsCode(@Body Map<String, String> params);

    @JsonRPC2("account.password.reset")  //忘记密码 新密码
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> resetPassword(@Body Map<String, String> params);

    @JsonRPC2("wallet.balance")  //钱包
    @POST("api/v3/app.rpc")
    Observable<Map<String, BigDecimal>> getWalletBalance(@Body Map<String, Long> params, @Header("token") String token);

    @JsonRPC2("wallet.trade.records")   //钱包充值历史
    @POST("api/v3/app.rpc")
    Observable<PageResult<WalletTradeInfo>> getWalletTradeRecords(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("wallet.recharge")   //钱包充值
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> rechargeWallet(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("wallet.unified")      //统一下单
    @POST("api/v3/app.rpc")
    Observable<WeiXinInfo> unifyWallet(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("aliWalletPrepay")   //钱包支付宝支付
    @POST("api/v3/app.rpc")
    Observable<String> prepayAliWallet(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("activity.product.info")    //get product with activity
    @POST("api/v3/app.rpc")
    Observable<Product> getActivityProductInfo(@Body Map<String, Long> params);

    @JsonRPC2("customer.device.bind")   //设备绑定
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> bindCustomerDevice(@Body Map<String, Object> params, @Header("token") String token);

    @JsonRPC2("shake.plate.url")   //game url
    @POST("api/v3/app.rpc")
    Observable<Map<String, String>> getShakePlateUrl(@Body Map<String, Object> params, @Header("token") String token);

    class MainRpcFactory {
        /**
         * Unlike AppRpcFactory, this takes the base URL from the caller. Retrofit rejects a value
         * that is not an HTTP URL or whose path does not end in '/'.
         */
        public static MainRpcApi create(String baseUrl) {
            // The Z in the date pattern is quoted, so it is matched as a literal letter and not
            // parsed as a zone offset. The AutoValue adapter factory lets Gson build the immutable
            // model classes.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new com.ryanharter.auto.value.gson.AutoValueGsonTypeAdapterFactory())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
            // Each call builds a new OkHttpClient with its own connection pool, so services made
            // by separate create calls never share connections. The connect, read and write
            // timeouts are each 30 seconds.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();

            // RxJavaCallAdapterFactory.create() runs each request synchronously on the thread that
            // subscribes, so the network call happens on whatever thread subscribeOn selects, or
            // on the caller's thread if none is set.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(JsonRPCConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(MainRpcApi.class);
        }
    }
}
