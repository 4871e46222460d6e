/*
 * Loads the activity list from the data repository for ActivityInfoView and closes the view on bus
 * events. attachView subscribes to FinishEvent, RefreshEvent and ReloadEvent, which map to
 * closeScreen, exitScreen and dismissScreen. loadActivities subscribes to getActivities and
 * answers with showActivities or showError. All results arrive on the Android main thread, and
 * detachView unsubscribes the load and all three event subscriptions.
 */
package com.talbeno.caidi.ui.activityInfo;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.Activity;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import rx.Subscriber;
import rx.functions.Action1;

@ConfigPersistent
public class ActivityInfoPresenter extends PresenterHolder<ActivityInfoView> {

    private final DataRepository dataManager;

    private Subscription finishSubscription;
    private Subscription refreshSubscription;
    private Subscription reloadSubscription;

    /**
     * Holds only the latest load; each loadActivities call passes the old one to
     * SubscriptionUtils.unsubscribe before replacing it.
     */
    private Subscription activitiesSubscription;

    private RxBus bus;

    @Inject
    public ActivityInfoPresenter(DataRepository dataManager, RxBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    @Override
    public void attachView(final ActivityInfoView mvpView) {
        super.attachView(mvpView);

        // Each old subscription goes to SubscriptionUtils.unsubscribe before its field is
        // overwritten; otherwise reattaching would lose the only reference to a subscription that
        // still calls getView.
        SubscriptionUtils.unsubscribe(finishSubscription);
        finishSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        getView().closeScreen();
                    }
                });
        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = bus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent contentEvent) {
                        getView().exitScreen();
                    }
                });
        SubscriptionUtils.unsubscribe(reloadSubscription);
        reloadSubscription = bus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent contentEvent) {
                        getView().dismissScreen();
                    }
                });
    }

    @Override
    public void detachView() {
        // The parent detaches first; each subscription is then unsubscribed, skipping any that is
        // still null because attachView or loadActivities never ran.
        super.detachView();
        if (activitiesSubscription != null) activitiesSubscription.unsubscribe();
        if (finishSubscription != null) finishSubscription.unsubscribe();
        if (reloadSubscription != null) reloadSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    public void loadActivities() {
        // Without an attached view the call does nothing, so a delayed refresh that fires after
        // detachView starts no request.
        if (isViewAttached()) {

            SubscriptionUtils.unsubscribe(activitiesSubscription);
            activitiesSubscription = dataManager.getActivities()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<Activity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every error is logged and ends in showError; onRetry runs just
                            // before it only when the message equals mTokenError exactly. A token
                            // failure, for example, leads to onRetry and then to showError with
                            // that same text.
                            Timber.e(e, "There was an error loading the cart product.");

                            /* loading失败，检查是否tokenExpire.*/
                            if (getErrorMessage(e).equals(CaiDiApplication.getInstance().mTokenError))
                                getView().onRetry();
                            getView().showError(getErrorMessage(e));
                        }

                        @Override
                        public void onNext(List<Activity> activities) {
                            // The whole list goes to the view at once, and onCompleted adds
                            // nothing.
                            getView().showActivities(activities);
                        }
                    });
        }
    }

    /**
     * Reads the address from the repository on each call; the activity fetches it once, in
     * initViews.
     */
    public String getServerAddress() {
        return dataManager.getServerAddress();
    }
}
