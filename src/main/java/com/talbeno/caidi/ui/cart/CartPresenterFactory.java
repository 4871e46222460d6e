package com.talbeno.caidi.ui.cart;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new CartPresenter on every get from the two providers, then runs member injection on it
 * before returning it.
 */
public final class CartPresenterFactory implements Factory {
    private final MembersInjector<CartPresenter> presenterMembersInjector;
    private final Provider<DataRepository> dataManagerProvider;

    private final Provider<RxBus> preferencesProvider;

    public CartPresenterFactory(
            MembersInjector<CartPresenter> presenterMembersInjector,
            Provider<DataRepository> dataManagerProvider,
            Provider<RxBus> preferencesProvider) {
        // These asserts only run when assertions are enabled. Otherwise null arguments are stored
        // without any check.
        assert presenterMembersInjector != null;
        this.presenterMembersInjector = presenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CartPresenter get() {
        return MembersInjectors.injectMembers(
                presenterMembersInjector,
                new CartPresenter(
                        dataManagerProvider.get(),
                        preferencesProvider.get()));
    }

    public static Factory<CartPresenter> create(
            MembersInjector<CartPresenter> presenterMembersInjector,
            Provider<DataRepository> dataManagerProvider,
            Provider<RxBus> preferencesProvider) {
        return new CartPresenterFactory(
                presenterMembersInjector, dataManagerProvider, preferencesProvider);
    }
}
