/*
 * Dagger factory that builds a ProductAdapter with its no-argument constructor and then runs the
 * members injector on it, so each get() returns a new, field-injected adapter; create is the
 * static way to obtain the factory.
 */
package com.talbeno.caidi.ui.category;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProductAdapterFactory implements Factory<ProductAdapter> {
    private final MembersInjector<ProductAdapter> membersInjector;

    public ProductAdapterFactory(MembersInjector<ProductAdapter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ProductAdapter get() {
        return newInstance();
    }

    public ProductAdapter newInstance() {
        return MembersInjectors.injectMembers(membersInjector, new ProductAdapter());
    }

    public static Factory<ProductAdapter> create(MembersInjector<ProductAdapter> membersInjector) {
        return new ProductAdapterFactory(membersInjector);
    }
}
