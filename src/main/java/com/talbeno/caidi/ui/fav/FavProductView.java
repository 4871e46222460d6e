package com.talbeno.caidi.ui.fav;

import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

/**
 * Screen contract for FavProductPresenter. For updateEntity, fullRefresh set to true asks for a full
 * row rebind instead of a payload rebind.
 */
public interface FavProductView extends Presenter {
    void showEntities(List<ProductAdapterEntity> entities);
    void showError(String error);
    void showCount(Integer count);
    void showCartError(String error);
    void updateEntity(ProductAdapterEntity entity, boolean fullRefresh);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void closeView();

    void closeOnRefresh();

    void closeOnReload();

    /** The server reported an expired token. */
    void onTokenInvalid();
}
