package com.talbeno.caidi.ui.category;

import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

public interface CategoryView extends Presenter {
    void showCategories(List<ProductCategory> categories);

    void showEmpty();

    void selectCategory(long categoryId);

    void showError(String message);

    /**
     * A boxed Integer; loadCartCount passes an int, so it is never null from there.
     */
    void showCartCount(Integer num);

    void autoRefresh();

    void onLoadStart();

    void onLoadEnd();

    void dismissLoading();
}
