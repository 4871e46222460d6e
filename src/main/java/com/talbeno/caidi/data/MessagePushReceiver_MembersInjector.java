/*
 * Sets MessagePushReceiver's dataManager from a provider each time injectMembers is called,
 * rejecting a null receiver with NullPointerException.
 */
package com.talbeno.caidi.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagePushReceiver_MembersInjector implements MembersInjector<MessagePushReceiver> {
    private final Provider<DataRepository> dataManagerProvider;

    public MessagePushReceiver_MembersInjector(Provider<DataRepository> dataManagerProvider) {
        // Checked only when the JVM runs with assertions enabled.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<MessagePushReceiver> create(Provider<DataRepository> dataManagerProvider) {
        return new MessagePushReceiver_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(MessagePushReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes a new provider.get() result; whether that is a shared repository depends
        // on the provider supplied.
        instance.dataManager = dataManagerProvider.get();
    }
}
