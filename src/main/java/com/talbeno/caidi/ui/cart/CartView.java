/*
 * Callbacks the cart presenter calls on the main thread to render cart lists, summaries, counts,
 * order results, errors and token expiry.
 */
package com.talbeno.caidi.ui.cart;

import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

public interface CartView extends Presenter {
    void showCartProducts(List<ProductAdapterEntity> products);

    /**
     * The presenter sums the returned values across an event's products. A positive total,
     * combined with the event's notifyChange flag, leads to notifyCartChanged.
     */
    int addCartProduct(ProductAdapterEntity product, boolean syncService, boolean isLast);

    /**
     * Arguments arrive as all, enabled and checked counts, followed by the amount.
     */
    void showSummary(int allNum, int enableNum, int checkNum, double amountPrice);

    void notifyCartChanged();

    void showEmptyCart();

    void showOrderPlaced(PlaceOrderInfo result);

    void showOrderError(String error);

    void showError(String error);

    void showAddError(String error);

    void showMessageCount(Integer count);

    void reloadCart();

    void onTokenInvalid();
}
