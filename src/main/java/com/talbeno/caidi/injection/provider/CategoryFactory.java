/*
 * Dagger factory that builds a CategoryProductPresenter. It pulls a DataRepository and an RxBus
 * from their providers and passes both to ActivityModule.provideCategory. Nothing is cached, so
 * each get() yields a new presenter.
 */
package com.talbeno.caidi.injection.provider;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.ui.category.CategoryProductPresenter;
import com.talbeno.caidi.util.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryFactory implements Factory<CategoryProductPresenter> {
  private final ActivityModule module;
  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<RxBus> eventBusProvider;

  public CategoryFactory(ActivityModule module, Provider<DataRepository> dataManagerProvider, Provider<RxBus> eventBusProvider) {  
    // These asserts are checked only when Java assertions are enabled. Without them a null
    // argument is stored and fails later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CategoryProductPresenter get() {  
    // The providers are asked in argument order, repository first, on every call.
    return Preconditions.checkNotNull(
        module.provideCategory(dataManagerProvider.get(), eventBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryProductPresenter> create(ActivityModule module, Provider<DataRepository> dataManagerProvider, Provider<RxBus> eventBusProvider) {  
    return new CategoryFactory(module, dataManagerProvider, eventBusProvider);
  }
}
