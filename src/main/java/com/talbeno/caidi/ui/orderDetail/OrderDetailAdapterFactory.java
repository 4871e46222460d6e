/*
 * Builds OrderDetailAdapter instances for Dagger. Each get call creates a new adapter with the
 * no-argument constructor and passes it through the stored members injector before returning it.
 * create is a static shortcut for the constructor.
 */
package com.talbeno.caidi.ui.orderDetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings("all")
public final class OrderDetailAdapterFactory implements Factory<OrderDetailAdapter> {
  private final MembersInjector<OrderDetailAdapter> membersInjector;

  public OrderDetailAdapterFactory(MembersInjector<OrderDetailAdapter> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
  }

  @Override
  public OrderDetailAdapter get() {  
    return MembersInjectors.injectMembers(
        membersInjector, new OrderDetailAdapter());  
  }

  public static Factory<OrderDetailAdapter> create(
      MembersInjector<OrderDetailAdapter> membersInjector) {  
    return new OrderDetailAdapterFactory(membersInjector);
  }
}
