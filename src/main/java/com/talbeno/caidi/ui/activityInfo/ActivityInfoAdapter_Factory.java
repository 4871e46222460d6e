/*
 * Builds ActivityInfoAdapter instances: each get calls the no-argument constructor and runs
 * membersInjector over the new adapter before returning it; the assert checks the injector only
 * when assertions are enabled.
 */
package com.talbeno.caidi.ui.activityInfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ActivityInfoAdapter_Factory implements Factory<ActivityInfoAdapter> {
  private final MembersInjector<ActivityInfoAdapter> membersInjector;

  public ActivityInfoAdapter_Factory(MembersInjector<ActivityInfoAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ActivityInfoAdapter get() {
    return MembersInjectors.injectMembers(membersInjector, new ActivityInfoAdapter());
  }

  public static Factory<ActivityInfoAdapter> create(MembersInjector<ActivityInfoAdapter> membersInjector) {    return new ActivityInfoAdapter_Factory(membersInjector);  }
}
