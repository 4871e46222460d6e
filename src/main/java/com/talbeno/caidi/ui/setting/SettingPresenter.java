/*
 * Connects the settings view to DataRepository and the RxBus. attachView subscribes to
 * FinishEvent, RefreshEvent and ReloadEvent, each mapped to a different finish callback on the
 * view, and detachView cancels them. getToken and clearUserData pass straight through to the
 * repository. signOut clears local data and posts a ReloadEvent, the same type that attachView
 * listens for.
 */
package com.talbeno.caidi.ui.setting;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

/**
 * Presenter
 */
@ConfigPersistent
public class SettingPresenter extends PresenterHolder<SettingView> {
  private final DataRepository dataManager;
  private RxBus rxBus;
  private Subscription logoutEventSubscription;
  private Subscription refreshSubscription;
  private Subscription finishSubscription;

  @Inject
  public SettingPresenter(DataRepository dataManager, RxBus rxBus) {
    this.dataManager = dataManager;
    this.rxBus = rxBus;
  }

  /**
   * Each listener is cancelled before it is re-subscribed, so repeated attaches keep a single
   * listener per event type, with delivery on the main thread.
   */
  @Override public void attachView(SettingView mvpView) {
    super.attachView(mvpView);
    SubscriptionUtils.unsubscribe(finishSubscription);
    finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.FinishEvent>() {
              @Override public void call(BusEvent.FinishEvent event) {
                getMvpView().finishOnLogin();
              }
            });

    SubscriptionUtils.unsubscribe(refreshSubscription);
    refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.RefreshEvent>() {
              @Override public void call(BusEvent.RefreshEvent event) {
                getMvpView().finishOnRefresh();
              }
            });

    SubscriptionUtils.unsubscribe(logoutEventSubscription);
    // This field holds the ReloadEvent listener, which answers with finishOnCacheCleared.
    logoutEventSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.ReloadEvent>() {
              @Override public void call(BusEvent.ReloadEvent event) {
                getMvpView().finishOnCacheCleared();
              }
            });
  }

  @Override public void detachView() {
    super.detachView();
    if (finishSubscription != null) {
      finishSubscription.unsubscribe();
    }
    if (logoutEventSubscription != null) {
      logoutEventSubscription.unsubscribe();
    }
    if (refreshSubscription != null) {
      refreshSubscription.unsubscribe();
    }
  }

  public String getToken() {
    return dataManager.getToken();
  }

  /**
   * Calls the repository's logout and posts nothing on the bus, unlike signOut, so no listener
   * closes a screen.
   */
  public void clearUserData() {
    dataManager.logout();
  }

  public void signOut() {
    // Local data is cleared before the events go out, so every subscriber handles them after the
    // clear; an IntEvent carrying 0 follows the ReloadEvent.
    dataManager.clearLocalData();
    //announce the ReloadEvent
    rxBus.post(BusEvent.ReloadEvent.create());
    rxBus.post(BusEvent.IntEvent.create(0));
  }
}
