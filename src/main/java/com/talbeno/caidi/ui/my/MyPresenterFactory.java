/*
 * Dagger-style factory that builds MyPresenter: each get() call takes a DataRepository and an
 * RxBus from their providers, constructs a new presenter, and runs the members injector on it
 * before returning it. The static create method only wraps the constructor.
 */
package com.talbeno.caidi.ui.my;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyPresenterFactory implements Factory<MyPresenter> {
  private final MembersInjector<MyPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> busProvider;

  public MyPresenterFactory(
      MembersInjector<MyPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * A new presenter is made on every call; any sharing across calls depends on how the caller
   * scopes this factory.
   */
  @Override
  public MyPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new MyPresenter(dataManagerProvider.get(), busProvider.get()));
  }

  public static Factory<MyPresenter> create(
      MembersInjector<MyPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {
    return new MyPresenterFactory(membersInjector, dataManagerProvider, busProvider);
  }
}
