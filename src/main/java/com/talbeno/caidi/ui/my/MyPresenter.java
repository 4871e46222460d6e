/*
 * Presenter that drives the "My" screen by running DataRepository requests on the io scheduler,
 * delivering their results to the attached MyView on the Android main thread, and turning RxBus
 * events into view calls. Each request or bus listener keeps its own Subscription field: starting
 * it again cancels the earlier one first, and detachView cancels all nine. attachView registers
 * the four bus listeners, and the load methods are meant to be called afterwards, while the view
 * is attached. The user, service phone, avatar, payment URL and balance requests all handle errors
 * the same way: they log the error, map it to a message, and call onTokenError when that message
 * equals the application's token error string.
 */
package com.talbeno.caidi.ui.my;

import android.net.Uri;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.FileUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.io.IOException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Presenter for the "My" screen.
 */
@ConfigPersistent
public class MyPresenter extends PresenterHolder<MyView> {

    /**
     * Backs every request here: user, service phone, avatar upload, payment URL, wallet balance,
     * message count and token.
     */
    private final DataRepository dataManager;

    private RxBus bus;


    /**
     * Each field holds the latest subscription for one request or bus event, so that a repeat call
     * and detachView can cancel it.
     */
    private Subscription userSubscription;
    private Subscription avatarSubscription;
    private Subscription servicePhoneSubscription;
    private Subscription messageCountSubscription;
    private Subscription paymentUrlSubscription;
    private Subscription refreshSubscription;
    private Subscription balanceSubscription;
    private Subscription loginSubscription;
    private Subscription emptyStateSubscription;


    @Inject
    public MyPresenter(DataRepository dataManager, RxBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    /**
     * Listeners are rebuilt on every attach, and each old one is unsubscribed first, so attaching
     * again does not stack duplicate listeners that would call the view twice per event.
     */
    @Override
    public void attachView(MyView mvpView) {
        super.attachView(mvpView);
        SubscriptionUtils.unsubscribe(messageCountSubscription);
        // observeOn(mainThread) makes sure view methods run on the UI thread whatever thread
        // posted the event. Only IntEvent instances reach this listener, and their count goes
        // straight to showMessageCount.
        messageCountSubscription = bus.toObservable(BusEvent.IntEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.IntEvent>() {
                    @Override
                    public void call(BusEvent.IntEvent event) {
                        getMvpView().showMessageCount(event.count);
                    }
                });


        SubscriptionUtils.unsubscribe(refreshSubscription);
        // An EmptyEvent on the bus makes the view redraw through refreshScreen.
        refreshSubscription = bus.toObservable(BusEvent.EmptyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.EmptyEvent>() {
                    @Override
                    public void call(BusEvent.EmptyEvent event) {
                        getMvpView().refreshScreen();
                    }
                });


        SubscriptionUtils.unsubscribe(loginSubscription);
        // A FinishEvent asks the view to reload its user through reloadUser.
        loginSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        getMvpView().reloadUser();
                    }
                });


        SubscriptionUtils.unsubscribe(emptyStateSubscription);
        // A ReloadEvent switches the view to its empty state.
        emptyStateSubscription = bus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getMvpView().showEmptyState();
                    }
                });


    }

    /**
     * The view reference is dropped first, then every subscription that has been created is
     * cancelled. Fields that were never assigned stay null and are skipped, so detaching before
     * any load is fine.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (userSubscription != null)
            userSubscription.unsubscribe();
        if (servicePhoneSubscription != null)
            servicePhoneSubscription.unsubscribe();
        if (avatarSubscription != null)
            avatarSubscription.unsubscribe();
        if (messageCountSubscription != null)
            messageCountSubscription.unsubscribe();
        if (paymentUrlSubscription != null)
            paymentUrlSubscription.unsubscribe();
        if (refreshSubscription != null)
            refreshSubscription.unsubscribe();
        if (balanceSubscription != null)
            balanceSubscription.unsubscribe();
        if (loginSubscription != null)
            loginSubscription.unsubscribe();
        if (emptyStateSubscription != null)
            emptyStateSubscription.unsubscribe();
    }


    /**
     * isRefresh is passed unchanged to getUser. The request only starts while a view is attached,
     * and detachView cancels it, so its callbacks have a view to call.
     */
    public void loadUser(boolean isRefresh) {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(userSubscription);
        userSubscription = dataManager.getUser(isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the cart product.");
                        // The error is mapped to a single message string. For example, if that
                        // string equals mTokenError, the view first gets onTokenError and then
                        // still gets showMessage with the same text.
                        String errorMessage = getErrorMessage(e);
                        if (errorMessage.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenError();
                        }
                        getMvpView().showMessage(errorMessage);
                    }

                    @Override
                    public void onNext(User user) {

                        // A user that CheckUtils reports as empty shows the empty state instead of
                        // user details.
                        if (CheckUtils.isEmpty(user)) {
                            getMvpView().showEmptyState();
                        } else {
                            getMvpView().showUser(user);
                        }

                    }
                });
    }

    /**
     * Same cancel-then-subscribe pattern as loadUser; a successful result reaches the view as the
     * phone string through showServicePhone.
     */
    public void loadServicePhone() {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(servicePhoneSubscription);
        servicePhoneSubscription = dataManager.getServicePhone()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the cart product.");
                        String errorMessage = getErrorMessage(e);
                        if (errorMessage.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenError();
                        }
                        getMvpView().showMessage(errorMessage);
                    }

                    @Override
                    public void onNext(String servicePhone) {
                        getMvpView().showServicePhone(servicePhone);
                    }
                });
    }


    /**
     * The Uri's path is converted to an upload path first. If that throws IOException, no upload
     * starts, the error text goes to showAvatar, and avatarSubscription keeps whatever it held
     * before, because the unsubscribe comes after the conversion.
     */
    public void uploadAvatar(Uri uri) {
        if (!isViewAttached()) return;
        try {
            String path = FileUtils.getUploadPath(uri.getPath());
            SubscriptionUtils.unsubscribe(avatarSubscription);
            avatarSubscription = dataManager.uploadLogo(path)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error loading the cart product.");
                            String errorMessage = getErrorMessage(e);
                            if (errorMessage.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getMvpView().onTokenError();
                            }
                            // Failures are reported through showAvatar as well, so the view gets
                            // either the uploaded avatar value or an error message through the
                            // same method.
                            getMvpView().showAvatar(errorMessage);
                        }

                        @Override
                        public void onNext(String avatar) {
                            getMvpView().showAvatar(avatar);
                        }
                    });
        } catch (IOException e) {
            getMvpView().showAvatar(getErrorMessage(e));
        }

    }


    /**
     * Reads the count synchronously on the calling thread and pushes it straight to the view, so
     * it needs an attached view. Bus IntEvents later update the same display.
     */
    public void loadMessageCount() {
        int count = dataManager.getMessageCount();
        getMvpView().showMessageCount(count);
    }

    /**
     * The value from getPaymentUrl is shown through showPaymentUrl; an earlier request is cancelled
     * first.
     */
    public void loadPaymentUrl() {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(paymentUrlSubscription);
        paymentUrlSubscription = dataManager.getPaymentUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the cart product.");
                        String errorMessage = getErrorMessage(e);
                        if (errorMessage.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenError();
                        }
                        getMvpView().showAvatar(errorMessage);
                    }

                    @Override
                    public void onNext(String url) {
                        getMvpView().showPaymentUrl(url);
                    }
                });
    }

    /**
     * Starts the balance request, replacing any earlier one. Errors go to showBalanceError after
     * the usual token error check.
     */
    public void loadWalletBalance() {

        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(balanceSubscription);
        balanceSubscription = dataManager.getWalletBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the cart product.");
                        String errorMessage = getErrorMessage(e);
                        if (errorMessage.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenError();
                        }
                        getMvpView().showBalanceError(errorMessage);
                    }

                    @Override
                    public void onNext(String balance) {
                    }
                });
    }


    /**
     * Passes the repository's token straight through, with no view needed.
     */
    public String getToken() {
        return dataManager.getToken();
    }
}
