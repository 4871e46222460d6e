package com.talbeno.caidi.ui.base;

/**
 * The name most views extend where an MvpView is meant.
 */
public interface Presenter extends MvpView {
}
