/*
 * Sets the presenter field of a ProductDetailActivity from a provider fixed at construction;
 * create is a static shortcut to the constructor, and injectMembers rejects a null activity.
 */
package com.talbeno.caidi.ui.productDetail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductDetailActivityInjector implements MembersInjector<ProductDetailActivity> {
  private final Provider<ProductDetailPresenter> productDetailPresenterProvider;

  public ProductDetailActivityInjector(
      Provider<ProductDetailPresenter> productDetailPresenterProvider) {
    assert productDetailPresenterProvider != null;
    this.productDetailPresenterProvider = productDetailPresenterProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<ProductDetailPresenter> productDetailPresenterProvider) {
    return new ProductDetailActivityInjector(productDetailPresenterProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, so whether activities share a presenter depends on
    // the provider's scope.
    instance.presenter = productDetailPresenterProvider.get();
  }
}
