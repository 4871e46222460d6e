/*
 * Loads partitions from the data repository on a background thread and delivers the result, or an
 * error message, to the attached view on the main thread. While attached it also listens on the
 * event bus for finish, refresh and reload events and forwards each to the matching view callback.
 * attachView and detachView bound these subscriptions, and loadPartitions does nothing when no
 * view is attached.
 */
package com.talbeno.caidi.ui.partition;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.PartitionInfo;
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

/**
 * Presenter that loads the partitions and closes the view on bus events.
 */
@ConfigPersistent public class PartitionPresenter extends PresenterHolder<PartitionView>
{

    private final DataRepository dataManager;
    /**
     * Held so a new load or a detach can cancel the one still in flight.
     */
    private Subscription partitionsSubscription;
    private Subscription finishSubscription;
    private Subscription refreshSubscription;
    private Subscription reloadSubscription;
    private RxBus rxBus;

    @Inject
    public PartitionPresenter(DataRepository dataManager, RxBus rxBus)
    {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override public void attachView(PartitionView partitionView)
    {
        super.attachView(partitionView);
        // Each bus subscription is cancelled before it is replaced, so attaching again leaves one
        // listener per event type instead of two.
        SubscriptionUtils.unsubscribe(finishSubscription);
        // observeOn moves each event to the main thread so the view callbacks can touch views;
        // subscribeOn affects only where subscribing to the bus happens.
        finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>()
                {
                    @Override public void call(BusEvent.FinishEvent event)
                    {
                        PartitionPresenter.this.getView().onFinishEvent();
                    }
                });
        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>()
                {
                    @Override public void call(BusEvent.RefreshEvent event)
                    {
                        PartitionPresenter.this.getView().onRefreshEvent();
                    }
                });
        SubscriptionUtils.unsubscribe(reloadSubscription);
        reloadSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>()
                {
                    @Override public void call(BusEvent.ReloadEvent event)
                    {
                        PartitionPresenter.this.getView().onReloadEvent();
                    }
                });
    }

    @Override public void detachView()
    {
        super.detachView();
        // The null checks cover a detach with no prior load or attach, and unsubscribing a
        // subscription that is already cancelled has no effect.
        if (partitionsSubscription != null)
        {
            partitionsSubscription.unsubscribe();
        }
        if (finishSubscription != null)
        {
            finishSubscription.unsubscribe();
        }
        if (reloadSubscription != null)
        {
            reloadSubscription.unsubscribe();
        }
        if (refreshSubscription != null)
        {
            refreshSubscription.unsubscribe();
        }
    }

    public String getServerAddress()
    {
        // Needs no attached view, which lets the activity call it from initViews before
        // attachView.
        return dataManager.getServerAddress();
    }

    /**
     * Loads partitions.
     */
    public void loadPartitions()
    {
        // Loading runs only while a view is attached, as in every other loader.
        if (isViewAttached())
        {
            // Cancels a load still running, so only the latest request's result reaches the view.
            SubscriptionUtils.unsubscribe(partitionsSubscription);
            partitionsSubscription = dataManager.getPartitions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<PartitionInfo>>()
                    {
                        @Override public void onCompleted()
                        {

                        }

                        @Override public void onError(final Throwable e)
                        {
                            Timber.e(e, "There was an error loading the cart product.");
                            String message = PartitionPresenter.this.getErrorMessage(e);
                            // A token-error message triggers onTokenError and is then also passed
                            // to showError, which ends the refresh.
                            if (message.equals(CaiDiApplication.getInstance().mTokenError))
                            {
                                PartitionPresenter.this.getView().onTokenError();
                            }
                            PartitionPresenter.this.getView().showError(message);
                        }

                        @Override public void onNext(List<PartitionInfo> partitions)
                        {
                            // Each emitted list replaces the grid contents; onCompleted needs no
                            // action because showPartitions already ends the refresh.
                            PartitionPresenter.this.getView().showPartitions(partitions);
                        }
                    });
        }
    }
}
