/*
 * Creates a fresh ProductDetailPresenter on every get call, taking a DataRepository and RxBus from
 * their providers, then runs it through the members injector before returning it; create is a
 * static shortcut to the constructor.
 */
package com.talbeno.caidi.ui.productDetail;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ProductDetailPresenter_Factory implements Factory<ProductDetailPresenter> {
  private final MembersInjector<ProductDetailPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  public ProductDetailPresenter_Factory(
      MembersInjector<ProductDetailPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider fails
    // later, when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public ProductDetailPresenter get() {
    return createPresenter();
  }

  public ProductDetailPresenter createPresenter() {
    // Providers are queried on each call, so the instances the presenter gets follow whatever
    // scope those providers apply.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ProductDetailPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<ProductDetailPresenter> create(
      MembersInjector<ProductDetailPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new ProductDetailPresenter_Factory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
