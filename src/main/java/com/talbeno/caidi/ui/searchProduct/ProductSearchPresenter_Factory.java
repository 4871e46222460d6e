/*
 * Supplies SearchProductPresenter instances to the injection graph. The constructor stores a
 * members injector and two providers. Each get() pulls a DataRepository and an RxBus from the
 * providers, builds the presenter and runs members injection on it.
 */
package com.talbeno.caidi.ui.searchProduct;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates a new SearchProductPresenter on every get() call and keeps no instance.
 */
public final class ProductSearchPresenter_Factory implements Factory<SearchProductPresenter> {
  private final MembersInjector<SearchProductPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public ProductSearchPresenter_Factory(
      MembersInjector<SearchProductPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SearchProductPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new SearchProductPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<SearchProductPresenter> create(
      MembersInjector<SearchProductPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new ProductSearchPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
