package com.talbeno.caidi.data.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<DatabaseHelper> {

  private final MembersInjector<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  @Override
  public DatabaseHelper get() {
    return createDatabaseHelper();
  }

  public DatabaseHelperFactory(
      MembersInjector<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public DatabaseHelper createDatabaseHelper() {
    return MembersInjectors.injectMembers(
        databaseHelperProvider, new DatabaseHelper(contextProvider.get()));
  }

  public static Factory<DatabaseHelper> create(
      MembersInjector<DatabaseHelper> databaseHelperProvider,
      Provider<Context> contextProvider) {
    return new DatabaseHelperFactory(databaseHelperProvider, contextProvider);
  }
}
