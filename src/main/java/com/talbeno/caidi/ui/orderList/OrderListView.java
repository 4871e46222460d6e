/*
 * Callbacks through which OrderListPresenter reports loaded pages, cancel results, errors and bus
 * events to the order list screen.
 */
package com.talbeno.caidi.ui.orderList;

import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.ui.base.MvpView;

import java.util.List;

public interface OrderListView extends MvpView {

    /**
     * isCompleted is true once the loaded page reaches the record total, so no further page
     * remains.
     */
    void showOrders(List<OrderInfo> orders, boolean isRefresh, boolean isCompleted);

    void showLoadError(String message);

    void onOrderSubmitted(String message, String orderNumber);

    void showSubmitError(String message);

    void onOrderChanged(String orderNumber, boolean modified, OrderInfo orderInfo);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void onFinish();

    void onRefresh();

    void onReload();

    /** The server reported an expired token. */
    void onTokenError();
}
