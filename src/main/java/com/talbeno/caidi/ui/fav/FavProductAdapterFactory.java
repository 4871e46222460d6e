/*
 * Builds a FavProductAdapter for Dagger by calling its no-argument constructor and then running
 * the given members injector on the new instance. Nothing is cached, so each get call returns a
 * new adapter.
 */
package com.talbeno.caidi.ui.fav;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FavProductAdapterFactory implements Factory<FavProductAdapter> {
  private final MembersInjector<FavProductAdapter> adapterMembersInjector;

  public FavProductAdapterFactory(MembersInjector<FavProductAdapter> adapterMembersInjector) {  
    assert adapterMembersInjector != null;
    this.adapterMembersInjector = adapterMembersInjector;
  }

  @Override
  public FavProductAdapter get() {  
    return MembersInjectors.injectMembers(adapterMembersInjector, new FavProductAdapter());  }

  public static Factory<FavProductAdapter> create(MembersInjector<FavProductAdapter> adapterMembersInjector) {  
    return new FavProductAdapterFactory(adapterMembersInjector);
  }
}
