/*
 * Factory for the application Context. get() returns whatever AppModule.provideContext() gives,
 * which is the Application, and throws NullPointerException with the message below if that is
 * null.
 */
package com.talbeno.caidi.injection.provider;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 应用上下文提供工厂
 */
public final class ContextModule implements Factory<Context> {
  private final AppModule module;

  public ContextModule(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {  
    return new ContextModule(module);
  }
}
