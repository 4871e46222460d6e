/*
 * Callbacks PlaceOrderPresenter uses to report to the place-order screen: payment details and
 * balance, created orders, payment results and messages, and requests to close. The presenter's
 * subscriptions call them on the main thread.
 */
package com.talbeno.caidi.ui.placeOrder;

import com.talbeno.caidi.data.model.ActivityInfo;
import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.ui.base.Presenter;

import java.math.BigDecimal;

public interface PlaceOrderView extends Presenter {
    void showPayInfo(PayInfo payInfo, ActivityInfo activityInfo, BigDecimal balance);

    void showMessage(String message);

    void showPaySuccess(String message);

    void showPayInfoError(String message);

    void showBalance(BigDecimal balance);

    void showOrderCreated(String orderNumber);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void closeScreen();

    void closeOnRefresh();

    void closeOnReload();

    /** The server reported an expired token. */
    void onTokenError();
}
