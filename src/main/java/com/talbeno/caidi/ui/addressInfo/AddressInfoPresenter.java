/*
 * Validates and submits the store registration for an attached AddressInfoView, and relays bus
 * events to that view. attachView subscribes to three bus event types, each mapped to one view
 * callback. submitRegistration checks the inputs in a fixed order. It either reports the first
 * problem through showError or starts an updateProfile request, whose result goes to showSuccess
 * or showError. All four subscriptions are kept in fields so detachView can cancel them, and
 * attachView must run before submitRegistration, which does nothing without a view.
 */
package com.talbeno.caidi.ui.addressInfo;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.Contact;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import timber.log.Timber;

/**
 * P：填写店主信息
 */
@ConfigPersistent
public class AddressInfoPresenter extends PresenterHolder<AddressInfoView> {

    private final DataRepository dataManager;
    /**
     * Holds the in-flight registration request and is replaced on each new submission.
     */
    private Subscription registerSubscription;
    private RxBus rxBus;
    private Subscription finishEventSubscription;
    private Subscription cancelEventSubscription;
    private Subscription exitEventSubscription;

    @Inject
    public AddressInfoPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(AddressInfoView mvpView) {
        super.attachView(mvpView);

        // 注册事件
        SubscriptionUtils.unsubscribe(finishEventSubscription);
        // Any earlier subscription is cancelled first, so attaching twice does not deliver each
        // event twice. Events are observed on the main thread because each one calls into the
        // view, and a FinishEvent maps to onCloseRequested.
        finishEventSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        getView().onCloseRequested();
                    }
                });
        SubscriptionUtils.unsubscribe(cancelEventSubscription);
        // A RefreshEvent maps to onCancelled and the ReloadEvent below maps to onBackRequested. In
        // the activity, all three events lead to the same navigation.
        cancelEventSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent event) {
                        getView().onCancelled();
                    }
                });
        SubscriptionUtils.unsubscribe(exitEventSubscription);
        exitEventSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getView().onBackRequested();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling the registration here drops a response that would otherwise arrive after the
        // view is gone.
        if (registerSubscription != null) registerSubscription.unsubscribe();
        if (finishEventSubscription != null) finishEventSubscription.unsubscribe();
        if (exitEventSubscription != null) exitEventSubscription.unsubscribe();
        if (cancelEventSubscription != null) cancelEventSubscription.unsubscribe();
    }

    public long getUserId() {
        // The user id comes from the repository's customer id, and the activity uses it only when
        // the intent carried none.
        return dataManager.getCustomerId();
    }

    public long getFranchiseeId() {
        return dataManager.getFranchiseeId();
    }

    /**
     * 提交店面和地址信息
     * @param storeName 店面名字
     * @param contactName 联系人
     * @param phone 联系电话
     * @param address 地址
     * @param userId 用户id
     * @param franchiseeId 经销商id
     */
    public void submitRegistration(String storeName, String contactName, String phone, String address, long userId, long franchiseeId) {
        if (!isViewAttached()) return;
        // Checks stop at the first failure, in this order: user id, store name, contact name,
        // phone, then address. The phone is optional, so "" passes, while a non-empty value must
        // be a valid phone number.
        if (userId == -1) {
            getView().showError("未获取用户信息");
        } else if (CheckUtils.isEmpty(storeName)) {
            getView().showError("请输入店面名");
        } else if (CheckUtils.isEmpty(contactName)) {
            getView().showError("请输入姓名");
        } else if (CheckUtils.isNotEmpty(phone) && !CheckUtils.isPhoneNumber(phone)) {
            getView().showError("请输入正确备用电话");
        } else if (CheckUtils.isEmpty(address)) {
            getView().showError("请输入送货地址");
        } else {
            // Only the contact name and phone are filled in, and the middle argument is an empty
            // string.
            Contact extra = Contact.create(contactName, "", phone);
            // A previous request still running is cancelled, so only the latest submission reports
            // back.
            SubscriptionUtils.unsubscribe(registerSubscription);
            registerSubscription = dataManager.updateProfile(storeName, extra, address, userId, franchiseeId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error loading the user.");
                            String errorMessage = getErrorMessage(e);
                            // The message is compared against the application's token error text,
                            // and showError below still runs in every error case, which resets the
                            // progress button.
                            if (errorMessage.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().onLogout();
                            }
                            getView().showError(errorMessage);
                        }

                        @Override
                        public void onNext(String storeName) {
                            // The string emitted by updateProfile is passed on as the store name
                            // shown to the user, and onCompleted adds nothing after it.
                            getView().showSuccess(storeName);
                        }
                    });
        }
    }
}
