/*
 * Drives the cart screen: it turns user actions into DataRepository requests and passes results,
 * errors and bus events back to a CartView. attachView registers four RxBus listeners (finish,
 * product list, cart summary and integer count) that forward to the view. detachView cancels those
 * listeners and every pending request. The load, add, update and order methods do nothing while no
 * view is attached. Requests run on the IO scheduler and deliver on the Android main thread.
 * Single-request fields cancel the previous call when it is reissued, while the two composites let
 * several add, update, favorite or check-all calls run at once.
 */
package com.talbeno.caidi.ui.cart;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.OrderProductInfo;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

@ConfigPersistent
public class CartPresenter extends PresenterHolder<CartView> {
    //购物车商品信息的订阅
    private Subscription cartSubscription;
    //增加商品信息的订阅
    private final CompositeSubscription addSubscriptions = new CompositeSubscription();
    //更新商品信息的订阅
    private final CompositeSubscription updateSubscriptions = new CompositeSubscription();
    //增加商品列表的订阅
    private Subscription addListSubscription;
    //下单信息的订阅
    private Subscription placeOrderSubscription;
    /**
     * Listener for ProductListEvent; it is replaced on each attachView and cancelled in
     * detachView.
     */
    private Subscription cartChangeSubscription;
    /**
     * Listener for CartEvent summaries.
     */
    private Subscription summarySubscription;
    /**
     * Listener for IntEvent values shown as the message count.
     */
    private Subscription messageCountSubscription;
    /**
     * Listener for FinishEvent, which triggers a full cart reload.
     */
    private Subscription refreshSubscription;

    /**
     * Source of every request, and of the token, saved location and message count that are read
     * directly.
     */
    private final DataRepository dataManager;
    /**
     * All four listeners registered in attachView read from it.
     */
    private RxBus bus;

    @Inject
    public CartPresenter(DataRepository dataManager, RxBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    @Override
    public void attachView(CartView view) {
        super.attachView(view);
        // Cancelling any earlier listener first keeps a repeated attachView from delivering each
        // event twice; the other three listeners follow the same pattern.
        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        getView().reloadCart();
                    }
                });

        //数据监听
        SubscriptionUtils.unsubscribe(cartChangeSubscription);
        cartChangeSubscription = bus.toObservable(BusEvent.ProductListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ProductListEvent>() {
                    @Override
                    public void call(BusEvent.ProductListEvent event) {
                        // Events tagged CART_PRODUCT are ignored here; that is the same tag this
                        // presenter passes to getCartProducts and toProductEntities. The products
                        // of every other event are merged into the view.
                        if (!BusEvent.ActionType.CART_PRODUCT.equals(event.actionType)) {
                            // addCartProduct returns a count for each product, and the sum decides
                            // whether the view is told the cart changed. For example, returns of
                            // 1, 0 and 1 give 2, so notifyCartChanged runs if the event also sets
                            // notifyChange; all zeros skip it.
                            int newCartNum = 0;
                            for (ProductAdapterEntity product : event.products) {
                                newCartNum += getView().addCartProduct(product, event.syncService, event.isLast);
                            }
                            if (newCartNum > 0 && event.notifyChange) {
                                getView().notifyCartChanged();
                            }
                        }
                    }
                });

        //总量改变监听
        SubscriptionUtils.unsubscribe(summarySubscription);
        summarySubscription = bus.toObservable(BusEvent.CartEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.CartEvent>() {
                    @Override
                    public void call(BusEvent.CartEvent event) {
                        // Unpacks the summary into the view's four arguments in this order: all
                        // count, enabled count, checked count, then amount.
                        getView().showSummary(event.summary.allNum(), event.summary.enableNum(),
                                event.summary.checkNum(), event.summary.amount());

                    }
                });

        //购物车数量改变监听
        SubscriptionUtils.unsubscribe(messageCountSubscription);
        messageCountSubscription = bus.toObservable(BusEvent.IntEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.IntEvent>() {
                    @Override
                    public void call(BusEvent.IntEvent event) {
                        getView().showMessageCount(event.value);
                    }
                });
    }

    /**
     * 取消所有订阅
     */
    @Override
    public void detachView() {
        // Calls super first, then cancels everything. clear() on the composites unsubscribes their
        // entries but leaves the composites usable, so adds made after a later attachView still
        // run; unsubscribe() would instead cancel every later addition at once.
        super.detachView();
        if (cartSubscription != null) cartSubscription.unsubscribe();
        addSubscriptions.clear();
        updateSubscriptions.clear();
        if (addListSubscription != null) addListSubscription.unsubscribe();
        if (placeOrderSubscription != null) placeOrderSubscription.unsubscribe();
        if (cartChangeSubscription != null) cartChangeSubscription.unsubscribe();
        if (summarySubscription != null) summarySubscription.unsubscribe();
        if (messageCountSubscription != null) messageCountSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    /**
     * 获取购物车的商品信息
     *
     * @param forceUpdate
     */
    public void loadCartProducts(boolean forceUpdate) {
        // Nothing is requested while no view is attached, since every callback goes through
        // getView().
        if(isViewAttached()){
            // Reloading cancels any load still in flight, so an older list cannot arrive after a
            // newer one.
            SubscriptionUtils.unsubscribe(cartSubscription);
            // forceUpdate is passed through to the repository; the CART_PRODUCT tag is the one the
            // ProductListEvent listener skips.
            cartSubscription = dataManager.getCartProducts(forceUpdate, BusEvent.ActionType.CART_PRODUCT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<ProductAdapterEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e1) {
                            Timber.e(e1, "There was an error loading the cart product.");
                            String error = getErrorMessage(e1);
                            // When the message equals the application's token-error string, the
                            // view is told the token is invalid, and the error is still shown
                            // afterwards.
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showError(error);
                        }

                        @Override
                        public void onNext(List<ProductAdapterEntity> productAdapterEntities) {
                            // An empty result switches the view to the empty-cart state instead of
                            // showing an empty list.
                            if (CheckUtils.isEmptyList(productAdapterEntities)) {
                                getView().showEmptyCart();
                            } else {
                                getView().showCartProducts(productAdapterEntities);
                            }
                        }
                    });
        }
    }

    /**
     * 添加商品
     *
     * @param product
     * @param buyNum
     */
    public void addProduct(Product product, int buyNum) {
        if(isViewAttached()) {
            // Added to a composite, so quick successive adds all complete rather than cancelling
            // each other. The success value is ignored; only failures reach the view.
            addSubscriptions.add(dataManager.addToCart(product, buyNum, BusEvent.ActionType.ALL)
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
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void onNext(String s) {
                        }
                    }));
        }
    }

    /**
     * 保存商品列表
     *
     * @param products
     */
    public void removeProducts(List<Product> products) {
        if(isViewAttached()) {
            // Converts the given products through toProductEntities and adds each result to the
            // view with syncService true and isLast false. A new call cancels the previous
            // conversion.
            SubscriptionUtils.unsubscribe(addListSubscription);
            addListSubscription = dataManager.toProductEntities(products, BusEvent.ActionType.CART_PRODUCT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<ProductAdapterEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e1) {
                            Timber.e(e1, "There was an error add the cart.");
                            String error = getErrorMessage(e1);
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void onNext(List<ProductAdapterEntity> productAdapterEntities) {
                            for (ProductAdapterEntity product : productAdapterEntities) {
                                getView().addCartProduct(product, true, false);
                            }
                        }
                    });
        }
    }

    /**
     * 保存商品
     *
     * @param product
     */
    public void updateProductEntity(ProductAdapterEntity product) {
        if(isViewAttached()) {
            // Sends the entity to removeFromCart; only failures reach the view, through
            // showAddError.
            updateSubscriptions.add(dataManager.removeFromCart(product)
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
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void onNext(String s) {
                        }
                    }));
        }
    }

    /**
     * 全选
     *
     * @param checked
     */
    public void setAllChecked(boolean checked) {
        if(isViewAttached()) {
            // Passes the check-all flag to the repository; the view hears back only on failure.
            updateSubscriptions.add(dataManager.setCartChecked(checked)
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
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void onNext(String s) {
                        }
                    }));
        }
    }

    /**
     * 购物车下单
     *
     * @param buyInfo
     * @param info
     */
    public void placeOrder(Map<String, Object> buyInfo, List<OrderProductInfo> info) {
        if(isViewAttached()) {
            // Checks run in order, and the first failing one shows its message without sending a
            // request: no products selected, then no token, then no saved location. For example,
            // an empty info list reports the product message even when the user is logged out.
            if (CheckUtils.isEmptyList(info)) {
                getView().showOrderError("请选择商品");
            } else if (CheckUtils.isEmptyText(dataManager.getToken())) {
                getView().showOrderError("未登录");
            } else if (CheckUtils.isEmptyText(dataManager.getSavedLocation())) {
                getView().showOrderError("补全信息");
            } else {
                // Only one order request is kept; a second placeOrder cancels the first before
                // subscribing.
                SubscriptionUtils.unsubscribe(placeOrderSubscription);
                placeOrderSubscription = dataManager.placeOrder(buyInfo, info)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<PlaceOrderInfo>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e1) {
                                Timber.e(e1, "There was an error add the place order.");
                                String error = getErrorMessage(e1);
                                if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                    getView().onTokenInvalid();
                                }
                                getView().showOrderError(error);
                            }

                            @Override
                            public void onNext(PlaceOrderInfo result) {
                                getView().showOrderPlaced(result);
                            }
                        });
            }
        }
    }

    /**
     * 更新购物车列表
     *
     * @param favorite
     */
    public void setFavorite(Product product, boolean favorite) {
        if(isViewAttached()) {
            // Favorite updates share the add composite, so detachView cancels them together with
            // pending adds.
            addSubscriptions.add(dataManager.updateFavorite(product, favorite, BusEvent.ActionType.ALL)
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
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void onNext(String s) {
                        }
                    }));
        }
    }

    /**
     * 初始化购物车数量
     */
    public void refreshMessageCount() {
        // Reads the count synchronously on the caller's thread and has no attached-view check, so
        // it must only be called while a view is attached.
        int count = dataManager.getMessageCount();

        getView().showMessageCount(count);
    }

    /**
     * 获取token
     * @return
     */
    public String getToken(){
        // Passes the repository's token through for the view.
        return dataManager.getToken();
    }
}
