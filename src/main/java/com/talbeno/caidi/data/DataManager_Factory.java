package com.talbeno.caidi.data;

import com.talbeno.caidi.data.db.LocalDataStore;
import com.talbeno.caidi.data.db.PreferenceStore;
import com.talbeno.caidi.data.rpc.AppRpcApi;
import com.talbeno.caidi.util.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new DataRepository; sharing one instance requires a caching wrapper around
 * this factory.
 */
public final class DataManager_Factory implements Factory<DataRepository> {
    private final Provider<AppRpcApi> dataProvider;
    private final Provider<PreferenceStore> dataProvider1;
    private final Provider<LocalDataStore> dataProvider2;
    private final Provider<RxBus> dataProvider3;

    public DataManager_Factory(Provider<AppRpcApi> dataProvider, Provider<PreferenceStore> dataProvider1, Provider<LocalDataStore> dataProvider2, Provider<RxBus> dataProvider3) {
        // Java assertions are off unless enabled, so null providers normally pass these checks.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert dataProvider1 != null;
        this.dataProvider1 = dataProvider1;
        assert dataProvider2 != null;
        this.dataProvider2 = dataProvider2;
        assert dataProvider3 != null;
        this.dataProvider3 = dataProvider3;
    }

    @Override
    public DataRepository get() {
        // The argument order must match the DataRepository constructor: AppRpcApi,
        // PreferenceStore, LocalDataStore, RxBus.
        return new DataRepository(dataProvider.get(), dataProvider1.get(), dataProvider2.get(), dataProvider3.get());
    }

    public static Factory<DataRepository> create(Provider<AppRpcApi> dataProvider, Provider<PreferenceStore> dataProvider1, Provider<LocalDataStore> dataProvider2, Provider<RxBus> dataProvider3) {
        return new DataManager_Factory(dataProvider, dataProvider1, dataProvider2, dataProvider3);
    }
}
