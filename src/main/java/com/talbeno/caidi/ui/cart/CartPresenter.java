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

import rx.h;
import rx.i;

/**
 * Presenter for the cart screen. Each request or listener has its own handle field, and starting a
 * new one first passes the old handle to SubscriptionUtils.unsubscribe. Every public request
 * method does nothing while no view is attached.
 */
@ConfigPersistent
public class CartPresenter extends PresenterHolder<CartView> {
    //购物车商品信息的订阅
    private i cartSubscription;
    //增加商品信息的订阅
    private i addSubscription;
    //更新商品信息的订阅
    private i updateSubscription;
    //增加商品列表的订阅
    private i addListSubscription;
    //下单信息的订阅
    private i placeOrderSubscription;
    private i cartChangeSubscription;
    private i summarySubscription;
    private i cartCountSubscription;
    private i refreshSubscription;

    private final DataRepository dataManager;
    /**
     * This is the RxBus, stored under the name preferences. All four listeners registered in
     * attachView read from it.
     */
    private RxBus preferences;

    @Inject
    public CartPresenter(DataRepository dataManager, RxBus preferences) {
        this.dataManager = dataManager;
        this.preferences = preferences;
    }

    @Override
    public void attachView(CartView view) {
        super.attachView(view);
        // Each handle is released before it is reassigned. A repeated attachView therefore
        // replaces the earlier listener rather than leaving it in the field.
        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = preferences.toObservable(BusEvent.FinishEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.FinishEvent>() {
                    @Override
                    public void a(BusEvent.FinishEvent event) {
                        getView().close();
                    }
                });

        //数据监听
        SubscriptionUtils.unsubscribe(cartChangeSubscription);
        cartChangeSubscription = preferences.toObservable(BusEvent.ProductListEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.ProductListEvent>() {
                    @Override
                    public void a(BusEvent.ProductListEvent event) {
                        // Events tagged CART_PRODUCT are ignored. That is the tag this presenter
                        // passes when it loads or converts cart products itself, and those results
                        // reach the view through their own callbacks.
                        if (!BusEvent.ActionType.CART_PRODUCT.equals(event.actionType)) {
                            int newCartNum = 0;
                            for (ProductAdapterEntity product : event.products) {
                                newCartNum += getView().addCartProduct(product, event.syncService, event.isLast);
                            }
                            // The view is told about a change only when at least one product
                            // counted as new and the event asks for notification. For example,
                            // three products returning 0, 1, 0 sum to 1 and notify.
                            if (newCartNum > 0 && event.notifyChange) {
                                getView().notifyCartChanged();
                            }
                        }
                    }
                });

        //总量改变监听
        SubscriptionUtils.unsubscribe(summarySubscription);
        summarySubscription = preferences.toObservable(BusEvent.CartEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.CartEvent>() {
                    @Override
                    public void a(BusEvent.CartEvent event) {
                        // The summary values go straight to the view, so event.summary must be set
                        // on every CartEvent.
                        getView().showSummary(event.summary.allNum(), event.summary.enableNum(),
                                event.summary.checkNum(), event.summary.amount());

                    }
                });

        //购物车数量改变监听
        SubscriptionUtils.unsubscribe(cartCountSubscription);
        cartCountSubscription = preferences.toObservable(BusEvent.IntEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.IntEvent>() {
                    @Override
                    public void a(BusEvent.IntEvent event) {
                        getView().showCartCount(event.value);
                    }
                });
    }

    /**
     * 取消所有订阅
     */
    @Override
    public void detachView() {
        // All nine handles are handled here, including the bus listeners set in attachView. A null
        // field means that request or listener was never started.
        super.detachView();
        if (cartSubscription != null) cartSubscription.a_();
        if (addSubscription != null) addSubscription.a_();
        if (updateSubscription != null) updateSubscription.a_();
        if (addListSubscription != null) addListSubscription.a_();
        if (placeOrderSubscription != null) placeOrderSubscription.a_();
        if (cartChangeSubscription != null) cartChangeSubscription.a_();
        if (summarySubscription != null) summarySubscription.a_();
        if (cartCountSubscription != null) cartCountSubscription.a_();
        if (refreshSubscription != null) refreshSubscription.a_();
    }

    /**
     * 获取购物车的商品信息
     *
     * @param forceUpdate
     */
    public void loadCartProducts(boolean forceUpdate) {
        if(isViewAttached()){
            SubscriptionUtils.unsubscribe(cartSubscription);
            cartSubscription = dataManager.getCartProducts(forceUpdate, BusEvent.ActionType.CART_PRODUCT)
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new h<List<ProductAdapterEntity>>() {
                        @Override
                        public void g_() {

                        }

                        @Override
                        public void a(Throwable e1) {
                            a.a.a_2.b(e1, "There was an error loading the cart product.");
                            String error = getErrorMessage(e1);
                            // When the message equals the application's token error text,
                            // onTokenInvalid runs first. showError is still called afterwards in
                            // both cases.
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showError(error);
                        }

                        @Override
                        public void a(List<ProductAdapterEntity> productAdapterEntities) {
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
            SubscriptionUtils.unsubscribe(addSubscription);
            addSubscription = dataManager.addToCart(product, buyNum, BusEvent.ActionType.ALL)
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new h<String>() {
                        @Override
                        public void g_() {
                        }

                        @Override
                        public void a(Throwable e1) {
                            a.a.a_2.b(e1, "There was an error add the cart.");
                            String error = getErrorMessage(e1);
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void a(String s) {
                        }
                    });
        }
    }

    /**
     * 保存商品列表
     *
     * @param products
     */
    public void addProducts(List<Product> products) {
        if(isViewAttached()) {
            SubscriptionUtils.unsubscribe(addListSubscription);
            addListSubscription = dataManager.toProductEntities(products, BusEvent.ActionType.CART_PRODUCT)
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new h<List<ProductAdapterEntity>>() {
                        @Override
                        public void g_() {
                        }

                        @Override
                        public void a(Throwable e1) {
                            a.a.a_2.b(e1, "There was an error add the cart.");
                            String error = getErrorMessage(e1);
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void a(List<ProductAdapterEntity> productAdapterEntities) {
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
    public void addProductEntity(ProductAdapterEntity product) {
        if(isViewAttached()) {
            SubscriptionUtils.unsubscribe(updateSubscription);
            updateSubscription = dataManager.removeFromCart(product)
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new h<String>() {
                        @Override
                        public void g_() {
                        }

                        @Override
                        public void a(Throwable e1) {
                            a.a.a_2.b(e1, "There was an error add the cart.");
                            String error = getErrorMessage(e1);
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void a(String s) {
                        }
                    });
        }
    }

    /**
     * 全选
     *
     * @param checked
     */
    public void setAllChecked(boolean checked) {
        if(isViewAttached()) {
            SubscriptionUtils.unsubscribe(updateSubscription);
            updateSubscription = dataManager.setCartChecked(checked)
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new h<String>() {
                        @Override
                        public void g_() {
                        }

                        @Override
                        public void a(Throwable e1) {
                            a.a.a_2.b(e1, "There was an error add the cart.");
                            String error = getErrorMessage(e1);
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void a(String s) {
                        }
                    });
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
            if (CheckUtils.isEmptyList(info)) {
                getView().showOrderError("请选择商品");
            } else if (CheckUtils.isEmptyText(dataManager.getToken())) {
                getView().showOrderError("未登录");
            } else if (CheckUtils.isEmptyText(dataManager.getSavedLocation())) {
                getView().showOrderError("补全信息");
            } else {
                SubscriptionUtils.unsubscribe(placeOrderSubscription);
                placeOrderSubscription = dataManager.placeOrder(buyInfo, info)
                        .a(rx.a.b.a_2.a())
                        .b(rx.e.a_2.a())
                        .b(new h<PlaceOrderInfo>() {
                            @Override
                            public void g_() {
                            }

                            @Override
                            public void a(Throwable e1) {
                                a.a.a_2.b(e1, "There was an error add the place order.");
                                String error = getErrorMessage(e1);
                                if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                    getView().onTokenInvalid();
                                }
                                getView().showOrderError(error);
                            }

                            @Override
                            public void a(PlaceOrderInfo result) {
                                getView().showOrderPlaced(result);
                            }
                        });
            }
        }
    }

    /**
     * 更新购物车列表
     *
     * @param checked
     */
    public void addProductChecked(Product product, boolean checked) {
        if(isViewAttached()) {
            SubscriptionUtils.unsubscribe(addSubscription);
            addSubscription = dataManager.updateCartItem(product, checked, BusEvent.ActionType.ALL)
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new h<String>() {
                        @Override
                        public void g_() {
                        }

                        @Override
                        public void a(Throwable e1) {
                            a.a.a_2.b(e1, "There was an error add the cart.");
                            String error = getErrorMessage(e1);
                            if(error.equals(CaiDiApplication.getInstance().mTokenError)){
                                getView().onTokenInvalid();
                            }
                            getView().showAddError(error);
                        }

                        @Override
                        public void a(String s) {
                        }
                    });
        }
    }

    /**
     * 初始化购物车数量
     */
    public void refreshCartCount() {
        int count = dataManager.getCartCount();

        getView().showCartCount(count);
    }

    /**
     * 获取token
     * @return
     */
    public String getToken(){
        return dataManager.getToken();
    }
}
