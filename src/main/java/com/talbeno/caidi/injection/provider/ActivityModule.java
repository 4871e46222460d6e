/*
 * Dagger module for activity-level bindings. It builds a CategoryProductPresenter from the graph's
 * DataRepository and RxBus, and returns a new presenter on every call.
 */
package com.talbeno.caidi.injection.provider;

import android.support.v4.app.FragmentActivity;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.ui.category.CategoryProductPresenter;
import com.talbeno.caidi.util.RxBus;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    @Provides
    CategoryProductPresenter provideCategory(DataRepository manager, RxBus eventBus) {
        return new CategoryProductPresenter(manager,eventBus);
    }
}
