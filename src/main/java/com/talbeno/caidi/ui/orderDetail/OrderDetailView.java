package com.talbeno.caidi.ui.orderDetail;

import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.ui.base.Presenter;

/**
 * Callbacks the presenter uses to update the order detail screen.
 */
public interface OrderDetailView extends Presenter {
	void showOrder(OrderInfo order);
	void showError(String message);
	void showErrorAndExit(String message);
	/**
	 * Reports a failed pull-to-refresh load, so that the header can be closed.
	 */
	void showRefreshError(String message);

	/** RefreshEvent, ClearEvent (FinishEvent) and RetryEvent (ReloadEvent) leave the screen. */
	void refresh();

	void clear();

	void retry();

	/** The server reported an expired token. */
	void onTokenError();
}
