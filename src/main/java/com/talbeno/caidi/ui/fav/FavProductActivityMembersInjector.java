/*
 * Fills the presenter and adapter fields of a FavProductActivity from two Dagger providers. Each
 * injectMembers call asks both providers for a value. The static create method is the entry point
 * that builds the injector.
 */
package com.talbeno.caidi.ui.fav;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavProductActivityMembersInjector implements MembersInjector<FavProductActivity> {
  private final Provider<FavProductPresenter> presenterProvider;
  private final Provider<FavProductAdapter> adapterProvider;

  public FavProductActivityMembersInjector(
      Provider<FavProductPresenter> presenterProvider,
      Provider<FavProductAdapter> adapterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(FavProductActivity instance) {  
    // A null target fails fast with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  public static MembersInjector<FavProductActivity> create(
      Provider<FavProductPresenter> presenterProvider,
      Provider<FavProductAdapter> adapterProvider) {
      return new FavProductActivityMembersInjector(presenterProvider, adapterProvider);
  }
}
