/*
 * Callbacks a welcome presenter may call on its screen: three event reactions and a dialog
 * request.
 */
package com.talbeno.caidi.ui.welcome;

import com.talbeno.caidi.ui.base.Presenter;

public interface WelcomeView extends Presenter {

	void onFinishEvent();

	void onReloadEvent();

	void onRefreshEvent();

	void handleDialog();
	
}
