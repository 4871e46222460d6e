package com.talbeno.caidi.injection.component;

import com.talbeno.caidi.data.BindService;
import com.talbeno.caidi.data.BindTagService;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.MessagePushReceiver;
import com.talbeno.caidi.injection.provider.AppModule;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.VersionChecker;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide component (built by AppComponentImpl): the data layer, the event bus, and the
 * services and receivers that get them injected.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void injectBindService(BindService service);

    void injectBindTagService(BindTagService service);

    void injectVersionChecker(VersionChecker versionChecker);

    void injectMessagePushReceiver(MessagePushReceiver messagePushReceiver);

    DataRepository dataManager();

    RxBus eventBus();
}
