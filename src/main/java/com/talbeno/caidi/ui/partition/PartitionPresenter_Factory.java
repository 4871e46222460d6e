/*
 * Builds PartitionPresenter instances for injection: each get() takes a repository and a bus from
 * their providers, constructs a new presenter with them and runs the members injector on it before
 * returning it.
 */
package com.talbeno.caidi.ui.partition;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PartitionPresenter_Factory implements Factory<PartitionPresenter> {
  private final MembersInjector<PartitionPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  public PartitionPresenter_Factory(
      MembersInjector<PartitionPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These asserts check the three arguments only when assertions are enabled; without them a
    // null provider fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public PartitionPresenter get() {
    return createInstance();
  }

  public PartitionPresenter createInstance() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new PartitionPresenter(
            dataManagerProvider.get(),
            rxBusProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, taking the same three arguments in the same
   * order.
   */
  public static Factory<PartitionPresenter> create(
      MembersInjector<PartitionPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new PartitionPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
