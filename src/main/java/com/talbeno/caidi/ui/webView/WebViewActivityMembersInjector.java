/*
 * Fills the presenter field of a WebViewActivity from a provider, fetching a value on every
 * injectMembers call; a null activity throws NullPointerException.
 */
package com.talbeno.caidi.ui.webView;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("UnusedDeclaration")
public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<WebViewPresenter> presenterProvider;

  public WebViewActivityMembersInjector(Provider<WebViewPresenter> presenterProvider) {
    // This null check runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebViewActivity> create(Provider<WebViewPresenter> presenterProvider) {
    return new WebViewActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which works because the activity and injector
    // share a package.
    instance.presenter = presenterProvider.get();
  }
}
