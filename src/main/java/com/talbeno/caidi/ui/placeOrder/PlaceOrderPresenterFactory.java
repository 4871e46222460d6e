/*
 * Builds PlaceOrderPresenter instances for injection. On each get() call it takes a DataRepository
 * and an RxBus from their providers and passes them to the presenter's constructor. It then runs
 * the new presenter through the members injector and returns the result. create is a static
 * shortcut for the constructor with the same three arguments.
 */
package com.talbeno.caidi.ui.placeOrder;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlaceOrderPresenterFactory implements Factory<PlaceOrderPresenter> {
    private final MembersInjector<PlaceOrderPresenter> membersInjector;

    private final Provider<DataRepository> orderRepositoryProvider;

    private final Provider<RxBus> rxBusProvider;

    public PlaceOrderPresenterFactory(MembersInjector<PlaceOrderPresenter> membersInjector,
            Provider<DataRepository> orderRepositoryProvider,
            Provider<RxBus> rxBusProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert orderRepositoryProvider != null;
        this.orderRepositoryProvider = orderRepositoryProvider;
        assert rxBusProvider != null;
        this.rxBusProvider = rxBusProvider;
    }

    @Override
    public PlaceOrderPresenter get() {
        // Both providers are read on every call, not once in the constructor, so each presenter
        // gets whatever the providers hand out at that moment.
        return MembersInjectors.injectMembers(membersInjector,
                new PlaceOrderPresenter(orderRepositoryProvider.get(), rxBusProvider.get()));
    }

    public static Factory<PlaceOrderPresenter> create(
            MembersInjector<PlaceOrderPresenter> membersInjector,
            Provider<DataRepository> orderRepositoryProvider,
            Provider<RxBus> rxBusProvider) {
        return new PlaceOrderPresenterFactory(membersInjector,
                orderRepositoryProvider,
                rxBusProvider);
    }
}
