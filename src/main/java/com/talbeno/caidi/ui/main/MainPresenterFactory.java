/*
 * Builds MainPresenter instances for dependency injection. Each get call takes a repository and a
 * bus from their providers, passes them to the constructor, then runs the members injector on the
 * new presenter before returning it. The static create method only wraps the constructor. Null
 * arguments are rejected only when Java assertions are enabled.
 */
package com.talbeno.caidi.ui.main;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> busProvider;

  public MainPresenterFactory(
      MembersInjector<MainPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public MainPresenter get() {
    // Constructor injection happens first, and member injection runs on the finished object
    // afterwards.
    return MembersInjectors.injectMembers(
        membersInjector,
        new MainPresenter(dataManagerProvider.get(), busProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {
    return new MainPresenterFactory(membersInjector, dataManagerProvider, busProvider);
  }
}
