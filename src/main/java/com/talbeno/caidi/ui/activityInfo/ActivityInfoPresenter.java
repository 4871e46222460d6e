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

import rx.h;
import rx.i;

/**
 * Loads activities from the repository and closes the view on finish, refresh or reload bus
 * events.
 */
@ConfigPersistent
public class ActivityInfoPresenter extends PresenterHolder<ActivityInfoView> {

    private final DataRepository dataManager;

    private i firstSubscription;
    private i secondSubscription;
    private i thirdSubscription;

    private i activitiesSubscription;

    private RxBus bus;

    @Inject
    public ActivityInfoPresenter(DataRepository dataManager, RxBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    @Override
    public void attachView(final ActivityInfoView mvpView) {
        super.attachView(mvpView);

        // The earlier handle goes to unsubscribe first, so a repeated attach does not double the
        // listeners.
        SubscriptionUtils.unsubscribe(firstSubscription);
        firstSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.FinishEvent>() {
                    @Override
                    public void a(BusEvent.FinishEvent event) {
                        getView().closeScreen();
                    }
                });
        SubscriptionUtils.unsubscribe(secondSubscription);
        secondSubscription = bus.toObservable(BusEvent.RefreshEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.RefreshEvent>() {
                    @Override
                    public void a(BusEvent.RefreshEvent contentEvent) {
                        getView().exitScreen();
                    }
                });
        SubscriptionUtils.unsubscribe(thirdSubscription);
        thirdSubscription = bus.toObservable(BusEvent.ReloadEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.ReloadEvent>() {
                    @Override
                    public void a(BusEvent.ReloadEvent contentEvent) {
                        getView().dismissScreen();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // This also covers the load handle, which only loadActivities sets. attachView never sets
        // it.
        if (activitiesSubscription != null) activitiesSubscription.a_();
        if (firstSubscription != null) firstSubscription.a_();
        if (thirdSubscription != null) thirdSubscription.a_();
        if (secondSubscription != null) secondSubscription.a_();
    }

    public void loadActivities() {
        // Without an attached view nothing loads; the activity's delayed call can arrive after
        // detach.
        if (isViewAttached()) {

            // The previous load handle is passed to unsubscribe before a new load starts, so
            // repeated pulls do not stack handles.
            SubscriptionUtils.unsubscribe(activitiesSubscription);
            activitiesSubscription = dataManager.getActivities()
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new h<List<Activity>>() {
                        @Override
                        public void g_() {

                        }

                        @Override
                        public void a(Throwable e) {
                            a.a.a_2.b(e, "There was an error loading the cart product.");

                            /* loading失败，检查是否tokenExpire.*/
                            if (getErrorMessage(e).equals(CaiDiApplication.getInstance().mTokenError))
                                getView().onRetry();
                            getView().showError(getErrorMessage(e));
                        }

                        @Override
                        public void a(List<Activity> goods) {
                            // The list is handed over as received; the adapter copies it.
                            getView().showActivities(goods);
                        }
                    });
        }
    }

    /**
     * Returns the repository's server address.
     */
    public String getToken() {
        return dataManager.getServerAddress();
    }
}
