package com.talbeno.caidi.ui.about;

import com.talbeno.caidi.ui.base.Presenter;

/**
 * Extends Presenter, so implementers must also satisfy that interface.
 */
public interface AboutView extends Presenter{

}
