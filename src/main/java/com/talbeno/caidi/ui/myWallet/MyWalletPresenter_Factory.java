/*
 * Builds MyWalletPresenter instances for Dagger. Each get call takes a DataRepository and an RxBus
 * from their providers, passes them to the presenter's constructor, and then runs the members
 * injector on the new object. create is a static shortcut to the constructor.
 */
package com.talbeno.caidi.ui.myWallet;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyWalletPresenter_Factory implements Factory<MyWalletPresenter> {
  private final MembersInjector<MyWalletPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  public MyWalletPresenter_Factory(
      MembersInjector<MyWalletPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // and fails when get is first called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public MyWalletPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new MyWalletPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<MyWalletPresenter> create(
      MembersInjector<MyWalletPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new MyWalletPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
