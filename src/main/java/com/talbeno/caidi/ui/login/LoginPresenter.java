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

import rx.h;
import rx.i;

@ConfigPersistent
public class LoginPresenter extends PresenterHolder<LoginView> {

    private final DataRepository dataManager;
    private i loginSubscription;
    private i exitSubscription;
    private i successSubscription;
    private i phoneSubscription;
    private RxBus rxBus;

    @Inject
    public LoginPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);

        SubscriptionUtils.unsubscribe(phoneSubscription);
        phoneSubscription = rxBus.toObservable(BusEvent.UserEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.UserEvent>() {
                    @Override
                    public void a(BusEvent.UserEvent userEvent) {
                        getView().showUsername(userEvent.user.contact().phoneNum1());
                    }
                });

        SubscriptionUtils.unsubscribe(successSubscription);
        successSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.RefreshEvent>() {
                    @Override
                    public void a(BusEvent.RefreshEvent refreshEvent) {
                        getView().onLoginExited();
                    }
                });

        SubscriptionUtils.unsubscribe(exitSubscription);
        exitSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.ReloadEvent>() {
                    @Override
                    public void a(BusEvent.ReloadEvent reloadEvent) {
                        getView().onLoginFinished();
                    }
                });

    }

    @Override
    public void detachView() {
        super.detachView();
        if(phoneSubscription != null) {
            phoneSubscription.a_();
        }
        if(loginSubscription != null) {
            loginSubscription.a_();
        }
        if(exitSubscription != null) {
            exitSubscription.a_();
        }
        if(successSubscription != null) {
            successSubscription.a_();
        }
    }


    public String getRegistrationId() {
        return dataManager.getRegistrationId();
    }

    public void markLoggedOut() {
        dataManager.setNotifyEnabled(false);
    }

    public void postFinishEvent() {
        rxBus.post(BusEvent.FinishEvent.create());
    }

    public void loadSavedPhone() {
        if(isViewAttached()) {
            String phone = dataManager.getMobileNo();
            if(CheckUtils.isNotEmpty(phone)) {
                getView().showUsername(phone);
            }
        }
    }

    public void login(String phone, String pass) {
        if(isViewAttached()) {
            // 手机和密码校验
            if(CheckUtils.isEmpty(phone)) {
                getView().onLoginError("请输入手机号码");
            } else if(!CheckUtils.isValidPhone(phone)) {
                getView().onLoginError("请输入正确手机号码");
            } else if(CheckUtils.isEmpty(pass)) {
                getView().onLoginError("请输入密码");
            } else {
                pass = EncryptUtil.md5(phone + pass);
                SubscriptionUtils.unsubscribe(loginSubscription);
                loginSubscription = dataManager.login(phone, pass).a(rx.a.b.a_2.a())
                        .b(rx.e.a_2.a())
                        .b(new h<User>() {
                            @Override
                            public void g_() {
                            }

                            @Override
                            public void a(Throwable e) {
                                a.a.a_2.b(e, "There was an error loading the code.");
                                getView().onLoginError(getErrorMessage(e));
                            }

                            @Override
                            public void a(User user) {
                                getView().onLoginSuccess(user);
                                postFinishEvent();
                            }
                        });
            }
        }
    }
}
