package com.talbeno.caidi.ui.activityInfo;

import com.talbeno.caidi.data.model.Activity;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

/**
 * Callbacks the presenter uses to deliver the loaded list or an error message.
 */
public interface ActivityInfoView extends Presenter {

    void showActivities(List<Activity> activites);
    void showError(String error);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void closeScreen();

    void exitScreen();

    void dismissScreen();

    /** The server reported an expired token. */
    void onRetry();
}
