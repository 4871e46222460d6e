/*
 * Fills an AddressInfoActivity's presenter field from the provider given at construction.
 */
package com.talbeno.caidi.ui.addressInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressInfoActivity_MembersInjector implements MembersInjector<AddressInfoActivity> {
  private final Provider<AddressInfoPresenter> presenterProvider;
  
  public AddressInfoActivity_MembersInjector(Provider<AddressInfoPresenter> presenterProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider surfaces later
    // in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<com.talbeno.caidi.ui.addressInfo.AddressInfoActivity> create(Provider<AddressInfoPresenter> presenterProvider) {  
      return new AddressInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddressInfoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider anew, so whether activities share a presenter depends on that
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
