/*
 * Presenter for the about screen. It listens on the RxBus for three event types and, while a view
 * is attached, answers each by asking the view to close. attachView must run before events can
 * reach the view, and detachView ends the subscriptions so that no callback touches a detached
 * view.
 */
package com.talbeno.caidi.ui.about;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ConfigPersistent
public class AboutPresenter extends PresenterHolder<AboutView> {
    private final DataRepository dataManager;
    private RxBus bus;
    private Subscription finishSubscription;
    private Subscription refreshSubscription;
    private Subscription reloadSubscription;

    @Inject
    public AboutPresenter(DataRepository dataManager, RxBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    @Override
    public void attachView(AboutView mvpView) {
        super.attachView(mvpView);
        // Any earlier subscription is dropped first, so a second attachView call does not leave
        // two handlers that would each close the screen.
        SubscriptionUtils.unsubscribe(finishSubscription);
        // Handlers run on the Android main thread, where the activity's finish() is then called.
        finishSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        // This relies on super.attachView having run first, so that getView()
                        // returns the attached view.
                        getView().closeScreen();
                    }
                });

        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = bus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent event) {
                        // RefreshEvent maps to exitScreen and ReloadEvent to dismissScreen. On
                        // AboutActivity all three end in finish().
                        getView().exitScreen();
                    }
                });

        SubscriptionUtils.unsubscribe(reloadSubscription);
        reloadSubscription = bus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getView().dismissScreen();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null checks cover a detachView call made before any attachView.
        if (finishSubscription != null) finishSubscription.unsubscribe();
        if (reloadSubscription != null) reloadSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }
}
