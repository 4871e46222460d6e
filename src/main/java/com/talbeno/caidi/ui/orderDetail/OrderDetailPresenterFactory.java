/*
 * Dagger factory for OrderDetailPresenter that keeps a members injector plus providers for the
 * data repository and the event bus. Each get call asks both providers for an instance and
 * constructs a new presenter with them. It then runs the members injector over the presenter
 * before returning it. Whether the presenters share dependencies depends on what the providers
 * return. create only wraps the constructor.
 */
package com.talbeno.caidi.ui.orderDetail;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class OrderDetailPresenterFactory implements Factory<OrderDetailPresenter> {
  private final MembersInjector<OrderDetailPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public OrderDetailPresenterFactory(
      MembersInjector<OrderDetailPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {  
    // These null checks run only when Java assertions are enabled at runtime; otherwise a null
    // argument is stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;  
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;  
  }

  @Override
  public OrderDetailPresenter get() {  
    return MembersInjectors.injectMembers(
        membersInjector,
        new OrderDetailPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<OrderDetailPresenter> create(
      MembersInjector<OrderDetailPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {  
    return new OrderDetailPresenterFactory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
