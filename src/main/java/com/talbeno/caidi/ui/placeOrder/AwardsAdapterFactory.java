/*
 * Supplies AwardsAdapter instances for injection. Each get() call builds a fresh adapter with its
 * no-argument constructor, passes it through the stored members injector, and returns what the
 * injector returns.
 */
package com.talbeno.caidi.ui.placeOrder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AwardsAdapterFactory implements Factory<AwardsAdapter> {
    private final MembersInjector<AwardsAdapter> membersInjector;

    public AwardsAdapterFactory(MembersInjector<AwardsAdapter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public AwardsAdapter get() {
        // A new adapter is made on every call; nothing here caches an instance.
        return MembersInjectors.injectMembers(membersInjector, new AwardsAdapter());
    }

    public static Factory<AwardsAdapter> create(
            MembersInjector<AwardsAdapter> membersInjector) {
        return new AwardsAdapterFactory(membersInjector);
    }
}
