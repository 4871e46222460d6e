/*
 * Creates a new OrderListPresenter on each get, using the repository and bus from their providers,
 * then runs the members injector on it; create just wraps the constructor. Each get calls both
 * providers again, so a caller that needs one presenter across calls must keep the instance it
 * received.
 */
package com.talbeno.caidi.ui.orderList;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderListPresenter_Factory implements Factory<OrderListPresenter> {
  private final MembersInjector<OrderListPresenter> membersInjector;

  private final Provider<DataRepository> orderRepositoryProvider;

  private final Provider<RxBus> busProvider;

  public OrderListPresenter_Factory(
      MembersInjector<OrderListPresenter> membersInjector,
      Provider<DataRepository> orderRepositoryProvider,
      Provider<RxBus> busProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider shows up as a
    // NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert orderRepositoryProvider != null;
    this.orderRepositoryProvider = orderRepositoryProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public OrderListPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new OrderListPresenter(orderRepositoryProvider.get(), busProvider.get()));
  }

  public static Factory<OrderListPresenter> create(
      MembersInjector<OrderListPresenter> membersInjector,
      Provider<DataRepository> orderRepositoryProvider,
      Provider<RxBus> busProvider) {
    return new OrderListPresenter_Factory(membersInjector, orderRepositoryProvider, busProvider);
  }
}
