/*
 * Loads the message list from DataRepository and passes the result to an attached MessageView. It
 * also listens on an RxBus for three event types, and each one makes the view leave the page.
 * attachView sets up the bus listeners, and detachView drops them along with any load in flight.
 * loadMessages does nothing while no view is attached.
 */
package com.talbeno.caidi.ui.message;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.Message;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

@ConfigPersistent
public class MessagePresenter extends PresenterHolder<MessageView> {
    private final DataRepository dataManager;

    /**
     * Holds the current load, so a new load or detachView can cancel it.
     */
    private Subscription messageSubscription;

    private RxBus bus;
    private Subscription sessionExpiredSubscription;
    private Subscription logoutSubscription;
    private Subscription exitSubscription;

    @Inject
    public MessagePresenter(DataRepository dataManager, RxBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    @Override
    public void attachView(MessageView presenterView) {
        super.attachView(presenterView);
        // The old listener is dropped before a new one is made. Without this, attaching again
        // would stack listeners, and leavePage would run once per attach.
        SubscriptionUtils.unsubscribe(sessionExpiredSubscription);
        // Bus events are delivered on the main thread, because the handlers change the UI.
        sessionExpiredSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent sessionExpired) {
                        getView().leavePage();
                    }
                });
        SubscriptionUtils.unsubscribe(logoutSubscription);
        // RefreshEvent leads to leavePageOnFailure, whatever the field name suggests.
        logoutSubscription = bus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent sessionExpired) {
                        getView().leavePageOnFailure();
                    }
                });
        SubscriptionUtils.unsubscribe(exitSubscription);
        // ReloadEvent leads to leavePageOnCancel.
        exitSubscription = bus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent sessionExpired) {
                        getView().leavePageOnCancel();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the load and all three bus listeners, so no callback reaches the view after
        // detach.
        if (null != messageSubscription) messageSubscription.unsubscribe();
        if (null != sessionExpiredSubscription) sessionExpiredSubscription.unsubscribe();
        if (null != exitSubscription) exitSubscription.unsubscribe();
        if (null != logoutSubscription) logoutSubscription.unsubscribe();
    }

    public void loadMessages() {
        if (isViewAttached()){
            // A new pull cancels the earlier load, so only the latest result reaches the view.
            SubscriptionUtils.unsubscribe(messageSubscription);

            messageSubscription = dataManager.getMessages()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<Message>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error, "There was an error loading the cart product.");
                            // A token error first calls clearSession on the view, then still falls
                            // through to show the error text.
                            if (getErrorMessage(error).equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().clearSession();
                            }
                            getView().showError(getErrorMessage(error));
                        }

                        @Override
                        public void onNext(List<Message> messages) {
                            // An empty result calls showEmpty, which also clears rows already
                            // shown.
                            if (CheckUtils.isEmpty(messages)) {
                                getView().showEmpty();
                            } else {
                                getView().showMessages(messages);
                            }
                        }
                    });
        }

    }

    /**
     * Only the stored count is reset; the loaded list is left as it is.
     */
    public void clearMessages(){
        dataManager.setMessageCount(0);
    }

}
