/*
 * Builds a LoginPresenter for dependency injection. Each get call constructs a new presenter from
 * whatever the repository and bus providers return, then passes it through the members injector
 * before returning it. create only wraps the three arguments, and the constructor's non-null
 * assertions take effect only when assertions are enabled.
 */
package com.talbeno.caidi.ui.login;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  public LoginPresenterFactory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public LoginPresenter get() {
    // The constructor arguments are obtained first, and member injection then runs on the
    // constructed instance, which is returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoginPresenter(
            dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new LoginPresenterFactory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
