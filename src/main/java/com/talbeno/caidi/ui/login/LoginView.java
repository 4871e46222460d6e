/*
 * Callbacks the presenter uses to report login outcomes, bus events and the stored phone number
 * back to the screen.
 */
package com.talbeno.caidi.ui.login;

import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.base.Presenter;

public interface LoginView extends Presenter {
    void onLoginSuccess(User user);

    void onLoginError(String message);

    void showUsername(String username);

    void onLoginExited();

    void onLoginFinished();

    void onDialogDismissed();

    void onLoginAborted();
}
