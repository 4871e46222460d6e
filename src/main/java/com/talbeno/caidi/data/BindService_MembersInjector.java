/*
 * Sets BindService's dataManager field from a provider, taking a fresh provider.get() result on
 * each injectMembers call.
 */
package com.talbeno.caidi.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindService_MembersInjector implements MembersInjector<BindService> {
    private final Provider<DataRepository> dataManagerProvider;

    public BindService_MembersInjector(Provider<DataRepository> dataManagerProvider) {
        // Checked only when the JVM runs with assertions enabled.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<BindService> create(Provider<DataRepository> dataManagerProvider) {
        return new BindService_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(BindService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The direct field write works because dataManager is package-private and this class
        // shares BindService's package.
        instance.dataManager = dataManagerProvider.get();
    }
}
