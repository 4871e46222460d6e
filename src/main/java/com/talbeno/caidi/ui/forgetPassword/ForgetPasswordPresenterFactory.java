/*
 * Dagger factory for ForgetPasswordPresenter: every get() builds a new presenter from the current
 * DataRepository and RxBus provider values, then lets the members injector fill any injected
 * members before returning it.
 */
package com.talbeno.caidi.ui.forgetPassword;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgetPasswordPresenterFactory implements Factory {
    private final MembersInjector<ForgetPasswordPresenter> membersInjector;
    private final Provider<DataRepository> dataManagerProvider;
    private final Provider<RxBus> rxBusProvider;

    public ForgetPasswordPresenterFactory(MembersInjector<ForgetPasswordPresenter> membersInjector, Provider<DataRepository> dataManagerProvider, Provider<RxBus> rxBusProvider) {
        super();
        // These asserts check only when assertions are enabled; otherwise a null provider fails at
        // the first createInstance call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert rxBusProvider != null;
        this.rxBusProvider = rxBusProvider;
    }

    @Override  // dagger.internal.Factory
    public Object get() {
        return this.createInstance();
    }

    public ForgetPasswordPresenter createInstance() {
        // The constructor arguments are fetched from the providers on every call, so each
        // presenter gets whatever instances those providers return at that moment.
        return MembersInjectors.injectMembers(this.membersInjector, new ForgetPasswordPresenter(this.dataManagerProvider.get(), this.rxBusProvider.get()));
    }

    public static Factory<ForgetPasswordPresenter> create(MembersInjector<ForgetPasswordPresenter> membersInjector, Provider<DataRepository> dataManagerProvider, Provider<RxBus> rxBusProvider) {
        return new ForgetPasswordPresenterFactory(membersInjector, dataManagerProvider, rxBusProvider);
    }
}
