package com.talbeno.caidi.ui.about;

import com.talbeno.caidi.ui.base.Presenter;

/**
 * FinishEvent, RefreshEvent and ReloadEvent close the screen through these callbacks.
 */
public interface AboutView extends Presenter{
    void closeScreen();

    void exitScreen();

    void dismissScreen();

    void hideProgress();
}
