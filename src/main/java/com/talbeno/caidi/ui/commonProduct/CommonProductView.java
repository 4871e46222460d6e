package com.talbeno.caidi.ui.commonProduct;

import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

/**
 * The activity unboxes updateCartBadge's count, so callers must not pass null.
 */
public interface CommonProductView extends Presenter {
    void showError(String errorMessage);

    void showProducts(List<ProductAdapterEntity> items);

    void updateProduct(ProductAdapterEntity entity, boolean isAdd);

    void updateCartBadge(Integer cartNum);

    void showToast2(String info);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void closeView();

    void closeOnRefresh();

    void closeOnReload();

    /** The server reported an expired token. */
    void onTokenExpired();
}
