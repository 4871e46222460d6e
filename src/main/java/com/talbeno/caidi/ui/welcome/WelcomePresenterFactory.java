/*
 * Creates a new WelcomePresenter on each get call from the repository provider, then runs the
 * members injector on it before returning it. The constructor stores both collaborators, checking
 * them for null only when assertions are enabled, and create is a static shorthand for it.
 */
package com.talbeno.caidi.ui.welcome;

import com.talbeno.caidi.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final MembersInjector<WelcomePresenter> membersInjector;
  private final Provider<DataRepository> dataManagerProvider;

  public WelcomePresenterFactory(
      MembersInjector<WelcomePresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WelcomePresenter get() {
    // Member injection follows construction because it needs an existing instance.
    return MembersInjectors.injectMembers(
        membersInjector, new WelcomePresenter(dataManagerProvider.get()));
  }

  public static Factory<WelcomePresenter> create(
      MembersInjector<WelcomePresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider) {
    return new WelcomePresenterFactory(membersInjector, dataManagerProvider);
  }
}
