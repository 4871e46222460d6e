package com.talbeno.caidi.ui.setting;

import com.talbeno.caidi.ui.base.Presenter;

/**
 * Declares nothing itself, so every call the presenter makes on its view comes from Presenter.
 */
public interface SettingView extends Presenter {
}
