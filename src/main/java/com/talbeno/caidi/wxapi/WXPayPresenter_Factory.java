/*
 * Builds a WXPayPresenter for Dagger. get() takes a DataRepository and an RxBus from their
 * providers, constructs the presenter with them, and then passes it to the members injector so its
 * injected fields are set before it is returned. Each call gives a new instance.
 */
package com.talbeno.caidi.wxapi;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every get() builds a new WXPayPresenter from the providers.
 */
public final class WXPayPresenter_Factory implements Factory<WXPayPresenter> {
  private final MembersInjector<WXPayPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  public WXPayPresenter_Factory(
      MembersInjector<WXPayPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored, and it only shows up as an exception when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public WXPayPresenter get() {
    // The constructor runs first and member injection second, so fields are injected into a fully
    // built presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new WXPayPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<WXPayPresenter> create(
      MembersInjector<WXPayPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new WXPayPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
