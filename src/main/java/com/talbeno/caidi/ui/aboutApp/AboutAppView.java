package com.talbeno.caidi.ui.aboutApp;

import com.talbeno.caidi.ui.base.Presenter;

/**
 * The close callbacks for FinishEvent, RefreshEvent and ReloadEvent.
 */
public interface AboutAppView extends Presenter {
    void closeScreen();

    void exitScreen();

    void dismissScreen();

    void onRetry();
}
