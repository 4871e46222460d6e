/*
 * Presenter for the forgot-password screen. attachView subscribes to three bus events that each
 * close the screen. The two public actions check their input locally, reporting the first failure
 * through the view's error callback, and only then call the repository on the io scheduler and
 * deliver results on the main thread. Each request's subscription is kept so a repeat call cancels
 * the previous one and detachView can cancel everything. A view must be attached first; both
 * actions return silently when none is.
 */
package com.talbeno.caidi.ui.forgetPassword;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.EncryptUtil;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

@ConfigPersistent
public class ForgetPasswordPresenter extends PresenterHolder<ForgetPasswordView> {
    private final DataRepository dataManager;
    /**
     * One live subscription per request type; starting a new request of the same type cancels the
     * older one first.
     */
    private Subscription resetSubscription;
    private Subscription codeSubscription;

    private Subscription closeSubscription;
    private Subscription cancelSubscription;
    private Subscription exitSubscription;

    private RxBus rxBus;

    @Inject
    public ForgetPasswordPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(ForgetPasswordView mvpView) {
        super.attachView(mvpView);
        // Unsubscribing first keeps repeated attachView calls from stacking duplicate bus
        // listeners.
        SubscriptionUtils.unsubscribe(closeSubscription);
        // Delivery on the main thread is what lets the callback touch the view; FinishEvent maps
        // to onClose, RefreshEvent to onExit and ReloadEvent to onDismiss.
        this.closeSubscription = this.rxBus.toObservable(BusEvent.FinishEvent.class).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.FinishEvent>() {
            @Override
            public void call(BusEvent.FinishEvent finishEvent) {
                getView().onClose();
            }
        });

        SubscriptionUtils.unsubscribe(cancelSubscription);
        this.cancelSubscription = this.rxBus.toObservable(BusEvent.RefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.RefreshEvent>() {
            @Override
            public void call(BusEvent.RefreshEvent event) {
                getView().onExit();
            }
        });

        SubscriptionUtils.unsubscribe(exitSubscription);
        this.exitSubscription = this.rxBus.toObservable(BusEvent.ReloadEvent.class).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Action1<BusEvent.ReloadEvent>() {
            @Override
            public void call(BusEvent.ReloadEvent event) {
                getView().onDismiss();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops in-flight requests and bus listeners from calling getView() after
        // the view is gone.
        if (resetSubscription != null) resetSubscription.unsubscribe();
        if (codeSubscription != null) codeSubscription.unsubscribe();

        if (closeSubscription != null) closeSubscription.unsubscribe();
        if (exitSubscription != null) exitSubscription.unsubscribe();
        if (cancelSubscription != null) cancelSubscription.unsubscribe();
    }

    public void requestCode(String userName){
        if(!isViewAttached()) {
            return;
        }

        // Checks stop at the first failure, so an empty number gets the empty-number message, not
        // the format message.
        if (CheckUtils.isEmpty(userName)){
            getView().onCodeError("请输入手机号码");
            return;
        }

        if (!CheckUtils.isMobileNumber(userName)){
            getView().onCodeError("请输入正确手机号码");
            return;
        }

        // A second request while one is still running cancels the first, so only the newest
        // response reaches the view.
        SubscriptionUtils.unsubscribe(codeSubscription);
        codeSubscription = dataManager.requestPasswordReset(userName).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the code.");

                        String error = getErrorMessage(e);
                        // When the error text equals the application's token-error string, the
                        // view is first told that login is required, and the error is still
                        // reported afterward.
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)){
                            getView().onLoginRequired();
                        }
                        getView().onCodeError(error);
                    }

                    @Override
                    public void onNext(String value) {
                        getView().onCodeSent(value.toString());
                    }
                });
    }

    public void resetPassword(String userName, String pwd, String pwd2, String code){
        if (!isViewAttached()){
            return;
        }

        // Checks run in this order: phone present, phone well-formed, code present, new password,
        // confirmation, then an exact match; "abc" against "abc " fails only at the last step
        // because passwords are not trimmed.
        if (CheckUtils.isEmpty(userName)){
            getView().onResetError("请输入手机号");
            return;
        }

        if (!CheckUtils.isMobileNumber(userName)){
            getView().onResetError("请输入正确手机号码");
            return;
        }

        if (CheckUtils.isEmpty(code)){
            getView().onResetError("请输入验证码");
            return;
        }

        if (CheckUtils.isEmpty(pwd)){
            getView().onResetError("请输入新密码");
            return;
        }

        if (CheckUtils.isEmpty(pwd2)){
            getView().onResetError("请输入确认密码");
            return;
        }

        if (!pwd.equals(pwd2)){
            getView().onResetError("两次密码输入不一致");
            return;
        }

        // Only the hash is sent: its input is the phone number with the password appended
        // directly, with no separator, so a change to either gives a different value.
        String realPwd = EncryptUtil.md5(userName + pwd);

        SubscriptionUtils.unsubscribe(resetSubscription);
        resetSubscription = dataManager.resetPassword(userName, realPwd, code).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error registered.");

                        String error = getErrorMessage(e);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)){
                            getView().onLoginRequired();
                        }
                        getView().onResetError(error);
                    }

                    @Override
                    public void onNext(String value) {
                        // The success string from the repository is handed straight to the view as
                        // the message to show.
                        getView().onResetSuccess(value);
                    }
                });
    }
}
