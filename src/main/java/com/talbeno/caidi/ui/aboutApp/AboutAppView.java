package com.talbeno.caidi.ui.aboutApp;

import com.talbeno.caidi.ui.base.Presenter;

/**
 * Declares nothing of its own; the close callbacks come from Presenter.
 */
public interface AboutAppView extends Presenter {

}
