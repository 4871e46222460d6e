/*
 * Drives login for a LoginView. It validates the phone number and password, hashes the password
 * together with the phone number, runs the repository's login off the main thread and reports the
 * result on the main thread. While a view is attached, it listens on the RxBus for three event
 * types and turns each into a view callback; after a successful login it posts a FinishEvent.
 * attachView creates the bus subscriptions and detachView cancels them along with any login in
 * flight, so the two are meant to be called in that order.
 */
package com.talbeno.caidi.ui.login;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.User;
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
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import timber.log.Timber;

@ConfigPersistent
public class LoginPresenter extends PresenterHolder<LoginView> {

    private final DataRepository dataManager;
    private Subscription loginSubscription;
    private Subscription exitSubscription;
    private Subscription refreshSubscription;
    private Subscription phoneSubscription;
    private RxBus rxBus;

    @Inject
    public LoginPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);

        // Each subscription is cancelled before it is replaced, so attaching again does not stack
        // a second listener on the bus.
        SubscriptionUtils.unsubscribe(phoneSubscription);
        // subscribeOn io with observeOn main thread delivers each event on the main thread; the
        // handlers call getView directly, without checking that a view is attached.
        phoneSubscription = rxBus.toObservable(BusEvent.UserEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.UserEvent>() {
                    @Override
                    public void call(BusEvent.UserEvent userEvent) {
                        // A UserEvent fills the phone field with the first contact phone number of
                        // the event's user.
                        getView().showUsername(userEvent.user.contact().phoneNum1());
                    }
                });

        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent refreshEvent) {
                        getView().onLoginExited();
                    }
                });

        SubscriptionUtils.unsubscribe(exitSubscription);
        // The subscription stored as exitSubscription listens for ReloadEvent and maps it to
        // onLoginFinished, while RefreshEvent maps to onLoginExited.
        exitSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent reloadEvent) {
                        getView().onLoginFinished();
                    }
                });

    }

    @Override
    public void detachView() {
        super.detachView();
        if(phoneSubscription != null) {
            phoneSubscription.unsubscribe();
        }
        if(loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if(exitSubscription != null) {
            exitSubscription.unsubscribe();
        }
        if(refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }


    public String getRegistrationId() {
        return dataManager.getRegistrationId();
    }

    public void clearBindTag() {
        dataManager.setTagBound(false);
    }

    public void postFinishEvent() {
        rxBus.post(BusEvent.FinishEvent.create());
    }

    public void loadSavedPhone() {
        // Without an attached view the saved number is not read at all, and an empty saved number
        // leaves the field untouched.
        if(isViewAttached()) {
            String phone = dataManager.getMobileNo();
            if(CheckUtils.isNotEmpty(phone)) {
                getView().showUsername(phone);
            }
        }
    }

    public void login(String phone, String pass) {
        // Validation stops at the first failed check, in this order: empty phone, invalid phone,
        // empty password. Each failure is reported through onLoginError and no request is sent.
        if(isViewAttached()) {
            // 手机和密码校验
            if(CheckUtils.isEmpty(phone)) {
                getView().onLoginError("请输入手机号码");
            } else if(!CheckUtils.isValidPhone(phone)) {
                getView().onLoginError("请输入正确手机号码");
            } else if(CheckUtils.isEmpty(pass)) {
                getView().onLoginError("请输入密码");
            } else {
                // The hash covers the phone number followed by the password, so phone P with
                // password Q becomes the md5 of the string PQ. The same password therefore yields
                // a different hash for another phone number.
                pass = EncryptUtil.md5(phone + pass);
                // Cancelling the previous request means only the latest login can deliver a
                // result.
                SubscriptionUtils.unsubscribe(loginSubscription);
                loginSubscription = dataManager.login(phone, pass).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are logged, then turned into the view's message by
                                // getErrorMessage.
                                Timber.e(e, "There was an error loading the code.");
                                getView().onLoginError(getErrorMessage(e));
                            }

                            @Override
                            public void onNext(User user) {
                                // The view is notified of success before the FinishEvent is posted
                                // on the bus.
                                getView().onLoginSuccess(user);
                                postFinishEvent();
                            }
                        });
            }
        }
    }
}
