/*
 * Relays three bus events to the about screen while a view is attached: FinishEvent calls
 * closeScreen, RefreshEvent calls exitScreen and ReloadEvent calls dismissScreen. attachView
 * creates one subscription per event type and keeps each in a field, and detachView unsubscribes
 * all three. Events are delivered on the Android main thread, so the view callbacks can touch
 * widgets.
 */
package com.talbeno.caidi.ui.aboutApp;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

@ConfigPersistent public class AboutAppPresenter extends PresenterHolder<AboutAppView> {

    private Subscription finishSubscription;
    private Subscription refreshSubscription;
    private Subscription reloadSubscription;

    /**
     * The event bus given to the constructor; every subscription here comes from its toObservable.
     */
    private RxBus bus;

    @Inject
    public AboutAppPresenter(RxBus bus) {
        this.bus = bus;
    }

    @Override
    public void attachView(AboutAppView mvpView) {
        super.attachView(mvpView);

        // The previous subscription goes to SubscriptionUtils.unsubscribe before the field is
        // overwritten, since a later attachView would otherwise lose the only reference to a
        // subscription that still calls getView.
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
        // still null because attachView never ran.
        super.detachView();
        if (finishSubscription != null) finishSubscription.unsubscribe();
        if (reloadSubscription != null) reloadSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }
}
