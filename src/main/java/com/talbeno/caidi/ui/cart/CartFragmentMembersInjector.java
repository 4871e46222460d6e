/*
 * Fills a CartFragment's presenter and productAdapter fields from two Providers given at
 * construction; create is a static factory for the same constructor. Each injectMembers call asks
 * each Provider for a value, so whether the fragment gets a shared or a fresh object depends on
 * that Provider.
 */
package com.talbeno.caidi.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartFragmentMembersInjector implements MembersInjector<CartFragment> {
  private final Provider<CartPresenter> cartPresenterProvider;

  private final Provider<CartProductAdapter> cartAdapterProvider;

  public CartFragmentMembersInjector(
      Provider<CartPresenter> cartPresenterProvider, Provider<CartProductAdapter> cartAdapterProvider) {
    assert cartPresenterProvider != null;
    this.cartPresenterProvider = cartPresenterProvider;
    assert cartAdapterProvider != null;
    this.cartAdapterProvider = cartAdapterProvider;
  }

  public static MembersInjector<CartFragment> create(
      Provider<CartPresenter> cartPresenterProvider, Provider<CartProductAdapter> cartAdapterProvider) {
    return new CartFragmentMembersInjector(cartPresenterProvider, cartAdapterProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // A null fragment is rejected before either Provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = cartPresenterProvider.get();
    instance.productAdapter = cartAdapterProvider.get();

  }
}
