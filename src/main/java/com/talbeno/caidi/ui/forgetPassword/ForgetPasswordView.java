/*
 * Callbacks through which the forgot-password presenter reports reset and code results, bus-driven
 * closing and token expiry to its screen.
 */
package com.talbeno.caidi.ui.forgetPassword;

import com.talbeno.caidi.ui.base.Presenter;

public interface ForgetPasswordView extends Presenter {
    void onResetSuccess(String data);
    void onResetError(String data);
    void onCodeSent(String data);
    void onCodeError(String data);
    void onClose();
    void onExit();
    void onDismiss();
    void onLoginRequired();
}
