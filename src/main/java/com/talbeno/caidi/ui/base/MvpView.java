package com.talbeno.caidi.ui.base;

/**
 * Marker for the view a presenter drives; PresenterHolder accepts only this type.
 */
public interface MvpView {
}
