/*
 * Dagger factory that builds a DataRepository from four providers: the remote RPC API, the
 * preference store, the local data store and the RxBus. Every get call asks each provider for its
 * value and constructs a new repository. Nothing is cached here, so whether callers share one
 * instance depends on how this factory is wrapped by whoever uses it.
 */
package com.talbeno.caidi.data;

import com.talbeno.caidi.data.db.LocalDataStore;
import com.talbeno.caidi.data.db.PreferenceStore;
import com.talbeno.caidi.data.rpc.AppRpcApi;
import com.talbeno.caidi.util.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataRepository> {
    private final Provider<AppRpcApi> remoteSourceProvider;
    private final Provider<PreferenceStore> prefsProvider;
    private final Provider<LocalDataStore> localStoreProvider;
    private final Provider<RxBus> eventBusProvider;

    public DataManager_Factory(Provider<AppRpcApi> remoteSourceProvider, Provider<PreferenceStore> prefsProvider, Provider<LocalDataStore> localStoreProvider, Provider<RxBus> eventBusProvider) {
        assert remoteSourceProvider != null;
        this.remoteSourceProvider = remoteSourceProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert localStoreProvider != null;
        this.localStoreProvider = localStoreProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public DataRepository get() {
        // Arguments reach the constructor in the order remote API, preferences, local store, bus,
        // matching the fields.
        return new DataRepository(remoteSourceProvider.get(), prefsProvider.get(), localStoreProvider.get(), eventBusProvider.get());
    }

    public static Factory<DataRepository> create(Provider<AppRpcApi> remoteSourceProvider, Provider<PreferenceStore> prefsProvider, Provider<LocalDataStore> localStoreProvider, Provider<RxBus> eventBusProvider) {
        // Same as calling the constructor; the asserts there run only with assertions enabled.
        return new DataManager_Factory(remoteSourceProvider, prefsProvider, localStoreProvider, eventBusProvider);
    }
}
