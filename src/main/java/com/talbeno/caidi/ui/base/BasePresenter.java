package com.talbeno.caidi.ui.base;

/**
 * The name some presenters extend; the same base as PresenterHolder.
 */
public class BasePresenter<T extends MvpView> extends PresenterHolder<T> {
}
