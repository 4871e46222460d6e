package com.talbeno.caidi.ui.forgetPassword;

import com.talbeno.caidi.ui.base.Presenter;

public interface ForgetPasswordView extends Presenter {
    void onRegisterSuccess(String data);
    void onRegisterError(String data);
    void onCodeSent(String data);
    void onCodeError(String data);
    void onClose();
    void onExit();
    void onFinish2();
    void onLoginRequired();
}
