/*
 * View contract for the "My" screen that MyPresenter calls on the main thread to show user data,
 * the service phone, the avatar, the payment URL, errors, the message count and screen state
 * changes.
 */
package com.talbeno.caidi.ui.my;

import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.base.Presenter;

public interface MyView extends Presenter {

    void showMessage(String message);

    void showServicePhone(String servicePhone);

    void showAvatar(String avatar);

    void showPaymentUrl(String url);

    void showBalanceError(String message);

    void showUser(User user);

    void showMessageCount(Integer count);

    void showEmptyState();

    void refreshScreen();

    void reloadUser();

    void onTokenError();
}
