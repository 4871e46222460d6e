package com.talbeno.caidi.ui.base;

/**
 * Lifecycle calls a presenter receives; PresenterHolder accepts only this type.
 */
public interface Presenter {
    void start();
    void stop();
    void pause();
    void destroy();
}
