/*
 * Fills the presenter field of an AboutAppActivity from the provider held since construction; the
 * assert checks the provider only when assertions are enabled.
 */
package com.talbeno.caidi.ui.aboutApp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutAppActivityMembersInjector implements MembersInjector<AboutAppActivity> {
  private final Provider<AboutAppPresenter> presenterProvider;

  public AboutAppActivityMembersInjector(Provider<AboutAppPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutAppActivity> create(Provider<AboutAppPresenter> presenterProvider) {  
      return new AboutAppActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutAppActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the activity gets a shared presenter depends
    // on the provider.
    instance.presenter = presenterProvider.get();
  }
}
