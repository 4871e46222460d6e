/*
 * Dagger members injector for VersionChecker. Each injectMembers call takes a fresh value from the
 * provider and writes it straight into dataManager, which works because the field is
 * package-visible and this class shares its package.
 */
package com.talbeno.caidi.util;

import com.talbeno.caidi.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills VersionChecker.dataManager from the provider.
 */
public final class VersionChecker_MembersInjector implements MembersInjector<VersionChecker> {
    private final Provider<DataRepository> dataManagerProvider;

    public VersionChecker_MembersInjector(Provider<DataRepository> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<VersionChecker> create(Provider<DataRepository> dataManagerProvider) {
        return new VersionChecker_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(VersionChecker instance) {
        // A null instance fails at once with a message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
    }
}
