/*
 * Fills the presenter and adapter fields of an OrderListActivity from two providers. The create
 * method wraps the constructor, and injectMembers must run before the activity reads either field.
 */
package com.talbeno.caidi.ui.orderList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListActivity_MembersInjector implements MembersInjector<OrderListActivity> {
  private final Provider<OrderListPresenter> presenterProvider;

  private final Provider<OrderListAdapter> adapterProvider;

  public OrderListActivity_MembersInjector(
      Provider<OrderListPresenter> presenterProvider,
      Provider<OrderListAdapter> adapterProvider) {
    // These asserts only fire when assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<OrderListActivity> create(
      Provider<OrderListPresenter> presenterProvider,
      Provider<OrderListAdapter> adapterProvider) {
    return new OrderListActivity_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(OrderListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, so whether the activity shares its presenter or adapter
    // depends on how those providers are scoped.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
