/*
 * Fills a PartitionActivity's presenter and adapter fields by calling each provider's get() on
 * every injection.
 */
package com.talbeno.caidi.ui.partition;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartitionActivity_MembersInjector implements MembersInjector<PartitionActivity> {
  private final Provider<PartitionPresenter> presenterProvider;

  private final Provider<PartitionAdapter> adapterProvider;

  public PartitionActivity_MembersInjector(
      Provider<PartitionPresenter> presenterProvider,
      Provider<PartitionAdapter> adapterProvider) {
    // The asserts check the providers only when assertions are enabled; otherwise a null provider
    // fails later, at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PartitionActivity> create(
      Provider<PartitionPresenter> presenterProvider,
      Provider<PartitionAdapter> adapterProvider) {
    return new PartitionActivity_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PartitionActivity instance) {
    injectFields(instance);
  }

  public void injectFields(PartitionActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
