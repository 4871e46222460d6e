package com.talbeno.caidi.ui.base;

import com.segment.jsonrpc.JsonRPCErrorException;

/**
 * Holds at most one presenter; detach clears it, so isAttached becomes false.
 */
public class PresenterHolder<T extends Presenter> {

    private T presenter;

    public void attach(T presenter) {
        this.presenter = presenter;
    }

    public void detach() {
        presenter = null;
    }

    public boolean isAttached() {
        return presenter != null;
    }

    public T getPresenter() {
        return presenter;
    }

    /**
     * JSON-RPC errors show the server's message; any other error shows generic text.
     */
    public String getErrorMessage(Throwable t) {
        if (t instanceof JsonRPCErrorException) {
            return ((JsonRPCErrorException) t).getError().message;
        } else {
            return "服务器异常";
        }
    }
}
