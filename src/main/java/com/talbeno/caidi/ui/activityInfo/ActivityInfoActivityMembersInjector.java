/*
 * Fills the presenter and adapter fields of an ActivityInfoActivity from two providers held since
 * construction. injectMembers throws NullPointerException for a null instance before touching
 * either provider; the asserts reject null providers only when assertions are enabled.
 */
package com.talbeno.caidi.ui.activityInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityInfoActivityMembersInjector implements MembersInjector<ActivityInfoActivity> {
  private final Provider<ActivityInfoPresenter> presenterProvider;

  private final Provider<ActivityInfoAdapter> adapterProvider;

  public ActivityInfoActivityMembersInjector(Provider<ActivityInfoPresenter> presenterProvider, Provider<ActivityInfoAdapter> adapterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ActivityInfoActivity> create(Provider<ActivityInfoPresenter> presenterProvider, Provider<ActivityInfoAdapter> adapterProvider) {  
      return new ActivityInfoActivityMembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ActivityInfoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is requested first, then the adapter; each call asks its provider anew, so any
    // sharing depends on the providers.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
