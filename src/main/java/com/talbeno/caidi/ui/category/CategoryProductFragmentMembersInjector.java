/*
 * Fills three fields of a CategoryProductFragment: its presenter, a CategoryAdapter and a
 * ProductAdapter, each taken from its own Provider. Every injectMembers call requests new values
 * from all three providers in the order shown.
 */
package com.talbeno.caidi.ui.category;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryProductFragmentMembersInjector
    implements MembersInjector<CategoryProductFragment> {
  private final Provider<CategoryProductPresenter> presenterProvider;

  private final Provider<CategoryAdapter> categoryAdapterProvider;

  private final Provider<ProductAdapter> productAdapterProvider;

  public CategoryProductFragmentMembersInjector(
      Provider<CategoryProductPresenter> presenterProvider,
      Provider<CategoryAdapter> categoryAdapterProvider,
      Provider<ProductAdapter> productAdapterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert categoryAdapterProvider != null;
    this.categoryAdapterProvider = categoryAdapterProvider;
    assert productAdapterProvider != null;
    this.productAdapterProvider = productAdapterProvider;
  }

  public static MembersInjector<CategoryProductFragment> create(
      Provider<CategoryProductPresenter> presenterProvider,
      Provider<CategoryAdapter> categoryAdapterProvider,
      Provider<ProductAdapter> productAdapterProvider) {
    return new CategoryProductFragmentMembersInjector(
        presenterProvider, categoryAdapterProvider, productAdapterProvider);
  }

  @Override
  public void injectMembers(CategoryProductFragment instance) {
    // A null fragment is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment asks its provider at injection time, so an adapter created here belongs to
    // this one fragment unless its provider is scoped.
    instance.presenter = presenterProvider.get();
    instance.categoryAdapter = categoryAdapterProvider.get();
    instance.productAdapter = productAdapterProvider.get();
  }
}
