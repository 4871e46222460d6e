/*
 * Dagger factory that makes a LocalDataStore from a DatabaseHelper provider and an RxBus provider.
 * Each get() asks both providers again and builds a new LocalDataStore.
 */
package com.talbeno.caidi.data.db;

import com.talbeno.caidi.util.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<LocalDataStore> {

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<RxBus> eventBusProvider;

  @Override
  public LocalDataStore get() {
    return createRepository();
  }

  public RepositoryFactory(
      Provider<DatabaseHelper> databaseHelperProvider, Provider<RxBus> eventBusProvider) {
    // These asserts only guard against nulls when JVM assertions are enabled.
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public LocalDataStore createRepository() {
    // Arguments are passed helper first, bus second, in the order the LocalDataStore constructor
    // takes them.
    return new LocalDataStore(databaseHelperProvider.get(), eventBusProvider.get());
  }

  public static Factory<LocalDataStore> create(
      Provider<DatabaseHelper> databaseHelperProvider, Provider<RxBus> eventBusProvider) {
    return new RepositoryFactory(databaseHelperProvider, eventBusProvider);
  }
}
