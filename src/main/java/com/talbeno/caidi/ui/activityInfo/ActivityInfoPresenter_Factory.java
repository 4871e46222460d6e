/*
 * Builds ActivityInfoPresenter instances: each get takes a DataRepository and an RxBus from their
 * providers, constructs a new presenter with them, and runs membersInjector over it before
 * returning. The constructor asserts check all three arguments only when assertions are enabled,
 * and create only forwards to the constructor.
 */
package com.talbeno.caidi.ui.activityInfo;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityInfoPresenter_Factory implements Factory<ActivityInfoPresenter> {
  private final MembersInjector<ActivityInfoPresenter> membersInjector;

  private final Provider<DataRepository> dataManagerProvider;

  private final Provider<RxBus> busProvider;

  public ActivityInfoPresenter_Factory(
      MembersInjector<ActivityInfoPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider, Provider<RxBus> busProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public ActivityInfoPresenter get() {
    // The repository is requested before the bus because Java evaluates constructor arguments left
    // to right; either provider may return a shared instance.
    return MembersInjectors.injectMembers(
        membersInjector, new ActivityInfoPresenter(dataManagerProvider.get(), busProvider.get()));
  }

  public static Factory<ActivityInfoPresenter> create(
      MembersInjector<ActivityInfoPresenter> membersInjector,
      Provider<DataRepository> dataManagerProvider,
      Provider<RxBus> busProvider) {
    return new ActivityInfoPresenter_Factory(membersInjector, dataManagerProvider, busProvider);
  }
}
