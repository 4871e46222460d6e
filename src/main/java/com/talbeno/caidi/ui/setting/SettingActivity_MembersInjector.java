package com.talbeno.caidi.ui.setting;

public final class SettingActivity_MembersInjector implements dagger.a_2<SettingActivity> {
  private final javax.inject.a_2<SettingPresenter> presenterProvider;

  public SettingActivity_MembersInjector(javax.inject.a_2<SettingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.a_2<SettingActivity> create(javax.inject.a_2<SettingPresenter> presenterProvider) {
    return new SettingActivity_MembersInjector(presenterProvider);
  }

  /**
   * A null instance is rejected. Otherwise the presenter field is replaced with a fresh value from
   * the provider on every call.
   */
  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.b();
  }
}
