package com.talbeno.caidi.ui.category;

import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

public interface CategoryProductView extends Presenter {
    void showError(String message);

    void showProducts(List<ProductAdapterEntity> items, boolean add, boolean more);

    void updateProduct(ProductAdapterEntity entity, boolean full);

    /**
     * These are binary floats, so cent amounts may not be exact.
     */
    void showSubtotal(float subtotal, float price);

    void showMessage(String message);

    void showProductCount(long productCount);

    void showProgress();

    void showRefreshing();

    void hideRefreshing();

    void hideProgress();
}
