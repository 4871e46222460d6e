/*
 * Sets ForgetPasswordActivity's presenter field from a provider; injectMembers delegates to
 * injectActivity, which rejects a null activity.
 */
package com.talbeno.caidi.ui.forgetPassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordActivityMembersInjector implements MembersInjector<ForgetPasswordActivity> {
    private final Provider<ForgetPasswordPresenter> presenterProvider;

    public ForgetPasswordActivityMembersInjector(Provider<ForgetPasswordPresenter> presenterProvider) {
        super();
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override  // dagger.MembersInjector
    public void injectMembers(ForgetPasswordActivity instance) {
        this.injectActivity(instance);
    }

    public static MembersInjector<ForgetPasswordActivity> create(Provider<ForgetPasswordPresenter> presenterProvider) {
        return new ForgetPasswordActivityMembersInjector(presenterProvider);
    }

    public void injectActivity(ForgetPasswordActivity instance) {
        // A null instance fails here with an explicit message instead of at the field write.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Each injection asks the provider again; whether the same presenter comes back depends on
        // that provider.
        instance.presenter = this.presenterProvider.get();
    }
}
