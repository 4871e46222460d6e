/*
 * Supplies SettingPresenter instances to the injection graph from a members injector and providers
 * for DataRepository and RxBus; nothing is cached between calls.
 */
package com.talbeno.caidi.ui.setting;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Constructs a new SettingPresenter each time get() runs and passes it with membersInjector to
 * MembersInjectors.
 */
public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public SettingPresenter_Factory(
      MembersInjector<SettingPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These asserts are checked only when the JVM enables assertions; otherwise a null provider is
    // stored and fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SettingPresenter get() {
    // Both providers are asked again on every call, so each presenter gets whatever instances they
    // return at that moment.
    return MembersInjectors.injectMembers(
        membersInjector, new SettingPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<SettingPresenter> create(
      MembersInjector<SettingPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new SettingPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
