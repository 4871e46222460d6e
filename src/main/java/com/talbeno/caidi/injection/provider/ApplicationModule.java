/*
 * Factory that returns the Application held by an AppModule. Through checkNotNull it throws
 * NullPointerException, with the message below, if the module returns null.
 */
package com.talbeno.caidi.injection.provider;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule implements Factory<Application> {
  private final AppModule module;

  public ApplicationModule(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {  
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {  
    return new ApplicationModule(module);
  }
}
