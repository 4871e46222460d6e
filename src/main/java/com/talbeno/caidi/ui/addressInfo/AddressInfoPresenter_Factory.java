/*
 * Builds AddressInfoPresenter instances for injection. get pulls a repository and a bus from their
 * providers, calls the constructor, and then passes the new object through the members injector
 * before returning it. Each get call constructs a fresh presenter, and the static create only
 * wraps the three arguments in a new factory.
 */
package com.talbeno.caidi.ui.addressInfo;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddressInfoPresenter_Factory implements Factory<AddressInfoPresenter> {
  private final MembersInjector<AddressInfoPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;
  
  public AddressInfoPresenter_Factory(
      MembersInjector<AddressInfoPresenter> membersInjector, 
      Provider<DataRepository> dataManagerProvider, 
      Provider<RxBus> rxBusProvider) {  
    // These asserts only take effect with assertions enabled; otherwise a null provider fails at
    // the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public AddressInfoPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new AddressInfoPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<AddressInfoPresenter> create(
      MembersInjector<AddressInfoPresenter> membersInjector, 
      Provider<DataRepository> dataManagerProvider, 
      Provider<RxBus> rxBusProvider) {  
    return new AddressInfoPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
