/*
 * Supplies the mCaiDiApplication field of an AddAndSubView from a Provider of CaiDiApplication.
 * The provider is fixed at construction, and each injection calls get() on it once.
 */
package com.talbeno.caidi.widget;

import com.talbeno.caidi.CaiDiApplication;

import dagger.MembersInjector;

public final class AddAndSubView_MembersInjector implements MembersInjector<AddAndSubView> {
  private final javax.inject.Provider<CaiDiApplication> mCaiDiApplicationProvider;

  public AddAndSubView_MembersInjector(javax.inject.Provider<CaiDiApplication> mCaiDiApplicationProvider) {  
    // The provider must be non-null. This assert runs only when assertions are enabled, so
    // otherwise a null provider fails later, at injection time.
    assert mCaiDiApplicationProvider != null;
    this.mCaiDiApplicationProvider = mCaiDiApplicationProvider;
  }

  public static MembersInjector<AddAndSubView> create(javax.inject.Provider<CaiDiApplication>
      mCaiDiApplicationProvider) {
    return new AddAndSubView_MembersInjector(mCaiDiApplicationProvider);
  }

  @Override
  public void injectMembers(AddAndSubView instance) {
    // A null view is rejected with an explicit exception before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCaiDiApplication = mCaiDiApplicationProvider.get();
  }

  /**
   * Static path that fills the same field from a caller-supplied provider, with no null check on
   * the instance.
   */
  public static void injectMCaiDiApplication(AddAndSubView instance, javax.inject.Provider<CaiDiApplication> mCaiDiApplicationProvider) {
    instance.mCaiDiApplication = mCaiDiApplicationProvider.get();
  }
}
