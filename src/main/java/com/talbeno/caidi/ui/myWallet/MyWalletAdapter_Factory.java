/*
 * Supplies MyWalletAdapter instances to Dagger: each get builds a new adapter with the no-argument
 * constructor, then runs the members injector on it before returning it.
 */
package com.talbeno.caidi.ui.myWallet;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyWalletAdapter_Factory implements Factory<MyWalletAdapter> {
  private final MembersInjector<MyWalletAdapter> membersInjector;

  public MyWalletAdapter_Factory(MembersInjector<MyWalletAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MyWalletAdapter get() {
    return MembersInjectors.injectMembers(membersInjector, new MyWalletAdapter());
  }

  public static Factory<MyWalletAdapter> create(MembersInjector<MyWalletAdapter> membersInjector) {
    return new MyWalletAdapter_Factory(membersInjector);
  }
}
