/*
 * Lists the callbacks MessagePresenter uses to show loaded, empty or failed results, to leave the
 * page, or to report an expired session.
 */
package com.talbeno.caidi.ui.message;

import com.talbeno.caidi.data.model.Message;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

public interface MessageView extends Presenter {

    void showMessages(List<Message> messages);

    void showEmpty();

    void showError(String message);

    void leavePage();

    void leavePageOnFailure();

    void leavePageOnCancel();

    void clearSession();
}
