package com.talbeno.caidi.ui.setting;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.i;

/**
 * Presenter
 */
@ConfigPersistent
public class SettingPresenter extends PresenterHolder<SettingView> {
  private final DataRepository dataManager;
  private RxBus rxBus;
  private i logoutEventSubscription;
  private i refreshSubscription;
  private i logoutSubscription;

  @Inject
  public SettingPresenter(DataRepository dataManager, RxBus rxBus) {
    this.dataManager = dataManager;
    this.rxBus = rxBus;
  }

  /**
   * Each listener is dropped before it is recreated, so repeated attaches never deliver an event
   * twice.
   */
  @Override public void attachView(SettingView mvpView) {
    super.attachView(mvpView);
    SubscriptionUtils.unsubscribe(logoutSubscription);
    logoutSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
            .a(rx.a.b.a_2.a())
            .b(rx.e.a_2.a())
            .b(new rx.b.b<BusEvent.FinishEvent>() {
              @Override public void a(BusEvent.FinishEvent event) {
                getMvpView().finishOnLogout();
              }
            });

    SubscriptionUtils.unsubscribe(refreshSubscription);
    refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
            .a(rx.a.b.a_2.a())
            .b(rx.e.a_2.a())
            .b(new rx.b.b<BusEvent.RefreshEvent>() {
              @Override public void a(BusEvent.RefreshEvent event) {
                getMvpView().finishOnRefresh();
              }
            });

    SubscriptionUtils.unsubscribe(logoutEventSubscription);
    logoutEventSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
            .a(rx.a.b.a_2.a())
            .b(rx.e.a_2.a())
            .b(new rx.b.b<BusEvent.ReloadEvent>() {
              @Override public void a(BusEvent.ReloadEvent event) {
                getMvpView().finishOnCacheCleared();
              }
            });
  }

  @Override public void detachView() {
    super.detachView();
    if (logoutSubscription != null) {
      logoutSubscription.a_();
    }
    if (logoutEventSubscription != null) {
      logoutEventSubscription.a_();
    }
    if (refreshSubscription != null) {
      refreshSubscription.a_();
    }
  }

  /**
   * Returns the stored token, and callers treat an empty value as logged out.
   */
  public String getUserName() {
    return dataManager.getToken();
  }

  /**
   * Unlike signOut, this posts no bus events.
   */
  public void clearUserData() {
    dataManager.logout();
  }

  /**
   * Local data is cleared before the ReloadEvent goes out. Attached screens listening for it
   * finish, this one included.
   */
  public void signOut() {
    dataManager.clearLocalData();
    //announce the ReloadEvent
    rxBus.post(BusEvent.ReloadEvent.create());
    rxBus.post(BusEvent.IntEvent.create(0));
  }
}
