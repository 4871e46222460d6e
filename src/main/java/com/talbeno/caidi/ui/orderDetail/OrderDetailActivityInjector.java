/*
 * Fills the activity's injected presenter and adapter fields from two providers that are stored at
 * construction. injectMembers delegates to injectActivity, which rejects a null activity and then
 * calls each provider's get once.
 */
package com.talbeno.caidi.ui.orderDetail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderDetailActivityInjector implements MembersInjector<OrderDetailActivity> {
  private final Provider<OrderDetailPresenter> presenterProvider;
  private final Provider<OrderDetailAdapter> adapterProvider;

  public OrderDetailActivityInjector(Provider<OrderDetailPresenter> presenterProvider, Provider<OrderDetailAdapter> adapterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(Provider<OrderDetailPresenter> presenterProvider, Provider<OrderDetailAdapter> adapterProvider) {  
      return new OrderDetailActivityInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {  
    injectActivity(instance);
  }

  public void injectActivity(OrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, so whether the activity receives a new or a shared
    // presenter and adapter depends on how those providers were built.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
