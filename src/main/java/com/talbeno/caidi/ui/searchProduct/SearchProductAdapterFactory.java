/*
 * Builds a new SearchProductAdapter on every get call and passes it through the members injector
 * before returning it. create and the constructor only store the injector; a null injector is
 * rejected by the assert, and only when assertions are enabled.
 */
package com.talbeno.caidi.ui.searchProduct;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SearchProductAdapterFactory
    implements Factory<SearchProductAdapter> {
  private final MembersInjector<SearchProductAdapter> membersInjector;

  public SearchProductAdapterFactory(MembersInjector<SearchProductAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SearchProductAdapter get() {
    return MembersInjectors.injectMembers(membersInjector, new SearchProductAdapter());  }

  public static Factory<SearchProductAdapter> create(MembersInjector<SearchProductAdapter> membersInjector) {
    return new SearchProductAdapterFactory(membersInjector);
  }
}
