/*
 * Sets the presenter and product adapter fields of a CommonProductActivity from the two providers
 * it is built with. injectMembers delegates to injectFields, which rejects a null instance and
 * takes one value from each provider on every call.
 */
package com.talbeno.caidi.ui.commonProduct;

import com.talbeno.caidi.ui.category.ProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonProductActivity_MembersInjector implements MembersInjector<CommonProductActivity> {

	private final Provider<CommonProductPresenter> presenterProvider;
	private final Provider<ProductAdapter> adapterProvider;

    public CommonProductActivity_MembersInjector(final Provider<CommonProductPresenter> presenterProvider, final Provider<ProductAdapter> adapterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

	public static MembersInjector<CommonProductActivity> create(Provider<CommonProductPresenter> presenterProvider, Provider<ProductAdapter> adapterProvider) {
		return new CommonProductActivity_MembersInjector(presenterProvider, adapterProvider);
	}

    @Override
    public void injectMembers(final CommonProductActivity instance) {
        injectFields(instance);
    }

	/**
	 * onCreate injects before it uses presenter or productAdapter, so both fields are set by the
	 * time setupViews and attachView run.
	 */
	public void injectFields(CommonProductActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		instance.presenter = this.presenterProvider.get();
		instance.productAdapter = this.adapterProvider.get();
	}
}
