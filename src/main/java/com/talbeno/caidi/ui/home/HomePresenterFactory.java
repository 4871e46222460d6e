/*
 * Dagger factory for HomePresenter: each get() call builds a new presenter from the current
 * repository and event bus providers, then runs the members injector on it before returning it.
 * The asserts on the three constructor arguments only take effect when the JVM runs with
 * assertions enabled.
 */
package com.talbeno.caidi.ui.home;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> eventBusProvider;

  public HomePresenterFactory(
      MembersInjector<HomePresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> eventBusProvider) {

    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public HomePresenter get() {
    return newInstance();
  }

  /**
   * The constructor arguments are fetched from the providers on every call, so two presenters
   * share a repository or bus only if those providers return the same object.
   */
  public HomePresenter newInstance() {
    return MembersInjectors.injectMembers(
        membersInjector, new HomePresenter(dataManagerProvider.get(), eventBusProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> eventBusProvider) {
    return new HomePresenterFactory(membersInjector, dataManagerProvider, eventBusProvider);
  }
}
