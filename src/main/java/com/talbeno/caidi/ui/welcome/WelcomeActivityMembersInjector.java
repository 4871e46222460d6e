/*
 * Sets the presenter field of a WelcomeActivity from a provider on each injectMembers call. A null
 * activity throws NullPointerException, and the constructor's null check runs only when assertions
 * are enabled.
 */
package com.talbeno.caidi.ui.welcome;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("UnusedDeclaration")
public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomePresenter> presenterProvider;

  public WelcomeActivityMembersInjector(Provider<WelcomePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<WelcomePresenter> presenterProvider) {
    return new WelcomeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This direct field write depends on package-level access to presenter.
    instance.presenter = presenterProvider.get();
  }
}
