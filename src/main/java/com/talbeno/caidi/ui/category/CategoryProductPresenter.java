/*
 * Drives a category's product list: it pages products from the repository into the view, adds
 * items to the cart or favorites, and keeps the list in step with events posted on the shared
 * RxBus. attachView opens four bus subscriptions, and detachView closes them along with any
 * in-flight request, so callbacks that call getView() are cut off once the view leaves. The offset
 * and needsReload fields are the shared state. loadProducts moves offset forward one page or back
 * to zero, and the category and scroll events decide whether the view must reselect a category.
 */
package com.talbeno.caidi.ui.category;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.PageResult;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class CategoryProductPresenter extends PresenterHolder<CategoryProductView> {
    /**
     * Matched against the name in incoming CategoryEvents; if it is never set, no CategoryEvent
     * can match and selectCategory(0) is never triggered.
     */
    private String categoryName;
    private DataRepository dataManager;
    private RxBus rxBus;
    /**
     * Holds only the latest page request; each loadProducts call cancels the previous one before
     * starting its own.
     */
    private Subscription productsSubscription;
    /**
     * Cart and favorite requests share this composite, so several can run at once without
     * cancelling each other.
     */
    private final CompositeSubscription cartSubscriptions = new CompositeSubscription();
    private Subscription categorySubscription;
    private Subscription scrollSubscription;
    private Subscription touchSubscription;
    private Subscription productAddedSubscription;

    /**
     * Index of the first record of the page last requested; it advances by pageSize per extra page
     * and is rolled back when that page fails.
     */
    private int offset = 0;
    private int pageSize = 10;

    /**
     * True until a matching CategoryEvent has selected the first category; a CategoryEvent with a
     * null category or null refresh flag sets it again, so the next matching event reselects.
     */
    private boolean needsReload = true;
    /**
     * Compared with IdPairEvent.categoryId to pick out scroll requests meant for this list.
     */
    private long categoryId;

    public CategoryProductPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void attachView(CategoryProductView view) {
        super.attachView(view);

        // Drops any subscription left from an earlier attach, so a second attachView does not
        // deliver each event twice.
        SubscriptionUtils.unsubscribe(categorySubscription);
        // Subscription happens on the io scheduler, but each event is handled on the main thread,
        // where the view can be touched.
        categorySubscription = rxBus.toObservable(BusEvent.CategoryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.CategoryEvent>() {
                    @Override
                    public void call(BusEvent.CategoryEvent event) {
                        // Example: an event with a category and refresh=false, arriving while
                        // needsReload is true, selects index 0 once; the same event again does
                        // nothing until needsReload is set back to true.
                        if (CheckUtils.isNull(event.category) || CheckUtils.isNull(event.refresh)) {
                            needsReload = true;
                        } else {
                            if (event.category.categoryName().equals(categoryName)) {
                                if (needsReload || event.refresh) {
                                    needsReload = false;
                                    getView().selectCategory(0);
                                }
                            }
                        }

                    }
                });

        SubscriptionUtils.unsubscribe(touchSubscription);
        touchSubscription = rxBus.toObservable(BusEvent.LocationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.LocationEvent>() {
                    @Override
                    public void call(BusEvent.LocationEvent event) {
                        getView().showTouchPoint(event.subtotal, event.total);
                    }
                });

        SubscriptionUtils.unsubscribe(productAddedSubscription);
        productAddedSubscription = rxBus.toObservable(BusEvent.ProductListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ProductListEvent>() {
                    @Override
                    public void call(BusEvent.ProductListEvent event) {
                        // Events tagged CATEGORY_PRODUCT, the tag this presenter's own search
                        // passes, are skipped; events from any other source update each listed
                        // product with the event's checked flag.
                        if (!BusEvent.ActionType.CATEGORY_PRODUCT.equals(event.actionType)) {
                            for (ProductAdapterEntity entity : event.products) {
                                getView().updateProduct(entity, event.checked);
                            }
                        }
                    }
                });

        SubscriptionUtils.unsubscribe(scrollSubscription);
        scrollSubscription = rxBus.toObservable(BusEvent.IdPairEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.IdPairEvent>() {
                    @Override
                    public void call(BusEvent.IdPairEvent event) {
                        // A scroll request for this category clears needsReload, so a later
                        // CategoryEvent without refresh will not reset the selection to index 0.
                        if (event.categoryId == categoryId) {
                            needsReload = false;
                            getView().selectCategory(event.count);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();

        if (categorySubscription != null) categorySubscription.unsubscribe();
        if (touchSubscription != null) touchSubscription.unsubscribe();
        if (productsSubscription != null) productsSubscription.unsubscribe();
        // clear() unsubscribes pending cart and favorite calls but leaves this final composite
        // usable for the next attach; unsubscribe() would make every later add cancel at once.
        cartSubscriptions.clear();
        if (productAddedSubscription != null) productAddedSubscription.unsubscribe();
        if (scrollSubscription != null) scrollSubscription.unsubscribe();
    }

    /**
     * Fetches one page of the category: clear=true restarts at offset 0, and false moves to the
     * next page. Example with pageSize 10: calls with true, false, false request offsets 0, 10 and
     * 20. With no view attached it does nothing and leaves offset untouched.
     */
    public void loadProducts(long categoryId, final boolean clear) {
        if (isViewAttached()) {
            SubscriptionUtils.unsubscribe(productsSubscription);
            if (clear) {
                offset = 0;
            } else {
                offset += pageSize;
            }
            productsSubscription = dataManager.searchProducts(null, categoryId, offset, pageSize, BusEvent.ActionType.CATEGORY_PRODUCT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<PageResult<ProductAdapterEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error loading the product.");
                            // Undoes the advance so a retry asks for the same offset again; a
                            // failed first page keeps offset at 0.
                            if (!clear) {
                                offset -= pageSize;
                            }
                            String errorMsg = getErrorMessage(e);
                            // On a token error the progress indicator is hidden before the message
                            // is shown.
                            if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().hideProgress();
                            }
                            getView().showError(errorMsg);
                        }

                        @Override
                        public void onNext(PageResult<ProductAdapterEntity> model) {
                            List<ProductAdapterEntity> products = model.getData();
                            int recordsTotal = model.getRecordsTotal();
                            // Flags the last page when this page reaches the total. Example:
                            // offset 20 with 7 items and recordsTotal 27 gives 27 >= 27, so there
                            // are no more pages; offset 10 with 10 items gives 20 < 27, so more
                            // can load.
                            if (offset + products.size() >= recordsTotal) {
                                getView().showProducts(products, clear, true);
                            } else {
                                getView().showProducts(products, clear, false);
                            }

                        }
                    });
        }
    }

    /**
     * The returned string is ignored; only failures reach the view. Calls made while no view is
     * attached are dropped.
     */
    public void addToCart(Product product, int quantity) {
        if (isViewAttached()) {
            cartSubscriptions.add(dataManager.addToCart(product, quantity, BusEvent.ActionType.ALL)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error add the cart.");
                            String errorMsg = getErrorMessage(e);
                            if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().hideProgress();
                            }
                            getView().showMessage(errorMsg);
                        }

                        @Override
                        public void onNext(String model) {
                        }
                    }));
        }
    }

    /**
     * Same flow as addToCart, but for the favorite flag; it shares the cart composite and its log
     * text.
     */
    public void setFavorite(Product product, boolean favorite) {
        if (isViewAttached()) {
            cartSubscriptions.add(dataManager.updateFavorite(product, favorite, BusEvent.ActionType.ALL)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error add the cart.");
                            String errorMsg = getErrorMessage(e);
                            if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getView().hideProgress();
                            }
                            getView().showMessage(errorMsg);
                        }

                        @Override
                        public void onNext(String model) {
                        }
                    }));
        }
    }
}
