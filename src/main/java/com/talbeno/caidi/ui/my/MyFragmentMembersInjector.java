/*
 * Dagger-style member injector that sets a MyFragment's presenter field to a fresh value from the
 * supplied Provider; it is built once with the provider and then applied to each fragment
 * instance.
 */
package com.talbeno.caidi.ui.my;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFragmentMembersInjector implements MembersInjector<MyFragment> {
  private final Provider<MyPresenter> presenterProvider;

  public MyFragmentMembersInjector(Provider<MyPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyFragment> create(Provider<MyPresenter> presenterProvider) {
    return new MyFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    // A null fragment is rejected with an explicit NullPointerException before any field is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
