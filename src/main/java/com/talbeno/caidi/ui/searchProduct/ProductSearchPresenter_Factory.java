package com.talbeno.caidi.ui.searchProduct;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.internal.MembersInjectors;

/**
 * Creates a new SearchProductPresenter on every b() call and keeps no instance.
 */
public final class ProductSearchPresenter_Factory implements dagger.internal.b<SearchProductPresenter> {
  private final dagger.a_2<SearchProductPresenter> presenterProvider;
  private final javax.inject.a_2<DataRepository> dataManagerProvider;
  private final javax.inject.a_2<RxBus> rxBusProvider;

  public ProductSearchPresenter_Factory(
      dagger.a_2<SearchProductPresenter> presenterProvider,
      javax.inject.a_2<DataRepository> dataManagerProvider,
      javax.inject.a_2<RxBus> rxBusProvider) {
    // Java asserts run only when assertions are enabled, so by default a null provider is
    // accepted.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SearchProductPresenter b() {
    return MembersInjectors.a(
        presenterProvider, new SearchProductPresenter(dataManagerProvider.b(), rxBusProvider.b()));
  }

  public static dagger.internal.b<SearchProductPresenter> create(
      dagger.a_2<SearchProductPresenter> presenterProvider,
      javax.inject.a_2<DataRepository> dataManagerProvider,
      javax.inject.a_2<RxBus> rxBusProvider) {
    return new ProductSearchPresenter_Factory(presenterProvider, dataManagerProvider, rxBusProvider);
  }
}
