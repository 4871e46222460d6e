/*
 * Supplies PartitionAdapter instances for injection: each get() constructs a new adapter and
 * passes it through the members injector before returning it.
 */
package com.talbeno.caidi.ui.partition;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PartitionAdapter_Factory implements Factory<PartitionAdapter> {
  private final MembersInjector<PartitionAdapter> membersInjector;

  public PartitionAdapter_Factory(MembersInjector<PartitionAdapter> membersInjector) {
    // The assert runs only with assertions enabled, so a null injector otherwise fails on the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PartitionAdapter get() {
    return createInstance();
  }

  public PartitionAdapter createInstance() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new PartitionAdapter());
  }

  public static Factory<PartitionAdapter> create(MembersInjector<PartitionAdapter> membersInjector) {
    return new PartitionAdapter_Factory(membersInjector);
  }
}
