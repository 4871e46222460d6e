package com.talbeno.caidi.ui.my;

import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.base.Presenter;

/**
 * Screen callbacks that MyPresenter calls with loaded data, bus events and error messages.
 */
public interface MyView extends Presenter {

    void showMessage(String message);

    void showNickname(String nickname);

    void showAvatar(String avatar);

    void showPhone(String phone);

    void showEmail(String email);

    void showUser(User user);

    void showCartCount(Integer count);

    void showEmptyState();

    void refreshScreen();

    void finishView();

    void onTokenError();
}
