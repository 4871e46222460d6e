/*
 * Declares the callbacks the search presenter uses to drive the screen. showProducts delivers one
 * page: refresh chooses between replacing and appending, finish marks the last page, and count is
 * the total result count as a string. The other methods update suggestions, favorites, the cart
 * count and messages, react to a token error, and close the screen on login, refresh or
 * cache-cleared events.
 */
package com.talbeno.caidi.ui.searchProduct;

import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

public interface SearchProductView extends Presenter {
    void showKeywords(List<String> keywords);

    void removeKeyword(String keyword);

    void showError(String err);

    void showProducts(List<ProductAdapterEntity> entities, boolean refresh, boolean finish, String count);

    void setProductFav(ProductAdapterEntity productAdapterEntity, boolean fav);

    void setCartCount(Integer count);

    void showToast3(String toast);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void finishOnLogin();

    void finishOnRefresh();

    void finishOnCacheCleared();

    /** The server reported an expired token. */
    void onTokenError();
}
