/*
 * Drives the wallet screen for a MyWalletView: it loads paged trade records, with an optional
 * balance, from DataRepository, starts Alipay and WeChat top-ups, and forwards four RxBus event
 * types to the view. attachView must run first because it subscribes the bus handlers, and the
 * loading and paying methods return at once while no view is attached. detachView unsubscribes
 * everything. Work is subscribed on the io scheduler and results are observed on the Android main
 * thread. pageOffset carries over between loadWalletInfo calls, and pendingAmount with
 * awaitingWxPay links createWxPayOrder to the payment result that later arrives as a bus event.
 */
package com.talbeno.caidi.ui.myWallet;

import android.app.Activity;
import android.text.TextUtils;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.PageResult;
import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.data.model.WalletPayInfo;
import com.talbeno.caidi.data.model.WalletTradeInfo;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.PayResult;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ConfigPersistent
public class MyWalletPresenter extends PresenterHolder<MyWalletView> {

    private final DataRepository dataManager;
    /**
     * Each Subscription field holds the latest request or bus handler of its kind. The old one is
     * unsubscribed before a new one is stored, so a repeated call cancels the earlier one instead
     * of running beside it.
     */
    private Subscription walletSubscription;
    private Subscription payOrderSubscription;
    private Subscription payResultSubscription;
    private RxBus rxBus;

    private Subscription wxPaySubscription;
    private Subscription finishSubscription;
    private Subscription reloadSubscription;
    private Subscription refreshSubscription;

    /**
     * Amount of the last WeChat top-up, passed to showPaySuccess when the result event reports
     * success.
     */
    private String pendingAmount;
    /**
     * Set once the server has returned a WeChat pay request, and cleared by the first
     * PayResultEvent that follows. Result events that arrive while no request is outstanding are
     * therefore ignored.
     */
    private boolean awaitingWxPay = false;

    /**
     * Offset of the first record in the page last requested; pageSize is the page length sent to
     * the server.
     */
    private int pageOffset = 0;
    private int pageSize = 10;

    @Inject
    public MyWalletPresenter(DataRepository dataManager,RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(MyWalletView mvpView) {
        super.attachView(mvpView);

        // Dropping the earlier handler first keeps repeated attachView calls from stacking
        // duplicate handlers that would each act on the same event.
        SubscriptionUtils.unsubscribe(payResultSubscription);

        payResultSubscription = rxBus.toObservable(BusEvent.PayResultEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.PayResultEvent>() {
                    @Override
                    public void call(BusEvent.PayResultEvent event) {

                        if (awaitingWxPay == true) {
                            awaitingWxPay = false;

                            // Only a response whose type is 5 and whose errCode is 0 leads to
                            // showPaySuccess with the stored amount; any other response shows the
                            // failure message.
                            if (event.resp.getType() == 5 && event.resp.errCode == 0) {
                                getMvpView().showPaySuccess("充值成功", pendingAmount);
                            } else {
                                getMvpView().showMessage("充值失败");
                            }
                        }
                    }
                });


        SubscriptionUtils.unsubscribe(finishSubscription);
        // The finish, refresh and reload handlers only forward their event to the matching view
        // callback on the main thread.
        finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        getMvpView().onFinishEvent();
                    }
                });

        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent event) {
                        getMvpView().onRefreshEvent();
                    }
                });

        SubscriptionUtils.unsubscribe(reloadSubscription);
        reloadSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getMvpView().onReloadEvent();
                    }
                });


    }



    @Override
    public void detachView() {
        super.detachView();
        // Every subscription is cancelled, including pending loads and payment requests, so their
        // callbacks stop reaching the view. pageOffset and the WeChat flag are left unchanged.
        if (walletSubscription != null) walletSubscription.unsubscribe();
        if (payOrderSubscription != null) payOrderSubscription.unsubscribe();
        if (payResultSubscription != null) payResultSubscription.unsubscribe();
        if (wxPaySubscription != null) wxPaySubscription.unsubscribe();
        if (finishSubscription != null) finishSubscription.unsubscribe();
        if (reloadSubscription != null) reloadSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    /**
     * Loads a page of wallet trade records, together with the balance when requested.
     */
    public void loadWalletInfo(int tradeType,final String startTime,final String endTime, final boolean isRefresh,final boolean isBalance) {
        if (!isViewAttached()) {
            return;
        }
        SubscriptionUtils.unsubscribe(walletSubscription);
        // With pageSize 10, a refresh requests offset 0, and each following load-more moves the
        // offset to 10, then 20, and so on.
        if (isRefresh) {
            pageOffset = 0;
        } else {
            pageOffset += pageSize;
        }

        walletSubscription = dataManager.getWalletInfo(tradeType,startTime,endTime,pageOffset,pageSize,isBalance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<WalletPayInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the product.");
                        // A failed load-more steps the offset back, so a retry requests the same
                        // page again; a failed refresh keeps offset 0.
                        if (!isRefresh) {
                            pageOffset -= pageSize;
                        }
                        String msg = getErrorMessage(e);
                        // A message equal to the application's token-error text also triggers
                        // onTokenError before it is shown like any other error.
                        if (msg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenError();
                        }
                        getMvpView().showError(msg);
                    }

                    @Override
                    public void onNext(WalletPayInfo walletPayInfo) {
                        BigDecimal balance = BigDecimal.ZERO;
                        PayInfo payInfo = null;

                        // Without a balance request, the view receives a zero balance and a null
                        // payInfo, and the balance fields of walletPayInfo are not read.
                        if(isBalance){
                            balance=walletPayInfo.balance();
                            payInfo=walletPayInfo.payInfo();
                        }

                        PageResult<WalletTradeInfo> tradePage=walletPayInfo.walletTradeInfos();
                        List<WalletTradeInfo> tradeInfos=tradePage.getData();
                        int recordsTotal=tradePage.getRecordsTotal();

                        // toLast becomes true once this page reaches the total count. For example,
                        // offset 10 plus 4 records against a total of 14 gives 14 ≥ 14, so no
                        // further page is expected; offset 0 with 10 of 14 records gives false.
                        if (pageOffset + tradeInfos.size() >= recordsTotal) {
                            getMvpView().showTradeList(tradeInfos,isRefresh,true,balance,payInfo);
                        } else {
                            getMvpView().showTradeList(tradeInfos,isRefresh,false,balance,payInfo);
                        }
                    }
                });
    }


    /**
     * Reading and saving the balance go straight to DataRepository; the presenter keeps no copy.
     */
    public BigDecimal getBalance(){return dataManager.getBalance();}

    public void saveBalance(BigDecimal balance){
        dataManager.updateBalance(balance);
    }
    /**
     * 阿里支付
     */
    public void createAlipayOrder(int orderId, final String amount, Activity activity) {
        if (!isViewAttached()) {
            return;
        }
        // An amount that parses to 0 is rejected with a prompt, and no order is created.
        double amountdouble = TextUtils2.parseDouble(amount);
        if (amountdouble == 0) {
            getMvpView().showMessage("请输入正确充值金额");
            return;
        }

        SubscriptionUtils.unsubscribe(payOrderSubscription);
        payOrderSubscription = dataManager.rechargeAlipay(orderId, amountdouble, activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PayResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error add the order.");
                        String msg = getErrorMessage(e);
                        if (msg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenError();
                        }
                        getMvpView().showMessage(msg);
                    }

                    @Override
                    public void onNext(PayResult payResult) {

                        String resultStatus = payResult.getResultStatus();
                        String resultInfo = payResult.getMemo();
                        // Only the result status "9000" reports success, using the amount entered;
                        // any other status shows the memo text from PayResult instead.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            getMvpView().showPaySuccess("充值成功", amount);

                        } else {
                            getMvpView().showMessage(resultInfo);
                        }


                    }
                });
    }

    /**
     * Posts the balance on the bus as a PriceEvent for any subscriber listening for it; this
     * presenter does not handle PriceEvent itself.
     */
    public void postBalanceEvent(BigDecimal balance) {
        rxBus.post(BusEvent.PriceEvent.create(balance));
    }

    public void createWxPayOrder(int orderId, final String amount, final IWXAPI api) {
        if (!isViewAttached()) {
            return;
        }
        // Stored here so the PayResultEvent handler in attachView can report it on success.
        this.pendingAmount = amount;
        double amountdouble = TextUtils2.parseDouble(amount);
        if (amountdouble == 0) {
            getMvpView().showMessage("请输入正确充值金额");
            return;
        }

        // WeChat must be installed and recent enough to support payment
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < 0x22000001) {
            getMvpView().showMessage("微信版本过低");
            return;
        }

        // rechargeWeixin yields only the pay request. The payment outcome arrives later as a
        // PayResultEvent on the bus and is handled in attachView.
        SubscriptionUtils.unsubscribe(wxPaySubscription);
        wxPaySubscription = dataManager.rechargeWeixin(orderId, amountdouble)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PayReq>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error add the order.");
                        String msg = getErrorMessage(e);
                        if (msg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenError();
                        }
                        getMvpView().showMessage(msg);
                    }

                    @Override
                    public void onNext(PayReq payReq) {
                        // The flag is set before sendReq so that the result event for this request
                        // is accepted. registerApp uses the appId carried in the server's request.
                        awaitingWxPay = true;
                        api.registerApp(payReq.appId);
                        api.sendReq(payReq);

                    }
                });
    }
}
