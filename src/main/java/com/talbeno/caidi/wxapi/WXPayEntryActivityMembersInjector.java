/*
 * Fills the presenter field of a given activity, taking a new value from the provider on each
 * injectMembers call.
 */
package com.talbeno.caidi.wxapi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WXPayEntryActivity.presenter from the provider.
 */
public final class WXPayEntryActivityMembersInjector implements MembersInjector<WXPayEntryActivity> {
  private final Provider<WXPayPresenter> presenterProvider;

  public WXPayEntryActivityMembersInjector(Provider<WXPayPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WXPayEntryActivity> create(
      Provider<WXPayPresenter> presenterProvider) {
    return new WXPayEntryActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WXPayEntryActivity instance) {
    if (instance == null) {
      // Fails with a clear message before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
