/*
 * Builds MessagePresenter instances for injection. Each get builds a presenter from the current
 * values of the repository and bus providers, then runs the presenter's members injector on it.
 */
package com.talbeno.caidi.ui.message;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
  private final MembersInjector<MessagePresenter> presenterMembersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> busProvider;

  public MessagePresenterFactory(
      MembersInjector<MessagePresenter> presenterMembersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public MessagePresenter get() {
    // The constructor arguments come first, and member injection runs on the new object
    // afterwards. A presenter reaches the caller only after both steps are done.
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new MessagePresenter(dataManagerProvider.get(), busProvider.get()));
  }

  /**
   * Static entry point that just wraps the constructor, with the same null asserts.
   */
  public static Factory<MessagePresenter> create(
      MembersInjector<MessagePresenter> presenterMembersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {
    return new MessagePresenterFactory(presenterMembersInjector, dataManagerProvider, busProvider);
  }
}
