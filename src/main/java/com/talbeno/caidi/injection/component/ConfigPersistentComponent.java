package com.talbeno.caidi.injection.component;

import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.injection.provider.ActivityModule;

import dagger.Component;

/**
 * Component that survives configuration changes (built by ConfigPersistentComponentImpl); it holds the
 * presenters, and each activity gets its own ActivitySubcomponent from it.
 */
@ConfigPersistent
@Component(dependencies = AppComponent.class)
public interface ConfigPersistentComponent {

    ActivitySubcomponent activityComponent(ActivityModule activityModule);
}
