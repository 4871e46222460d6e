/*
 * Fills PlaceOrderActivity's injected fields: the presenter and the three list adapters. Each of
 * the four providers given to the constructor or to create is kept in its own field. Every
 * injectMembers call asks each provider for a value and assigns it straight to the matching
 * activity field, in the order presenter, awards, products, pay types.
 */
package com.talbeno.caidi.ui.placeOrder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceOrderActivityMembersInjector
        implements MembersInjector<PlaceOrderActivity> {
    private final Provider<PlaceOrderPresenter> presenterProvider;

    private final Provider<AwardsAdapter> awardsAdapterProvider;

    private final Provider<ProductAdapter2> productAdapterProvider;

    private final Provider<PayTypeAdapter> payTypeAdapterProvider;

    public PlaceOrderActivityMembersInjector(Provider<PlaceOrderPresenter> presenterProvider,
            Provider<AwardsAdapter> awardsAdapterProvider,
            Provider<ProductAdapter2> productAdapterProvider,
            Provider<PayTypeAdapter> payTypeAdapterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert awardsAdapterProvider != null;
        this.awardsAdapterProvider = awardsAdapterProvider;
        assert productAdapterProvider != null;
        this.productAdapterProvider = productAdapterProvider;
        assert payTypeAdapterProvider != null;
        this.payTypeAdapterProvider = payTypeAdapterProvider;
    }

    /**
     * Static shortcut for the constructor, taking the same four providers in the same order.
     */
    public static MembersInjector<PlaceOrderActivity> create(
            Provider<PlaceOrderPresenter> presenterProvider,
            Provider<AwardsAdapter> awardsAdapterProvider,
            Provider<ProductAdapter2> productAdapterProvider,
            Provider<PayTypeAdapter> payTypeAdapterProvider) {
        return new PlaceOrderActivityMembersInjector(
                presenterProvider,
                awardsAdapterProvider,
                productAdapterProvider,
                payTypeAdapterProvider);
    }

    @Override
    public void injectMembers(PlaceOrderActivity instance) {
        // Delegates to injectActivity, which does the actual assignments.
        injectActivity(instance);
    }

    public void injectActivity(PlaceOrderActivity instance) {
        // A null activity fails fast with a NullPointerException before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These lines write the activity's fields directly, so those fields must be visible to
        // this package and cannot be private.
        instance.presenter = presenterProvider.get();
        instance.awardsAdapter = awardsAdapterProvider.get();
        instance.productAdapter = productAdapterProvider.get();
        instance.payTypeAdapter = payTypeAdapterProvider.get();
    }
}
