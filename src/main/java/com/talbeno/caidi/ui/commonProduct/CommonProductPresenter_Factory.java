/*
 * Builds a CommonProductPresenter on each get call: it takes one DataRepository and one RxBus from
 * its providers, passes them to the constructor, and then runs the members injector on the new
 * instance. create is a static shortcut for the constructor.
 */
package com.talbeno.caidi.ui.commonProduct;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CommonProductPresenter_Factory implements Factory<CommonProductPresenter> {
  /**
   * Applied to each new presenter after its constructor runs.
   */
  private final MembersInjector<CommonProductPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public CommonProductPresenter_Factory(
      MembersInjector<CommonProductPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // The asserts reject null providers only when assertions are enabled; otherwise a null
    // provider fails later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public CommonProductPresenter get() {
    // Returns what injectMembers gives back for the freshly built presenter, so each call yields a
    // separate instance unless a caller caches it.
    return MembersInjectors.injectMembers(
        membersInjector, new CommonProductPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<CommonProductPresenter> create(
      MembersInjector<CommonProductPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new CommonProductPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
