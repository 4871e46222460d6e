/*
 * Callbacks AddressInfoPresenter uses to report validation errors, registration success and
 * bus-driven close, cancel, back or logout requests.
 */
package com.talbeno.caidi.ui.addressInfo;

import com.talbeno.caidi.ui.base.MvpView;

public interface AddressInfoView extends MvpView {

    void showError(String errorMessage);

    void showSuccess(String storeName);

    void onCloseRequested();

    void onCancelled();

    void onBackRequested();

    void onLogout();
}
