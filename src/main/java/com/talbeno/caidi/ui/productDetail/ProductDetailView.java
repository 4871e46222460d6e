/*
 * Declares the screen callbacks ProductDetailPresenter calls on the main thread: product display
 * and updates, cart count, two error channels, bus-driven finish, refresh and reload, and a
 * token-error hook.
 */
package com.talbeno.caidi.ui.productDetail;

import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.Presenter;

public interface ProductDetailView extends Presenter {
    void showProduct(ProductAdapterEntity product);

    void updateProduct(ProductAdapterEntity product, boolean isAll);

    void showCartCount(Integer count);

    void showError(String errorMessage);

    void showLoadError(String errorMessage);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void finishView();

    void refresh();

    void reload();

    void onTokenError();
}
