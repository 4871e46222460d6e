/*
 * Injects the registration screen's presenter: injectMembers takes one presenter from the stored
 * provider and assigns it to the activity's presenter field. RegisteredActivity triggers this in
 * onCreate before it attaches the presenter.
 */
package com.talbeno.caidi.ui.registered;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisteredActivityMembersInjector implements MembersInjector<RegisteredActivity> {
  private final Provider<RegisteredPresenter> presenterProvider;

  public RegisteredActivityMembersInjector(Provider<RegisteredPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisteredActivity> create(Provider<RegisteredPresenter> presenterProvider) {
    return new RegisteredActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisteredActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; whether it returns a shared or new presenter
    // depends on how it was set up.
    instance.presenter = presenterProvider.get();
  }
}
