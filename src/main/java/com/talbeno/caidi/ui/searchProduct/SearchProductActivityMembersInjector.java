/*
 * Fills SearchProductActivity's three @Inject fields from Dagger providers. The constructor and
 * create only store the providers. injectMembers delegates to injectFields, which calls each
 * provider's get once per injection: presenter first, then the search adapter, then the product
 * adapter. A null instance throws NullPointerException; a null provider is rejected only by the
 * asserts, and only when assertions are enabled.
 */
package com.talbeno.caidi.ui.searchProduct;

import com.talbeno.caidi.ui.category.ProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchProductActivityMembersInjector
    implements MembersInjector<SearchProductActivity> {
  private final Provider<SearchProductPresenter> presenterProvider;

  private final Provider<SearchProductAdapter> searchAdapterProvider;

  private final Provider<ProductAdapter> productAdapterProvider;

  public SearchProductActivityMembersInjector(
      Provider<SearchProductPresenter> presenterProvider,
      Provider<SearchProductAdapter> searchAdapterProvider,
      Provider<ProductAdapter> productAdapterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert searchAdapterProvider != null;
    this.searchAdapterProvider = searchAdapterProvider;
    assert productAdapterProvider != null;
    this.productAdapterProvider = productAdapterProvider;
  }

  public static MembersInjector<SearchProductActivity> create(
      Provider<SearchProductPresenter> presenterProvider,
      Provider<SearchProductAdapter> searchAdapterProvider,
      Provider<ProductAdapter> productAdapterProvider) {
    return new SearchProductActivityMembersInjector(
        presenterProvider, searchAdapterProvider, productAdapterProvider);
  }

  @Override
  public void injectMembers(SearchProductActivity instance) {
    injectFields(instance);
  }

  public void injectFields(SearchProductActivity instance) {
    // Checked before any provider is called, so no provider runs for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.searchAdapter = searchAdapterProvider.get();
    instance.productAdapter = productAdapterProvider.get();
  }
}
