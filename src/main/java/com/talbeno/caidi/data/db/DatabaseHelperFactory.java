/*
 * Dagger factory that makes a new DatabaseHelper on every get(). It builds the helper from the
 * context its provider returns, then runs the members injector over the new object. Any sharing of
 * one instance has to be done by whatever wraps this factory.
 */
package com.talbeno.caidi.data.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<DatabaseHelper> {

  private final MembersInjector<DatabaseHelper> databaseHelperMembersInjector;

  private final Provider<Context> contextProvider;

  @Override
  public DatabaseHelper get() {
    return createDatabaseHelper();
  }

  public DatabaseHelperFactory(
      MembersInjector<DatabaseHelper> databaseHelperMembersInjector, Provider<Context> contextProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise a null is stored and only
    // fails later, in get().
    assert databaseHelperMembersInjector != null;
    this.databaseHelperMembersInjector = databaseHelperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public DatabaseHelper createDatabaseHelper() {
    // Constructor injection comes first. Members injection then runs on the object that was
    // already built.
    return MembersInjectors.injectMembers(
        databaseHelperMembersInjector, new DatabaseHelper(contextProvider.get()));
  }

  public static Factory<DatabaseHelper> create(
      MembersInjector<DatabaseHelper> databaseHelperMembersInjector,
      Provider<Context> contextProvider) {
    return new DatabaseHelperFactory(databaseHelperMembersInjector, contextProvider);
  }
}
