/*
 * Builds a new OrderListAdapter through its no-argument constructor on every get, then passes it
 * through the members injector before returning it. Each caller therefore receives its own adapter
 * instance.
 */
package com.talbeno.caidi.ui.orderList;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderListAdapter_Factory implements Factory<OrderListAdapter> {
  private final MembersInjector<OrderListAdapter> membersInjector;

  public OrderListAdapter_Factory(MembersInjector<OrderListAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public OrderListAdapter get() {
    return MembersInjectors.injectMembers(membersInjector, new OrderListAdapter());
  }

  public static Factory<OrderListAdapter> create(
      MembersInjector<OrderListAdapter> membersInjector) {
    return new OrderListAdapter_Factory(membersInjector);
  }
}
