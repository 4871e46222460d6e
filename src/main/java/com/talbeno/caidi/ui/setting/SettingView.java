package com.talbeno.caidi.ui.setting;

import com.talbeno.caidi.ui.base.Presenter;

/**
 * The bus events close the screen through the three finish callbacks.
 */
public interface SettingView extends Presenter {
    void finishOnLogin();

    void finishOnRefresh();

    void finishOnCacheCleared();

    void logout();
}
