/*
 * Supplies CategoryAdapter instances through Dagger. Each get() builds a fresh adapter with its
 * no-argument constructor and then runs the given members injector on it before returning it.
 */
package com.talbeno.caidi.ui.category;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CategoryAdapterFactory implements Factory<CategoryAdapter> {
  private final MembersInjector<CategoryAdapter> membersInjector;

  public CategoryAdapterFactory(MembersInjector<CategoryAdapter> membersInjector) {
    // The assert only runs when assertions are enabled; without them a null injector is stored and
    // fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CategoryAdapter get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance.
    return MembersInjectors.<CategoryAdapter>injectMembers(
        membersInjector, new CategoryAdapter());
  }

  public static Factory<CategoryAdapter> create(MembersInjector<CategoryAdapter> membersInjector) {
    return new CategoryAdapterFactory(membersInjector);
  }
}
