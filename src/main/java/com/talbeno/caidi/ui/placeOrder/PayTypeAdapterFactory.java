/*
 * Supplies PayTypeAdapter instances for injection. Each get() call builds a fresh adapter with its
 * no-argument constructor, passes it through the stored members injector, and returns what the
 * injector returns.
 */
package com.talbeno.caidi.ui.placeOrder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PayTypeAdapterFactory implements Factory<PayTypeAdapter> {
    private final MembersInjector<PayTypeAdapter> membersInjector;

    public PayTypeAdapterFactory(MembersInjector<PayTypeAdapter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public PayTypeAdapter get() {
        // A new adapter is made on every call; nothing here caches an instance.
        return MembersInjectors.injectMembers(membersInjector, new PayTypeAdapter());
    }

    public static Factory<PayTypeAdapter> create(
            MembersInjector<PayTypeAdapter> membersInjector) {
        return new PayTypeAdapterFactory(membersInjector);
    }
}
