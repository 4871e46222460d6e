/*
 * Dagger members injector for HomeFragment: the fragment's presenter and productAdapter fields are
 * filled by calling get() on the two providers passed in at construction. Both injectMembers and
 * injectFragment reach the same code, and the fragment must exist before injection, since only its
 * fields are set.
 */
package com.talbeno.caidi.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentInjector implements MembersInjector<HomeFragment> {

  private final Provider<HomePresenter> presenterProvider;

  private final Provider<ProductAdapter2> adapterProvider;

  public HomeFragmentInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<ProductAdapter2> adapterProvider) {

    // These asserts only run when the JVM has assertions enabled, so a null provider otherwise
    // fails later, at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> presenterProvider,
      Provider<ProductAdapter2> adapterProvider) {
    return new HomeFragmentInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectFragment(instance);
  }


  /**
   * A null instance throws before either provider is asked. Each call asks both providers again,
   * so whether two fragments share a presenter or adapter depends only on those providers.
   */
  public void injectFragment(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.presenter = presenterProvider.get();
    instance.productAdapter = adapterProvider.get();
  }
}
