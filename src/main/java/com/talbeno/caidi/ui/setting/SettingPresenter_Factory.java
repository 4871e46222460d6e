package com.talbeno.caidi.ui.setting;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.internal.MembersInjectors;

/**
 * Constructs a new SettingPresenter each time b() runs and passes it with presenterProvider to
 * MembersInjectors.
 */
public final class SettingPresenter_Factory implements dagger.internal.b<SettingPresenter> {
  private final dagger.a_2<SettingPresenter> presenterProvider;
  private final javax.inject.a_2<DataRepository> dataManagerProvider;
  private final javax.inject.a_2<RxBus> rxBusProvider;

  public SettingPresenter_Factory(
      dagger.a_2<SettingPresenter> presenterProvider,
      javax.inject.a_2<DataRepository> dataManagerProvider,
      javax.inject.a_2<RxBus> rxBusProvider) {
    // These asserts are skipped unless assertions are enabled, so null providers pass by default.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SettingPresenter b() {
    return MembersInjectors.a(
        presenterProvider, new SettingPresenter(dataManagerProvider.b(), rxBusProvider.b()));
  }

  public static dagger.internal.b<SettingPresenter> create(
      dagger.a_2<SettingPresenter> presenterProvider,
      javax.inject.a_2<DataRepository> dataManagerProvider,
      javax.inject.a_2<RxBus> rxBusProvider) {
    return new SettingPresenter_Factory(presenterProvider, dataManagerProvider, rxBusProvider);
  }
}
