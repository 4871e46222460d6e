/*
 * Supplies MessageAdapter instances for injection. Each get builds a new adapter with its
 * no-argument constructor and runs the members injector on it.
 */
package com.talbeno.caidi.ui.message;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageAdapterFactory implements Factory<MessageAdapter> {
  private final MembersInjector<MessageAdapter> membersInjector;

  public MessageAdapterFactory(MembersInjector<MessageAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageAdapter get() {
    // Every call returns a fresh adapter. Any sharing comes from scoping outside this factory.
    return MembersInjectors.injectMembers(membersInjector, new MessageAdapter());
  }

  public static Factory<MessageAdapter> create(MembersInjector<MessageAdapter> membersInjector) {
    return new MessageAdapterFactory(membersInjector);
  }
}
