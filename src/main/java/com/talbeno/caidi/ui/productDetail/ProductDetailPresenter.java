/*
 * Drives the product detail screen: the load methods fetch a product or the cart from
 * DataRepository on an io thread and hand results or error messages to the attached view on the
 * Android main thread, while attachView subscribes to five RxBus event types that forward product
 * updates, cart counts, finish, refresh and reload to the view. Each subscription is kept in a
 * field or in addToCartSubscriptions so detachView can cancel it, and field-held ones are released
 * before being reassigned. Methods that start work do nothing unless a view is attached;
 * publishCartRefresh posts regardless.
 */
package com.talbeno.caidi.ui.productDetail;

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

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

@ConfigPersistent
public class ProductDetailPresenter extends PresenterHolder<ProductDetailView> {

    /**
     * Source of the cart, product and favorite requests; each call returns an observable that is
     * subscribed here.
     */
    private final DataRepository dataManager;
    /**
     * Holds the current single-product request; null until loadProduct or loadActivityProduct
     * first runs with a view attached.
     */
    private Subscription productSubscription;
    /**
     * Replaced by each loadCart call, so only the latest cart request can update the count.
     */
    private Subscription cartInfoSubscription;
    /**
     * Collects every addToCart and updateFavorite request; unlike the single-request fields,
     * earlier requests are kept, not cancelled, when a new one is added.
     */
    private final CompositeSubscription addToCartSubscriptions = new CompositeSubscription();
    /**
     * This field and the next four hold the bus subscriptions made in attachView.
     */
    private Subscription cartChangedSubscription;
    private Subscription finishSubscription;
    private Subscription reloadSubscription;
    private Subscription cartRefreshSubscription;
    private Subscription productsChangedSubscription;
    /**
     * Used both to subscribe to events in attachView and to post a RefreshEvent from
     * publishCartRefresh.
     */
    private RxBus rxBus;

    @Inject
    public ProductDetailPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(ProductDetailView mvpView) {
        super.attachView(mvpView);

        // The old subscription goes to SubscriptionUtils before the field is overwritten;
        // overwriting alone would leave it on the bus after a second attach without a detach, and
        // each event would reach the view twice.
        SubscriptionUtils.unsubscribe(productsChangedSubscription);
        // observeOn puts every handler on the Android main thread, where the view may be touched.
        productsChangedSubscription = rxBus.toObservable(BusEvent.ProductListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ProductListEvent>() {

                    @Override
                    public void call(BusEvent.ProductListEvent event) {
                        // Events raised by the detail screen itself are ignored
                        if (!BusEvent.ActionType.DETAIL_PRODUCT.equals(event.actionType)) {
                            // Each entity in the event goes to the view separately with the
                            // event's isAll flag; an empty list changes nothing.
                            for (ProductAdapterEntity productAdapterEntity : event.products) {
                                getView().updateProduct(productAdapterEntity, event.isAll);
                            }
                        }

                    }
                });
        SubscriptionUtils.unsubscribe(cartChangedSubscription);
        cartChangedSubscription = rxBus.toObservable(BusEvent.CartEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.CartEvent>() {

                    @Override
                    public void call(BusEvent.CartEvent event) {
                        // The count is taken from the cart carried in the event, so no repository
                        // call is made.
                        getView().showCartCount(event.cartInfo.allNum());
                    }
                });
        SubscriptionUtils.unsubscribe(finishSubscription);
        finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {

                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        // FinishEvent ends the screen through finishView; RefreshEvent and
                        // ReloadEvent below map to refresh and reload.
                        getView().finishView();
                    }
                });
        SubscriptionUtils.unsubscribe(cartRefreshSubscription);
        cartRefreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {

                    @Override
                    public void call(BusEvent.RefreshEvent event) {
                        // publishCartRefresh posts this event type, so calling it while attached
                        // makes this handler call refresh on the view.
                        getView().refresh();
                    }
                });
        SubscriptionUtils.unsubscribe(reloadSubscription);
        reloadSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {

                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getView().reload();
                    }
                });

    }

    @Override
    public void detachView() {
        super.detachView();
        // A field stays null if its method never ran with a view attached, for example
        // productSubscription before any load, hence the checks.
        if (productSubscription != null) productSubscription.unsubscribe();
        if (productsChangedSubscription != null) productsChangedSubscription.unsubscribe();
        // clear unsubscribes the held requests but leaves the CompositeSubscription usable;
        // unsubscribe would make every later add be cancelled at once, so addToCart and
        // updateFavorite would stop working after a re-attach.
        addToCartSubscriptions.clear();
        if (cartChangedSubscription != null) cartChangedSubscription.unsubscribe();
        if (finishSubscription != null) finishSubscription.unsubscribe();
        if (reloadSubscription != null) reloadSubscription.unsubscribe();
        if (cartRefreshSubscription != null) cartRefreshSubscription.unsubscribe();
        if (cartInfoSubscription != null) cartInfoSubscription.unsubscribe();
    }


    /**
     * Fetches the cart and shows its total count; with no view attached nothing is requested.
     */
    public void loadCart() {
        if (isViewAttached()) {
            SubscriptionUtils.unsubscribe(cartInfoSubscription);
            cartInfoSubscription = dataManager.getCart()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CartInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "There was an error loading the cart product.");
                            // The message from getErrorMessage is compared with the application's
                            // mTokenError; when equal, the view gets onTokenError and then
                            // showError with the same text, so both run.
                            String messageError = getErrorMessage(throwable);
                            if (messageError.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().onTokenError();
                            }
                            getView().showError(messageError);
                        }

                        @Override
                        public void onNext(CartInfo response) {
                            // A total of -1 is not shown, leaving the count the view already
                            // displays.
                            if (response.allNum() != -1) {
                                getView().showCartCount(response.allNum());
                            }
                        }
                    });
        }
    }


    public void loadProduct(long id) {
        if (isViewAttached()) {
            // loadProduct and loadActivityProduct share productSubscription, so starting either
            // cancels a pending result from the other and only the latest request reaches
            // showProduct.
            SubscriptionUtils.unsubscribe(productSubscription);
            // The DETAIL_PRODUCT tag passed here is the value the ProductListEvent handler in
            // attachView skips.
            productSubscription = dataManager.getProductDetail(id, BusEvent.ActionType.DETAIL_PRODUCT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ProductAdapterEntity>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "There was an error loading the product.");
                            String messageError = getErrorMessage(throwable);
                            if (messageError.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().onTokenError();
                            }
                            // Product load failures go to showLoadError, while cart and favorite
                            // failures use showError.
                            getView().showLoadError(messageError);
                        }

                        @Override
                        public void onNext(ProductAdapterEntity productAdapterEntity) {
                            getView().showProduct(productAdapterEntity);
                        }
                    });
        }
    }

    /**
     * Same flow as loadProduct, but the entity comes from getActivityProducts for the given id;
     * errors and results reach the same view methods.
     */
    public void loadActivityProduct(long id) {
        if (isViewAttached()) {
            SubscriptionUtils.unsubscribe(productSubscription);
            productSubscription = dataManager.getActivityProducts(id, BusEvent.ActionType.DETAIL_PRODUCT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ProductAdapterEntity>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "There was an error loading the product.");
                            String messageError = getErrorMessage(throwable);
                            if (messageError.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().onTokenError();
                            }
                            getView().showLoadError(messageError);
                        }

                        @Override
                        public void onNext(ProductAdapterEntity productAdapterEntity) {
                            getView().showProduct(productAdapterEntity);
                        }
                    });
        }
    }


    public void addToCart(Product product, int quantity) {
        // Nothing is sent to the repository while no view is attached.
        if (isViewAttached()) {
            // addToCart and updateFavorite share addToCartSubscriptions. Each call runs to its end
            // unless the view detaches.
            // Tagged ALL, so product list events raised by this call are not skipped by the
            // DETAIL_PRODUCT check in attachView.
            addToCartSubscriptions.add(dataManager.addToCart(product, quantity, BusEvent.ActionType.ALL)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "There was an error add the cart.");
                            String messageError = getErrorMessage(throwable);
                            if (messageError.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().onTokenError();
                            }
                            getView().showError(messageError);
                        }

                        @Override
                        public void onNext(String dataResponse) {
                        }
                    }));
        }
    }

    /**
     * Posts whether or not a view is attached; when attached, this presenter's own RefreshEvent
     * handler calls refresh on the view.
     */
    public void publishCartRefresh() {
        rxBus.post(BusEvent.RefreshEvent.create());
    }

    /**
     * Works like addToCart: tagged ALL, tracked in addToCartSubscriptions, with the response
     * ignored and failures handled the same way.
     */
    public void updateFavorite(Product product, boolean favorite) {
        if (isViewAttached()) {
            addToCartSubscriptions.add(dataManager.updateFavorite(product, favorite, BusEvent.ActionType.ALL)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.e(throwable, "There was an error add the cart.");
                            String messageError = getErrorMessage(throwable);
                            if (messageError.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().onTokenError();
                            }
                            getView().showError(messageError);
                        }

                        @Override
                        public void onNext(String dataResponse) {
                        }
                    }));
        }
    }
}
