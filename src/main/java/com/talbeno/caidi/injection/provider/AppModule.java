/*
 * Dagger module that holds the Application given at construction. It offers that Application both
 * as Application and, under the ApplicationContext qualifier, as Context, and it also supplies the
 * RPC client.
 */
package com.talbeno.caidi.injection.provider;

import android.app.Application;
import android.content.Context;

import com.talbeno.caidi.data.rpc.AppRpcApi;
import com.talbeno.caidi.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    protected final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @ApplicationContext
    @Provides
    Context provideContext() {
        return application;
    }

    /**
     * Each call builds a client through create(). The Singleton scope marks the binding so that a
     * scoped component keeps one client.
     */
    @Singleton
    @Provides
    AppRpcApi provideAppRpcApi() {
        return AppRpcApi.AppRpcFactory.create();
    }

}
