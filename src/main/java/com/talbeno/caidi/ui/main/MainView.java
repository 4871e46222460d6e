package com.talbeno.caidi.ui.main;

import com.talbeno.caidi.ui.base.Presenter;

/**
 * View contract for the main tabbed screen
 */
public interface MainView extends Presenter {

    void showCategory();

    /**
     * The implementation unboxes the count, so it must not be null.
     */
    void showCartCount(Integer allNum);

    void showMessage(String message);

    void showHome();

    void showDefaultTab();

    void showCart();

    void onLogout();

}
