/*
 * Supplies ProductAdapter2 instances for injection. Each get() call builds a fresh adapter with
 * its no-argument constructor, passes it through the stored members injector, and returns what the
 * injector returns.
 */
package com.talbeno.caidi.ui.placeOrder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProductAdapterFactory implements Factory<ProductAdapter2> {
    private final MembersInjector<ProductAdapter2> membersInjector;

    public ProductAdapterFactory(MembersInjector<ProductAdapter2> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ProductAdapter2 get() {
        // A new adapter is made on every call; nothing here caches an instance.
        return MembersInjectors.injectMembers(membersInjector, new ProductAdapter2());
    }

    public static Factory<ProductAdapter2> create(
            MembersInjector<ProductAdapter2> membersInjector) {
        return new ProductAdapterFactory(membersInjector);
    }
}
