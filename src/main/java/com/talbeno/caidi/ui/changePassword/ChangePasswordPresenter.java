/*
 * Validates a password change, hashes the old and new passwords with the account's mobile number,
 * sends the hashes through the repository and reports success or failure to the view. While a view
 * is attached it also listens on the RxBus for FinishEvent, RefreshEvent and ReloadEvent, and
 * turns each one into a view callback that closes the screen. attachView opens those three
 * subscriptions, and detachView cancels them together with any pending change request.
 */
package com.talbeno.caidi.ui.changePassword;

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

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

@ConfigPersistent
public class ChangePasswordPresenter extends PresenterHolder<ChangePasswordView> {
    private final DataRepository dataManager;
    /**
     * Holds only the latest change request; a new submit cancels the previous one.
     */
    private Subscription changePasswordSubscription;
    private Subscription finishSubscription;
    private RxBus rxBus;
    /**
     * Holds the ReloadEvent subscription, whose handler calls onClose.
     */
    private Subscription exitSubscription;
    private Subscription refreshSubscription;
    @Inject
    public ChangePasswordPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(ChangePasswordView view) {
        super.attachView(view);
        // Each subscription is dropped before it is replaced, so reattaching does not stack
        // duplicate listeners.
        SubscriptionUtils.unsubscribe(finishSubscription);
        // Bus events are handled on the main thread because each one calls straight into the view.
        finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        getView().onExit();
                    }
                });
        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent event) {
                        getView().onDismiss();
                    }
                });
        SubscriptionUtils.unsubscribe(exitSubscription);
        exitSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getView().onClose();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (changePasswordSubscription != null) changePasswordSubscription.unsubscribe();
        if (finishSubscription != null) finishSubscription.unsubscribe();
        if (exitSubscription != null) exitSubscription.unsubscribe();
        if ( refreshSubscription!= null) refreshSubscription.unsubscribe();
    }



    /**
     * Checks run in order and stop at the first failure, each reported through showError: empty
     * old password, empty new password, empty confirmation, then new and confirmation differing.
     * Example: old "a", new "b", confirm "c" passes the empty checks and fails on the mismatch.
     * Without a view it does nothing.
     */
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        if (isViewAttached()) {
            if (CheckUtils.isEmpty(oldPassword)) {
                getView().showError("请输入密码");
                return;
            }
            if (CheckUtils.isEmpty(newPassword)) {
                getView().showError("请输入密码");
                return;
            }
            if (CheckUtils.isEmpty(confirmPassword)) {
                getView().showError("请输入确认密码");
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                getView().showError("两次密码输入不一致");
                return;
            }
            // 手机号与密码拼接后再加密提交
            String oldPass = EncryptUtil.md5(dataManager.getMobileNo() + oldPassword);
            // Both digests use the same mobile-number prefix, so a given password always gives the
            // same digest for this account; only the digests are passed to the repository.
            String newPass = EncryptUtil.md5(dataManager.getMobileNo() + newPassword);
            SubscriptionUtils.unsubscribe(changePasswordSubscription);
            changePasswordSubscription = dataManager.changePassword(oldPass, newPass)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error registered.");
                            String errorMsg = getErrorMessage(e);
                            // A token error first calls onTokenExpired and still falls through to
                            // showError, so the view gets both calls.
                            if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().onTokenExpired();
                            }
                            getView().showError(errorMsg);
                        }

                        @Override
                        public void onNext(String model) {
                            // The repository's string result is passed on unchanged as the success
                            // message.
                            getView().showSuccess(model);
                        }
                    });
        }
    }
}
