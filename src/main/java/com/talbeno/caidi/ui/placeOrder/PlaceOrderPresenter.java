/*
 * Drives the place-order screen: it submits the order, fetches payment and activity details, runs
 * Alipay and WeChat payments, and reacts to app-wide events posted on the RxBus. Each remote call
 * follows the same pattern: cancel that call's previous Subscription, run the DataRepository call
 * on the io scheduler, deliver the result on the main thread, and on error check for the
 * token-error message before showing it. attachView subscribes to five bus event types and
 * detachView cancels every stored Subscription. A WeChat payment completes out of band:
 * payWithWechat sets waitingWxPay, and the PayResultEvent handler clears it when the result
 * arrives.
 */
package com.talbeno.caidi.ui.placeOrder;

import android.app.Activity;
import android.text.TextUtils;

import timber.log.Timber;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.PayAndActivityInfo;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.PayResult;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ConfigPersistent public class PlaceOrderPresenter extends PresenterHolder<PlaceOrderView> {
    private final DataRepository orderRepository;
    private RxBus rxBus;
    /**
     * There is one Subscription per kind of request or event. Starting a new request of one kind
     * cancels only the previous request of that same kind.
     */
    private Subscription payInfoSubscription;
    private Subscription productsSubscription;
    private Subscription aliPaySubscription;
    private Subscription wxPaySubscription;
    private Subscription payResultSubscription;
    private Subscription priceSubscription;
    private Subscription finishSubscription;
    private Subscription refreshSubscription;
    private Subscription reloadSubscription;
    private Subscription addOrderSubscription;

    /**
     * Set just before a WeChat request is sent, and cleared by the first PayResultEvent that
     * follows. Pay results that arrive while it is false are ignored.
     */
    private boolean waitingWxPay = false;

    @Inject
    public PlaceOrderPresenter(DataRepository orderRepository, RxBus rxBus) {
        this.orderRepository = orderRepository;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(PlaceOrderView mvpView) {
        super.attachView(mvpView);

        // Cancelling first means a second attachView does not leave two subscriptions live, which
        // would handle each event twice.
        SubscriptionUtils.unsubscribe(payResultSubscription);
        // Results are observed on the main thread because every handler here calls into the view.
        payResultSubscription = rxBus.toObservable(BusEvent.PayResultEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.PayResultEvent>() {
                    @Override public void call(BusEvent.PayResultEvent event) {
                        // The flag is cleared before the result is checked, so only the first
                        // result after a WeChat request is acted on, whether it reports success or
                        // failure.
                        if (waitingWxPay) {
                            waitingWxPay = false;
                            // type 5 is the WeChat pay response, errCode 0 means paid
                            if (event.response.getType() == 5 && event.response.errCode == 0) {
                                getView().showPaySuccess("");
                            } else {
                                getView().showMessage("付款失败");
                            }
                        }
                    }
                });

        SubscriptionUtils.unsubscribe(priceSubscription);
        priceSubscription = rxBus.toObservable(BusEvent.PriceEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.PriceEvent>() {
                    @Override public void call(BusEvent.PriceEvent event) {
                        // A wallet recharge posts the new balance; the wallet pay type shows it.
                        getView().showBalance(event.price);
                    }
                });

        // Each closing event maps to its own view callback, which leaves the view to decide how to
        // close.
        SubscriptionUtils.unsubscribe(finishSubscription);
        finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override public void call(BusEvent.FinishEvent event) {
                        getView().closeScreen();
                    }
                });

        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override public void call(BusEvent.RefreshEvent event) {
                        getView().closeOnRefresh();
                    }
                });

        SubscriptionUtils.unsubscribe(reloadSubscription);
        reloadSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override public void call(BusEvent.ReloadEvent event) {
                        getView().closeOnReload();
                    }
                });
    }

    @Override
    public void detachView() {
        // Cancels every stored request and event subscription so that none of them calls back
        // after detaching. The references stay in place, and the null checks cover kinds that were
        // never started.
        super.detachView();

        if (addOrderSubscription != null) addOrderSubscription.unsubscribe();
        if (payInfoSubscription != null) payInfoSubscription.unsubscribe();
        if (productsSubscription != null) productsSubscription.unsubscribe();
        if (aliPaySubscription != null) aliPaySubscription.unsubscribe();
        if (payResultSubscription != null) payResultSubscription.unsubscribe();
        if (wxPaySubscription != null) wxPaySubscription.unsubscribe();
        if (priceSubscription != null) priceSubscription.unsubscribe();
        if (finishSubscription != null) finishSubscription.unsubscribe();
        if (reloadSubscription != null) reloadSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    public void createOrder(final PlaceOrderInfo placeOrderInfo, final boolean hasActivity,
            final String serialNumber, final int payType, final int payStatus, final double amount,
            final String remark, final String receiveTime,
            final List<Long> orderProducts) {
        // Does nothing without an attached view, because every outcome is reported to the view.
        if (!isViewAttached()) return;

        // A blank receiveTime stops here with a prompt to pick a delivery time, before any request
        // is made.
        if (CheckUtils.isBlank(receiveTime)) {
            getView().showMessage("请选择配送时间");
            return;
        }

        SubscriptionUtils.unsubscribe(addOrderSubscription);
        addOrderSubscription = orderRepository.payOrder(serialNumber, payType, payStatus, amount,
                remark, receiveTime, hasActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Map<String, Object>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "There was an error add the order.");
                        final String errorMsg = getErrorMessage(e);
                        // A token error is detected by comparing the message text with the
                        // application's mTokenError string. The message is still shown afterwards.
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        getView().showMessage(errorMsg);
                    }

                    @Override public void onNext(Map<String, Object> map) {
                        // The "message" entry of the result map carries the order number.
                        String orderNumber = (String) map.get("message");
                        // With an activity, the product ids go to updateProducts, which reports
                        // the created order itself. Otherwise the returned OrderInfo is posted as
                        // an OrderEvent, with false as its second argument, before the view is
                        // told.
                        if (hasActivity) {
                            updateProducts(orderNumber, orderProducts);
                        } else {
                            OrderInfo orderInfo = (OrderInfo) map.get("order");
                            rxBus.post(BusEvent.OrderEvent.create(serialNumber, false, orderInfo));
                            getView().showOrderCreated(orderNumber);
                        }
                    }
                });
    }

    /**
     * Sends removeProducts for the order's product ids. The order is reported as created whatever
     * the outcome.
     */
    public void updateProducts(final String orderNumber, List<Long> orderProducts) {
        if (!isViewAttached()) return;

        SubscriptionUtils.unsubscribe(productsSubscription);
        productsSubscription = orderRepository.removeProducts(orderNumber, orderProducts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        final String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        // A failure still reports the order as created, using the number passed
                        // in. A success reports the string the call emitted instead.
                        getView().showOrderCreated(orderNumber);
                    }

                    @Override public void onNext(String msg) {
                        getView().showOrderCreated(msg);
                    }
                });
    }

    public void loadPayInfo(final boolean hasActivity, final String orderNumber) {
        if (!isViewAttached()) return;

        SubscriptionUtils.unsubscribe(payInfoSubscription);
        payInfoSubscription = orderRepository.getPayInfo(hasActivity, orderNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PayAndActivityInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Errors go to showPayInfoError rather than showMessage, so the view can treat
                    // a failed load separately from other messages.
                    @Override public void onError(Throwable e) {
                        Timber.e(e, "There was an error add the order.");
                        final String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        getView().showPayInfoError(errorMsg);
                    }

                    @Override public void onNext(PayAndActivityInfo payAndActivityInfo) {
                        // Unpacks the combined result into the three values the view takes.
                        getView().showPayInfo(payAndActivityInfo.payInfo(),
                                payAndActivityInfo.activityInfo(), payAndActivityInfo.balance());
                    }
                });
    }

    public String getServicePhone() {
        // Reads straight from the repository with no subscription, so it works whether or not a
        // view is attached.
        return orderRepository.getSavedPhone();
    }

    public void postSelection(Long categoryId, Long productId) {
        // Posts the category and product id pair on the bus for other subscribers. Nothing in this
        // presenter listens for that event.
        rxBus.post(BusEvent.IdPairEvent.create(categoryId, productId));
    }

    public void payWithAlipay(final PlaceOrderInfo placeOrderInfo, final boolean hasActivity,
            final String type, final int productCount, final int quantity, final double amount,
            final String specification, final String receiveTime,
            final List<Long> orderProducts, final Activity activity) {
        if (!isViewAttached()) return;

        // The Alipay payment runs first, and the order is created only after it succeeds.
        // placeOrderInfo, hasActivity and orderProducts are carried through for that later
        // createOrder call.
        SubscriptionUtils.unsubscribe(aliPaySubscription);
        aliPaySubscription = orderRepository.payByAlipay(type, specification, receiveTime, activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PayResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "There was an error add the order.");
                        final String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        getView().showMessage(errorMsg);
                    }

                    @Override public void onNext(PayResult payResult) {
                        String resultStatus = payResult.getResultStatus();
                        String resultInfo = payResult.getMemo();
                        // "9000" is the Alipay status for a successful payment
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // On success the order is created through createOrder, which also
                            // applies its receiveTime check. Any other status shows the memo from
                            // the result.
                            createOrder(placeOrderInfo, hasActivity, type, productCount, quantity,
                                    amount, specification, receiveTime, orderProducts);
                        } else {
                            getView().showMessage(resultInfo);
                        }
                    }
                });
    }

    public void payWithWechat(String type, String specification, String receiveTime,
            final IWXAPI wxApi) {
        if (!isViewAttached()) return;

        // 570425345 is the lowest WeChat API level that supports payment
        boolean isPaySupported = wxApi.isWXAppInstalled()
                && wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            getView().showMessage("微信版本过低");
            return;
        }

        SubscriptionUtils.unsubscribe(wxPaySubscription);
        // The repository returns a PayReq that is handed to the WeChat app. The payment outcome
        // comes back later as a PayResultEvent, not through this subscription.
        wxPaySubscription = orderRepository.payByWeixin(type, specification, receiveTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PayReq>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "There was an error add the order.");
                        final String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        getView().showMessage(errorMsg);
                    }

                    @Override public void onNext(PayReq req) {
                        // The flag is set before sendReq, so a result event that arrives right
                        // after the request is not ignored. registerApp uses the app id carried in
                        // the returned request.
                        waitingWxPay = true;
                        wxApi.registerApp(req.appId);
                        wxApi.sendReq(req);
                    }
                });
    }
}
