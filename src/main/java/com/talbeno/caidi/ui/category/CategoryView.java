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
     * A boxed Integer; loadMessageCount passes an int, so it is never null from there.
     */
    void showMessageCount(Integer num);

    void autoRefresh();

    void onLoadStart();

    void onLoadEnd();

    void dismissLoading();
}
