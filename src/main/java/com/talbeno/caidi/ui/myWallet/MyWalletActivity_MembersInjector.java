/*
 * Fills the three injected fields of MyWalletActivity (presenter, list adapter and pay-type
 * adapter) from Dagger providers. create wraps the constructor, and injectMembers is then called
 * with the activity instance. Each call asks every provider again, so whether the fields receive
 * shared or fresh objects depends on how those providers are scoped.
 */
package com.talbeno.caidi.ui.myWallet;

import com.talbeno.caidi.ui.placeOrder.PayTypeAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWalletActivity_MembersInjector implements MembersInjector<MyWalletActivity> {
  private final Provider<MyWalletPresenter> presenterProvider;

  private final Provider<MyWalletAdapter> adapterProvider;

  private final Provider<PayTypeAdapter> payTypeAdapterProvider;

  public MyWalletActivity_MembersInjector(
      Provider<MyWalletPresenter> presenterProvider,
      Provider<MyWalletAdapter> adapterProvider,
      Provider<PayTypeAdapter> payTypeAdapterProvider) {
    // These assert checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails later, when injectMembers calls get on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert payTypeAdapterProvider != null;
    this.payTypeAdapterProvider = payTypeAdapterProvider;
  }

  public static MembersInjector<MyWalletActivity> create(
      Provider<MyWalletPresenter> presenterProvider,
      Provider<MyWalletAdapter> adapterProvider,
      Provider<PayTypeAdapter> payTypeAdapterProvider) {
    return new MyWalletActivity_MembersInjector(
        presenterProvider, adapterProvider, payTypeAdapterProvider);
  }

  @Override
  public void injectMembers(MyWalletActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.payTypeAdapter = payTypeAdapterProvider.get();
  }
}
