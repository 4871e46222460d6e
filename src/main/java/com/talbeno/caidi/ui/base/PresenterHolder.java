/*
 * Holds the view a presenter works with and turns failures into messages for display.
 */
package com.talbeno.caidi.ui.base;

import com.segment.jsonrpc.JsonRPCErrorException;

/**
 * Holds at most one view; detachView clears it, so isViewAttached becomes false.
 */
public class PresenterHolder<T extends MvpView> {

    private T mvpView;

    public void attachView(T mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public T getMvpView() {
        return mvpView;
    }

    public T getView() {
        return mvpView;
    }

    /**
     * JSON-RPC errors give the server's message; any other throwable, or null, gets a fixed
     * fallback string.
     */
    public String getErrorMessage(Throwable t) {
        if (t instanceof JsonRPCErrorException) {
            return ((JsonRPCErrorException) t).getError().message;
        } else {
            return "服务器异常";
        }
    }
}
