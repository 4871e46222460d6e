/*
 * Sets MainActivity's presenter field during injection. Each injectMembers call stores the
 * provider's current result in the activity, and a null activity causes a NullPointerException.
 */
package com.talbeno.caidi.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public MainActivityMembersInjector(Provider<MainPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-visible field directly, so this injector must stay in the activity's
    // package.
    instance.presenter = this.presenterProvider.get();
  }
}
