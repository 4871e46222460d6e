/*
 * Dagger factory for AboutPresenter. Each get() builds a new presenter from whatever the two
 * providers return. It then lets the members injector fill any injectable fields before returning
 * that same instance.
 */
package com.talbeno.caidi.ui.about;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final MembersInjector<AboutPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> busProvider;

  public AboutPresenter_Factory(MembersInjector<AboutPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public AboutPresenter get() {  
    // Construction comes first and member injection second, so the constructor cannot see injected
    // fields. injectMembers returns the instance it was given.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AboutPresenter(dataManagerProvider.get(), busProvider.get())
    );
  }

  public static Factory<AboutPresenter> create(MembersInjector<AboutPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {  
    return new AboutPresenter_Factory(membersInjector, dataManagerProvider, busProvider);
  }
}
