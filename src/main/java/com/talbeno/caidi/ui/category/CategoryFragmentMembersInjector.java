/*
 * Fills the presenter field of a CategoryFragment from a Provider. injectMembers asks the provider
 * for a presenter on every call, so whether fragments share one depends on how that provider is
 * scoped.
 */
package com.talbeno.caidi.ui.category;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragmentMembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryPresenter> presenterProvider;

  public CategoryFragmentMembersInjector(Provider<CategoryPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<CategoryPresenter> presenterProvider) {
    return new CategoryFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    // Fails fast on null instead of failing on the field write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
