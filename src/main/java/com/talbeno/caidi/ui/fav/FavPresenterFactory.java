/*
 * Builds FavProductPresenter objects for Dagger: each get() pulls a DataRepository and an RxBus
 * from the stored providers, passes them to the constructor, then runs the members injector on the
 * new object before returning it.
 */
package com.talbeno.caidi.ui.fav;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FavPresenterFactory implements Factory {
    private final MembersInjector<FavProductPresenter> membersInjector;
    private final Provider<DataRepository> dataManagerProvider;
    private final Provider<RxBus> rxBusProvider;

    public FavPresenterFactory(MembersInjector<FavProductPresenter> membersInjector, Provider<DataRepository> dataManagerProvider, Provider<RxBus> rxBusProvider) {
        super();
        // These asserts run only when the JVM has assertions enabled, so otherwise a null provider
        // surfaces later, at the first get().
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

    public FavProductPresenter createInstance() {
        // Both providers are queried on every call, so each presenter gets whatever instances the
        // providers return at that moment.
        return MembersInjectors.injectMembers(this.membersInjector, new FavProductPresenter(this.dataManagerProvider.get(), this.rxBusProvider.get()));
    }

    /**
     * Returns the factory typed as Factory of FavProductPresenter, giving callers a typed handle
     * over the raw Factory this class implements.
     */
    public static Factory<FavProductPresenter> create(MembersInjector<FavProductPresenter> membersInjector, Provider<DataRepository> dataManagerProvider, Provider<RxBus> rxBusProvider) {
        return new FavPresenterFactory(membersInjector, dataManagerProvider, rxBusProvider);
    }
}
