/*
 * Dagger factory for ChangePasswordPresenter. Each get() builds a new presenter from the current
 * DataRepository and RxBus provider values and then runs the members injector on it; create is the
 * static way to obtain the factory.
 */
package com.talbeno.caidi.ui.changePassword;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChangePasswordPresenterFactory implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public ChangePasswordPresenterFactory(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These checks are Java asserts, so they run only when assertions are enabled; otherwise a
    // null provider fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    return newInstance();
  }

  public ChangePasswordPresenter newInstance() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new ChangePasswordPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new ChangePasswordPresenterFactory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
