package com.talbeno.caidi.data.db;

import com.talbeno.caidi.util.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<LocalDataStore> {

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<RxBus> utilProvider;

  @Override
  public LocalDataStore get() {
    return createRepository();
  }

  public RepositoryFactory(
      Provider<DatabaseHelper> databaseHelperProvider, Provider<RxBus> utilProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  public LocalDataStore createRepository() {
    return new LocalDataStore(databaseHelperProvider.get(), utilProvider.get());
  }

  public static Factory<LocalDataStore> create(
      Provider<DatabaseHelper> databaseHelperProvider, Provider<RxBus> utilProvider) {
    return new RepositoryFactory(databaseHelperProvider, utilProvider);
  }
}
