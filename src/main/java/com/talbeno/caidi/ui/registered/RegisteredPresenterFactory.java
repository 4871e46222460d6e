/*
 * Builds RegisteredPresenter instances for Dagger. Each get() constructs a new presenter from the
 * current values of the data and bus providers, then runs the members injector on it before
 * returning it.
 */
package com.talbeno.caidi.ui.registered;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisteredPresenterFactory implements Factory<RegisteredPresenter> {
  private final MembersInjector<RegisteredPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  public RegisteredPresenterFactory(
      MembersInjector<RegisteredPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These assert statements only run when Java assertions are enabled; otherwise a null argument
    // is stored without complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RegisteredPresenter get() {
    // Members injection runs on the newly built instance, so field or method injection happens
    // after the constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RegisteredPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static Factory<RegisteredPresenter> create(
      MembersInjector<RegisteredPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new RegisteredPresenterFactory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
