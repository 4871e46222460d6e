/*
 * Callbacks through which HomePresenter pushes home screen data, errors and bus events into the
 * UI; HomePresenter calls them on the Android main thread.
 */
package com.talbeno.caidi.ui.home;

import com.talbeno.caidi.data.model.BannerInfo;
import com.talbeno.caidi.data.model.HomeInfo;
import com.talbeno.caidi.data.model.PartitionInfo;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.MvpView;

import java.util.List;

public interface HomeView extends MvpView {

    void showError(String errorMessage);

    void showAddToCartError(String errorMsg);

    /**
     * add receives the checked flag of a ProductListEvent, once for each entity in the event.
     */
    void updateProductState(ProductAdapterEntity product, boolean add);

    void showMessageCount(Integer integer);

    void showLoadError(String error);

    /**
     * Each of the four show methods for screen sections receives one repository result as it
     * arrives.
     */
    void showPartitions(List<PartitionInfo> partitions);

    void showHomeProducts(List<ProductAdapterEntity> productsList);

    void showBanners(List<BannerInfo> images);

    /**
     * The values come straight from a LocationEvent, which carries the touch point.
     */
    void showTouchPoint(float x, float y);

    void showHomeInfo(HomeInfo homeInfo);

    /**
     * Called whenever a FinishEvent arrives on the bus.
     */
    void refreshData();

    void onRefreshComplete();

    void onLoadComplete();

    /**
     * Called before an error is shown, and only when that error message matches the application's
     * token error string.
     */
    void dismissLoading();
}
