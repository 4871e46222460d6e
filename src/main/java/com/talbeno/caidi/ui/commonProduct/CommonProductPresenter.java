/*
 * Connects the product screen to DataRepository and to the app's RxBus. attachView subscribes to
 * five bus event types, replacing any earlier subscription of each, and detachView cancels all of
 * them along with every pending request, so attachView must run again before events reach a view.
 * Each request runs on the io scheduler and delivers to the view on the main thread, and every
 * method except requestCartEvent returns early when no view is attached. The two list loads share
 * one subscription slot, so a newer load cancels an older one, while cart and favourite requests
 * collect in a CompositeSubscription.
 */
package com.talbeno.caidi.ui.commonProduct;

import timber.log.Timber;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@ConfigPersistent
public class CommonProductPresenter extends PresenterHolder<CommonProductView> {
    /**
     * Both loaders unsubscribe this slot before starting, so only the newest list load can
     * deliver.
     */
    private Subscription productListSubscription;
    private Subscription busProductSubscription;
    private final DataRepository dataManager;
    /**
     * Holds add-to-cart and favourite requests together; clear in detachView cancels them and
     * leaves the composite usable for later adds.
     */
    private final CompositeSubscription addToCartSubscriptions = new CompositeSubscription();
    private Subscription cartNumSubscription;
    private Subscription cartInfoSubscription;
    private Subscription closeSubscription;
    private Subscription refreshSubscription;
    private Subscription exitSubscription;
    private RxBus rxBus;

    @Inject
    public CommonProductPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(CommonProductView commonProductView) {
        super.attachView(commonProductView);
        // Dropping the earlier subscription before making a new one keeps repeated attachView
        // calls from stacking listeners.
        SubscriptionUtils.unsubscribe(busProductSubscription);
        busProductSubscription = rxBus.toObservable(BusEvent.ProductListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ProductListEvent>() {
                    @Override
                    public void call(BusEvent.ProductListEvent productListEvent) {
                        // Events tagged NEW_PRODUCT or COMMON_PRODUCT are skipped; any other
                        // action type updates each listed entity in the view with the event's
                        // isAdd flag.
                        if (!BusEvent.ActionType.NEW_PRODUCT.equals(productListEvent.actionType)
                                && !BusEvent.ActionType.COMMON_PRODUCT.equals(productListEvent.actionType)) {
                            for (ProductAdapterEntity entity : productListEvent.entities) {
                                getMvpView().updateProduct(entity, productListEvent.isAdd);
                            }
                        }
                    }
                });
        SubscriptionUtils.unsubscribe(cartNumSubscription);
        cartNumSubscription = rxBus.toObservable(BusEvent.CartEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.CartEvent>() {
                    @Override
                    public void call(BusEvent.CartEvent cartEvent) {
                        // Every cart event updates the badge with its total, without the -1 check
                        // that loadCartInfo applies.
                        getMvpView().updateCartBadge(cartEvent.cartInfo.allNum());
                    }
                });
        SubscriptionUtils.unsubscribe(closeSubscription);
        closeSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent finishEvent) {
                        // A FinishEvent posted to the bus closes this screen.
                        getMvpView().closeView();
                    }
                });
        SubscriptionUtils.unsubscribe(refreshSubscription);
        // This listens for RefreshEvent, which requestCartEvent posts. Each one finishes the
        // screen via closeOnRefresh.
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent refreshEvent) {
                        getMvpView().closeOnRefresh();
                    }
                });
        SubscriptionUtils.unsubscribe(exitSubscription);
        // A ReloadEvent finishes the screen through closeOnReload.
        exitSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent reloadEvent) {
                        getMvpView().closeOnReload();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null checks cover subscriptions that were never created, such as when no load or
        // cart fetch ran.
        if (productListSubscription != null) productListSubscription.unsubscribe();
        if (busProductSubscription != null) busProductSubscription.unsubscribe();
        addToCartSubscriptions.clear();
        if (cartNumSubscription != null) cartNumSubscription.unsubscribe();
        if (cartInfoSubscription != null) cartInfoSubscription.unsubscribe();
        if (closeSubscription != null) closeSubscription.unsubscribe();
        if (exitSubscription != null) exitSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    public void loadNewProducts() {
        // Without an attached view no request is made at all.
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(productListSubscription);
        // Each emitted list replaces the whole adapter contents through showProducts.
        productListSubscription = dataManager.getFavoriteProducts(BusEvent.ActionType.NEW_PRODUCT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ProductAdapterEntity>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e1) {
                        Timber.e(e1, "There was an error loading the product.");
                        String error = getErrorMessage(e1);
                        // A token error first calls onTokenExpired, and then still shows the
                        // message.
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenExpired();
                        }
                        getMvpView().showError(error);
                    }

                    @Override
                    public void onNext(List<ProductAdapterEntity> entityList) {
                        getMvpView().showProducts(entityList);
                    }
                });
    }

    public void loadCommonProducts() {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(productListSubscription);
        // Follows the same flow as loadNewProducts but fetches by category with COMMON_PRODUCT; an
        // error also ends the refresh through showError.
        productListSubscription = dataManager.getProductsByCategory(BusEvent.ActionType.COMMON_PRODUCT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ProductAdapterEntity>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e1) {
                        Timber.e(e1, "There was an error loading the product.");
                        String error = getErrorMessage(e1);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenExpired();
                        }
                        getMvpView().showError(error);
                    }

                    @Override
                    public void onNext(List<ProductAdapterEntity> entityList) {
                        getMvpView().showProducts(entityList);
                    }
                });
    }


    /**
     * Both activity callers pass the quantity the user chose. Errors go to showToast2 rather than
     * showError, so a running list refresh is not ended by them.
     */
    public void addToCart(Product product, int num) {
        if (!isViewAttached()) return;
        // Shares addToCartSubscriptions with setFavorite. Each call runs to its end unless the
        // view detaches.
        addToCartSubscriptions.add(dataManager.addToCart(product, num, BusEvent.ActionType.ALL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e1) {
                        Timber.e(e1, "There was an error add the cart.");
                        String error = getErrorMessage(e1);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenExpired();
                        }
                        getMvpView().showToast2(error);
                    }

                    @Override
                    public void onNext(String s) {

                    }
                }));
    }

    public void loadCartInfo() {
        if (!isViewAttached()) return;
        // A new fetch cancels any earlier one that is still pending.
        SubscriptionUtils.unsubscribe(cartInfoSubscription);
        cartInfoSubscription = dataManager.getCart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CartInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e1) {
                        Timber.e(e1, "There was an error loading the cart product.");
                        String error = getErrorMessage(e1);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenExpired();
                        }
                        getMvpView().showError(error);
                    }

                    @Override
                    public void onNext(CartInfo cartInfo) {
                        // A total of -1 leaves the badge as it was; 0 hides it, and 4 shows "4".
                        if (cartInfo.allNum() != -1) {
                            getMvpView().updateCartBadge(cartInfo.allNum());
                        }
                    }
                });
    }

    /**
     * Works without an attached view, since it only posts to the bus.
     */
    public void requestCartEvent() {
        rxBus.post(BusEvent.RefreshEvent.create());
    }

    /**
     * isFav is the wanted new state, which the activity sets to the opposite of the entity's
     * current flag. Errors become a toast, as in addToCart.
     */
    public void setFavorite(Product product, boolean isFav) {
        if (!isViewAttached()) return;
        // Joins the add-to-cart subscriptions, so a pending quantity change still runs to its end.
        addToCartSubscriptions.add(dataManager.updateFavorite(product, isFav, BusEvent.ActionType.ALL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e1) {
                        Timber.e(e1, "There was an error add the cart.");
                        String error = getErrorMessage(e1);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getMvpView().onTokenExpired();
                        }
                        getMvpView().showToast2(error);
                    }

                    @Override
                    public void onNext(String s) {

                    }
                }));
    }
}
