/*
 * Supplies CartProductAdapter instances: get() creates one with the no-argument constructor and
 * runs the members injector on it, and create() wraps a given injector in a new factory.
 */
package com.talbeno.caidi.ui.cart;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CartProductAdapterFactory implements Factory {
    private final MembersInjector<CartProductAdapter> membersInjector;

    public CartProductAdapterFactory(MembersInjector<CartProductAdapter> membersInjector) {
        // A null injector is caught here only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public CartProductAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new CartProductAdapter());
    }

    public static Factory<CartProductAdapter> create(
            MembersInjector<CartProductAdapter> membersInjector) {
        return new CartProductAdapterFactory(membersInjector);
    }
}
