/*
 * Drives the home screen, holding one subscription per data load and per event-bus listener so
 * each can be replaced or cancelled on its own. attachView subscribes to four RxBus event types
 * and forwards each event to the view. The load methods fetch from DataRepository with the work
 * subscribed on the io scheduler and results observed on the Android main thread. loadHomeInfo
 * cancels the separate banner, partition and product loads, and each of those cancels the combined
 * home info load, so the combined request and the per-section requests never stay active together.
 * The load and cart methods return early until a view is attached, so attachView must come first,
 * and detachView cancels everything.
 */
package com.talbeno.caidi.ui.home;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.BannerInfo;
import com.talbeno.caidi.data.model.HomeInfo;
import com.talbeno.caidi.data.model.PartitionInfo;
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
import timber.log.Timber;

@ConfigPersistent
public class HomePresenter extends PresenterHolder<HomeView> {

    private final DataRepository dataManager;


    private RxBus eventBus;
    /**
     * Shared by addToCart and setFavorite, so several cart or favorite requests can be in flight
     * at once and none cancels another.
     */
    private final CompositeSubscription cartSubscriptions = new CompositeSubscription();
    private Subscription productEventSubscription;
    private Subscription refreshSubscription;
    private Subscription messageCountSubscription;
    private Subscription bannerSubscription;
    private Subscription productListSubscription;
    private Subscription partitionSubscription;
    private Subscription touchSubscription;
    private Subscription homeInfoSubscription;


    @Inject
    public HomePresenter(DataRepository dataManager, RxBus eventBus) {
        this.dataManager = dataManager;
        this.eventBus = eventBus;
    }

    /**
     * Called with a view; each listener field is handed to SubscriptionUtils.unsubscribe before it
     * is overwritten, so calling attachView again replaces the four bus listeners rather than
     * stacking a second set on top of the first.
     */
    @Override
    public void attachView(HomeView mvpView) {
        super.attachView(mvpView);

        SubscriptionUtils.unsubscribe(messageCountSubscription);
        // Every IntEvent on the bus is taken as a message count and shown directly.
        messageCountSubscription = eventBus.toObservable(BusEvent.IntEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.IntEvent>() {
                    @Override
                    public void call(BusEvent.IntEvent event) {
                        getView().showMessageCount(event.value);
                    }
                });

        SubscriptionUtils.unsubscribe(touchSubscription);
        // LocationEvent latitude and longitude are passed through unchanged as the view's touch
        // point coordinates.
        touchSubscription = eventBus.toObservable(BusEvent.LocationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.LocationEvent>() {
                    @Override
                    public void call(BusEvent.LocationEvent event) {
                        getView().showTouchPoint(event.latitude, event.longitude);
                    }
                });

        SubscriptionUtils.unsubscribe(productEventSubscription);
        productEventSubscription = eventBus.toObservable(BusEvent.ProductListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ProductListEvent>() {
                    @Override
                    public void call(BusEvent.ProductListEvent event) {
                        // Events tagged HOME_PRODUCT, the same tag loadProducts passes to the
                        // repository, are skipped; any other event updates each listed entity in
                        // the view with the event's checked flag.
                        if (!BusEvent.ActionType.HOME_PRODUCT.equals(event.actionType)) {
                            for (ProductAdapterEntity entity : event.products) {
                                getView().updateProductState(entity, event.checked);
                            }
                        }
                    }
                });

        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = eventBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        // A FinishEvent makes the view reload its data, which leads back into the
                        // load methods here.
                        getView().refreshData();
                    }
                });

    }

    /**
     * The view is detached before the subscriptions are cancelled. cartSubscriptions is cleared
     * rather than unsubscribed because in RxJava 1 an unsubscribed CompositeSubscription
     * immediately unsubscribes anything added later, while clear leaves this final field usable
     * after the next attachView.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (homeInfoSubscription != null) homeInfoSubscription.unsubscribe();
        if (touchSubscription != null) touchSubscription.unsubscribe();
        cartSubscriptions.clear();
        if (productEventSubscription != null) productEventSubscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
        if (messageCountSubscription != null) messageCountSubscription.unsubscribe();
        if (bannerSubscription != null) bannerSubscription.unsubscribe();
        if (productListSubscription != null) productListSubscription.unsubscribe();
        if (partitionSubscription != null) partitionSubscription.unsubscribe();
    }

    /**
     * Replaces any in-flight combined or per-section load with one request that returns the whole
     * HomeInfo.
     */
    public void loadHomeInfo() {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(homeInfoSubscription);
        SubscriptionUtils.unsubscribe(bannerSubscription);
        SubscriptionUtils.unsubscribe(productListSubscription);
        SubscriptionUtils.unsubscribe(partitionSubscription);
        homeInfoSubscription = dataManager.getHomeInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HomeInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the loadBannerImages.");
                        String error = getErrorMessage(e);
                        // When the error message equals the application's token error string, the
                        // loading indicator is dismissed first; in every case the message then
                        // goes to showError.
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().dismissLoading();
                        }
                        getView().showError(error);
                    }


                    @Override
                    public void onNext(HomeInfo homeInfo) {
                        // HomeInfo values are forwarded as they arrive; onCompleted does nothing,
                        // so the view gets no separate completion signal.
                        getView().showHomeInfo(homeInfo);
                    }
                });
    }


    /**
     * addToCart and setFavorite share cartSubscriptions. Each call runs to its end unless the
     * view detaches. Success values are ignored; only errors reach the view.
     */
    public void addToCart(Product product, int num) {
        //using rx java
        if (!isViewAttached()) return;
        // The subscription is added to the shared composite instead of a field, so it is not
        // cancelled by later calls, only by detachView. Both cart and favorite changes are sent
        // with ActionType.ALL.
        cartSubscriptions.add(dataManager.addToCart(product, num, BusEvent.ActionType.ALL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error add the cart.");
                        String error = getErrorMessage(e);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().dismissLoading();
                        }
                        // Errors from adding to the cart go to showAddToCartError, after the same
                        // token error check used by the loads.
                        getView().showAddToCartError(error);
                    }

                    @Override
                    public void onNext(String s) {

                    }
                }));

    }

    public void setFavorite(Product product, boolean favorite) {
        //using rx java
        if (!isViewAttached()) return;
        // Same flow as addToCart, including the error path: a favorite failure is also reported
        // through showAddToCartError.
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
                        String error = getErrorMessage(e);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().dismissLoading();
                        }
                        getView().showAddToCartError(error);
                    }

                    @Override
                    public void onNext(String s) {

                    }
                }));

    }

    /**
     * The values are passed to IdPairEvent in the order category, then child category.
     */
    public void postCategorySelection(Long categoryId, Long childCategoryId) {
        eventBus.post(BusEvent.IdPairEvent.create(categoryId, childCategoryId));
    }

    public String getToken() {
        return dataManager.getToken();
    }

    /**
     * Reads the count synchronously on the calling thread and pushes it with no isViewAttached
     * check, so it should only be called while a view is attached.
     */
    public void loadMessageCount() {
        int count = dataManager.getMessageCount();
        getView().showMessageCount(count);
    }

    /**
     * Loads only the banners; any pending banner request and any pending combined home info
     * request are cancelled first.
     */
    public void loadBanners() {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(bannerSubscription);
        SubscriptionUtils.unsubscribe(homeInfoSubscription);
        bannerSubscription = dataManager.getBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<BannerInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the loadBannerImages.");
                        String error = getErrorMessage(e);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().dismissLoading();
                        }
                        // Errors from the three per-section loads go to showLoadError, while
                        // combined home info errors go to showError.
                        getView().showLoadError(error);
                    }

                    @Override
                    public void onNext(List<BannerInfo> bannerImages) {
                        getView().showBanners(bannerImages);
                    }
                });
    }


    /**
     * Loads only the partitions; a newer call cancels the older one and also cancels any pending
     * combined home info request.
     */
    public void loadPartitions() {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(partitionSubscription);
        SubscriptionUtils.unsubscribe(homeInfoSubscription);
        partitionSubscription = dataManager.getPartitions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<PartitionInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the loadBannerImages.");
                        String error = getErrorMessage(e);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().dismissLoading();
                        }
                        getView().showLoadError(error);
                    }

                    @Override
                    public void onNext(List<PartitionInfo> homePartitions) {
                        getView().showPartitions(homePartitions);
                    }
                });
    }


    /**
     * Requests recommended products tagged HOME_PRODUCT, the tag that the product event listener
     * in attachView ignores.
     */
    public void loadProducts() {
        if (!isViewAttached()) return;
        SubscriptionUtils.unsubscribe(productListSubscription);
        SubscriptionUtils.unsubscribe(homeInfoSubscription);
        productListSubscription = dataManager.getRecommendProducts(BusEvent.ActionType.HOME_PRODUCT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ProductAdapterEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the loadBannerImages.");
                        String error = getErrorMessage(e);
                        if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().dismissLoading();
                        }
                        getView().showLoadError(error);
                    }

                    @Override
                    public void onNext(List<ProductAdapterEntity> productsList) {
                        getView().showHomeProducts(productsList);
                    }
                });
    }


}
