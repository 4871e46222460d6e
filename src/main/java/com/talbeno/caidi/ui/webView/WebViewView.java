/*
 * Callbacks the web view presenter calls on its screen: three bus-event reactions and a dialog
 * request.
 */
package com.talbeno.caidi.ui.webView;

import com.talbeno.caidi.ui.base.Presenter;

public interface WebViewView extends Presenter {
	void onFinishEvent();
	void onRefreshEvent();
	void onReloadEvent();
	void handleDialog();
}
