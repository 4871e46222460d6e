/*
 * Builds AboutAppPresenter instances for injection: each get constructs a new presenter with the
 * bus from busProvider, then passes it through membersInjector before returning it. The asserts
 * reject null arguments only when assertions are enabled.
 */
package com.talbeno.caidi.ui.aboutApp;

import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AboutAppPresenter_Factory implements Factory<AboutAppPresenter> {
  private final MembersInjector<AboutAppPresenter> membersInjector;

  private final Provider<RxBus> busProvider;

  public AboutAppPresenter_Factory(MembersInjector<AboutAppPresenter> membersInjector, Provider<RxBus> busProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public AboutAppPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new AboutAppPresenter(busProvider.get()));
  }

  /**
   * Static entry point that only wraps the two arguments in a new factory.
   */
  public static Factory<AboutAppPresenter> create(MembersInjector<AboutAppPresenter> membersInjector, Provider<RxBus> busProvider) {    return new AboutAppPresenter_Factory(membersInjector, busProvider);  }
}
