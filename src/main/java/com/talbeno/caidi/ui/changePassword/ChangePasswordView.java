/*
 * Callbacks the change-password presenter uses to report success, errors, token expiry and
 * requests to close the screen.
 */
package com.talbeno.caidi.ui.changePassword;

import com.talbeno.caidi.ui.base.Presenter;

public interface ChangePasswordView extends Presenter {
    void showSuccess(String message);

    void showError(String message);

    void onExit();

    void onDismiss();

    void onClose();

    void onTokenExpired();
}
