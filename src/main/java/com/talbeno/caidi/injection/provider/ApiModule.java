package com.talbeno.caidi.injection.provider;

import com.talbeno.caidi.data.rpc.AppRpcApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * app全局注入的 AppRpcApi 提供工厂
 */
public final class ApiModule implements Factory<AppRpcApi> {
  private final AppModule module;

  public ApiModule(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppRpcApi get() {
    // Calls provideAppRpcApi() on every get(), and so calls create() each time. One shared instance
    // relies on the caller caching this factory's result.
    return Preconditions.checkNotNull(
        module.provideAppRpcApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppRpcApi> create(AppModule module) {  
    return new ApiModule(module);
  }
}
