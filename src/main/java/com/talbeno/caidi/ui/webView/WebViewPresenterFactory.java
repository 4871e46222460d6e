/*
 * Builds WebViewPresenter instances from three providers. get asks the repository and bus
 * providers for values and calls the presenter's constructor with them. It then passes the new
 * object to the members injector for field injection and returns it. Every get call creates a new
 * presenter, and create is a static shorthand for the constructor.
 */
package com.talbeno.caidi.ui.webView;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
  private final MembersInjector<WebViewPresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public WebViewPresenterFactory(
      MembersInjector<WebViewPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // These null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public WebViewPresenter get() {
    // Construction must come before member injection, because injection needs an existing
    // instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WebViewPresenter(dataManagerProvider.get(), rxBusProvider.get()));
  }

  public static Factory<WebViewPresenter> create(
      MembersInjector<WebViewPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new WebViewPresenterFactory(membersInjector, dataManagerProvider, rxBusProvider);
  }
}
