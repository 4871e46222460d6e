/*
 * Builds the app's dependency graph from an AppModule and serves its shared objects. The builder
 * must be given a module before build(), which runs initialize() once. initialize() wires the RPC
 * API, context, preferences, database helper, event bus and local store into the data repository,
 * then hands the repository provider to four member injectors. DoubleCheck wraps six of the eight
 * providers, so each of those yields one instance per component. Callers either fetch the
 * repository and bus directly or pass objects to the inject methods to have their fields filled.
 */
package com.talbeno.caidi.injection.component;

import android.app.Application;
import android.content.Context;

import com.talbeno.caidi.data.BindService;
import com.talbeno.caidi.data.BindService_MembersInjector;
import com.talbeno.caidi.data.BindTagService;
import com.talbeno.caidi.data.BindTagService_MembersInjector;
import com.talbeno.caidi.data.DataManager_Factory;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.MessagePushReceiver;
import com.talbeno.caidi.data.MessagePushReceiver_MembersInjector;
import com.talbeno.caidi.data.db.DatabaseHelper;
import com.talbeno.caidi.data.db.DatabaseHelperFactory;
import com.talbeno.caidi.data.db.LocalDataStore;
import com.talbeno.caidi.data.db.PreferenceStore;
import com.talbeno.caidi.data.db.PreferenceStoreFactory;
import com.talbeno.caidi.data.db.RepositoryFactory;
import com.talbeno.caidi.data.rpc.AppRpcApi;
import com.talbeno.caidi.injection.provider.ApiModule;
import com.talbeno.caidi.injection.provider.AppModule;
import com.talbeno.caidi.injection.provider.ApplicationModule;
import com.talbeno.caidi.injection.provider.ContextModule;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.RxEventBus_Factory;
import com.talbeno.caidi.util.VersionChecker;
import com.talbeno.caidi.util.VersionChecker_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
    private Provider<PreferenceStore> preferencesProvider;

    private Provider<Context> contextProvider;

    private Provider<RxBus> rxEventBusProvider;

    private Provider<LocalDataStore> repositoryProvider;

    private Provider<Application> applicationProvider;

    private Provider<DatabaseHelper> dbHelperProvider;

    private Provider<AppRpcApi> apiServiceProvider;

    private Provider<DataRepository> dataManagerProvider;

    private MembersInjector<BindService> bindServiceMembersInjector;

    private MembersInjector<BindTagService> bindTagServiceMembersInjector;

    private MembersInjector<VersionChecker> versionCheckerMembersInjector;

    private MembersInjector<MessagePushReceiver> messagePushReceiverMembersInjector;

    /**
     * Private, so only AppComponentBuilder.build() can create it; the assert runs only when
     * assertions are enabled.
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Order matters: every provider field is read at the moment it is passed to a factory, so it
     * must be assigned first. For example, contextProvider precedes preferences and the database
     * helper, and dataManagerProvider precedes the four member injectors; otherwise they would
     * receive null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        this.apiServiceProvider = DoubleCheck.provider(ApiModule.create(builder.appModule));
        // Not wrapped in DoubleCheck, so each get() asks the module again instead of reusing a
        // cached value.
        this.contextProvider =
                ContextModule.create(builder.appModule);
        this.preferencesProvider =
                DoubleCheck.provider(PreferenceStoreFactory.create(contextProvider));
        // The noOp injector does no field injection, so DatabaseHelper gets only the context
        // through its factory.
        this.dbHelperProvider = DoubleCheck.provider(DatabaseHelperFactory.create(MembersInjectors.<DatabaseHelper>noOp(), contextProvider));
        this.rxEventBusProvider =
                DoubleCheck.provider(RxEventBus_Factory.create());
        // The store and the repository receive the same cached event bus provider, so both see one
        // bus instance.
        this.repositoryProvider =
                DoubleCheck.provider(
                        RepositoryFactory.create(dbHelperProvider, rxEventBusProvider));
        this.dataManagerProvider =
                DoubleCheck.provider(
                        DataManager_Factory.create(
                                apiServiceProvider, preferencesProvider, repositoryProvider, rxEventBusProvider));
        this.bindServiceMembersInjector = BindService_MembersInjector.create(dataManagerProvider);
        this.bindTagServiceMembersInjector = BindTagService_MembersInjector.create(dataManagerProvider);
        this.versionCheckerMembersInjector = VersionChecker_MembersInjector.create(dataManagerProvider);
        this.messagePushReceiverMembersInjector = MessagePushReceiver_MembersInjector.create(dataManagerProvider);
        // Assigned last because nothing above depends on it; it is also left uncached.
        this.applicationProvider =
                ApplicationModule.create(builder.appModule);
    }

    /**
     * Fills the service's members from dataManagerProvider; since that provider is cached, all
     * four inject targets share one repository.
     */
    @Override
    public void injectBindService(BindService service) {
        bindServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void injectBindTagService(BindTagService service) {
        bindTagServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void injectVersionChecker(VersionChecker versionChecker) {
        versionCheckerMembersInjector.injectMembers(versionChecker);
    }

    @Override
    public void injectMessagePushReceiver(MessagePushReceiver messagePushReceiver) {
        messagePushReceiverMembersInjector.injectMembers(messagePushReceiver);
    }

    /**
     * The first call builds the repository and, lazily, the cached providers it depends on; later
     * calls return that same object.
     */
    @Override
    public DataRepository dataManager() {
        return dataManagerProvider.get();
    }

    @Override
    public RxBus eventBus() {
        // Returns the same bus instance that was handed to the store and the repository.
        return rxEventBusProvider.get();
    }

    public static final class AppComponentBuilder {
        private AppModule appModule;
        private AppComponentBuilder() {
        }

        /**
         * The module is checked here because initialize() reads builder.appModule to create
         * several providers.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public AppComponentBuilder appModule(AppModule appModule) {
            // checkNotNull rejects a null module when it is set, rather than only when build() is
            // called.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
