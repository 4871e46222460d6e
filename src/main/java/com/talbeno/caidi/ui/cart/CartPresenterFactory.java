/*
 * Builds CartPresenter instances: get() draws a DataRepository and an RxBus from their providers,
 * constructs the presenter, and runs the members injector on it before returning it. create() is a
 * static shortcut to the constructor.
 */
package com.talbeno.caidi.ui.cart;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CartPresenterFactory implements Factory {
    private final MembersInjector<CartPresenter> presenterMembersInjector;
    private final Provider<DataRepository> dataManagerProvider;

    private final Provider<RxBus> busProvider;

    public CartPresenterFactory(
            MembersInjector<CartPresenter> presenterMembersInjector,
            Provider<DataRepository> dataManagerProvider,
            Provider<RxBus> busProvider) {
        // These asserts reject null providers only when the JVM runs with assertions enabled;
        // otherwise a null surfaces later in get().
        assert presenterMembersInjector != null;
        this.presenterMembersInjector = presenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public CartPresenter get() {
        // Each call asks both providers again, so whether presenters share a repository or bus
        // depends on how the providers are scoped.
        return MembersInjectors.injectMembers(
                presenterMembersInjector,
                new CartPresenter(
                        dataManagerProvider.get(),
                        busProvider.get()));
    }

    public static Factory<CartPresenter> create(
            MembersInjector<CartPresenter> presenterMembersInjector,
            Provider<DataRepository> dataManagerProvider,
            Provider<RxBus> busProvider) {
        return new CartPresenterFactory(
                presenterMembersInjector, dataManagerProvider, busProvider);
    }
}
