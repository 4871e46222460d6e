/*
 * Dagger factory that builds a new PreferenceStore from the provided context on each get(). No
 * members injector is involved, because the store is set up only through its constructor.
 */
package com.talbeno.caidi.data.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {

  private final Provider<Context> contextProvider;

  @Override
  public PreferenceStore get() {
    return createPreferenceStore();
  }

  public PreferenceStoreFactory(Provider<Context> contextProvider) {
    // The check runs only with JVM assertions enabled. Otherwise a null provider fails later, at
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public PreferenceStore createPreferenceStore() {
    return new PreferenceStore(contextProvider.get());
  }

  public static Factory<PreferenceStore> create(Provider<Context> contextProvider) {
    return new PreferenceStoreFactory(contextProvider);
  }
}
