/*
 * Builds CategoryPresenter for Dagger. Each get() pulls a DataRepository and an RxBus from their
 * providers, constructs a new presenter with them and then runs the members injector on it.
 * Scoping, such as the presenter's @ConfigPersistent annotation, is applied outside this factory,
 * which itself caches nothing.
 */
package com.talbeno.caidi.ui.category;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
  private final MembersInjector<CategoryPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> eventBusProvider;

  public CategoryPresenterFactory(
      MembersInjector<CategoryPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> eventBusProvider) {
    // The asserts check the three dependencies only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CategoryPresenter get() {
    // Providers are asked on every call, so the repository and bus are shared only if their own
    // bindings make them so.
    return MembersInjectors.<CategoryPresenter>injectMembers(
        membersInjector,
        new CategoryPresenter(dataManagerProvider.get(), eventBusProvider.get()));
  }

  public static Factory<CategoryPresenter> create(
      MembersInjector<CategoryPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> eventBusProvider) {
    return new CategoryPresenterFactory(membersInjector, dataManagerProvider, eventBusProvider);
  }
}
