/*
 * Callbacks the category-product screen must implement: showing, appending and updating product
 * rows, progress and refresh indicators, errors and messages, touch points, and selecting a
 * category by id.
 */
package com.talbeno.caidi.ui.category;

import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

public interface CategoryProductView extends Presenter {
    void showError(String message);

    void showProducts(List<ProductAdapterEntity> items, boolean add, boolean more);

    void updateProduct(ProductAdapterEntity entity, boolean full);

    void showTouchPoint(float x, float y);

    void showMessage(String message);

    void selectCategory(long categoryId);

    void showProgress();

    void showRefreshing();

    void hideRefreshing();

    void hideProgress();
}
