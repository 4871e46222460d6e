/*
 * Drives the favourites screen. It loads favourite products from DataRepository, sends quantity
 * and favourite changes back to it, and relays RxBus events to the attached FavProductView.
 * attachView opens five bus subscriptions, each replacing any earlier one of its kind; they
 * forward product updates, cart counts and three kinds of close request. detachView cancels these
 * together with the load and the cart and favourite requests. Work is subscribed on the io
 * scheduler and delivered on the Android main thread. loadProducts, updateCartNum and setFavorite
 * do nothing unless a view is attached.
 */
package com.talbeno.caidi.ui.fav;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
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
import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@ConfigPersistent
public class FavProductPresenter extends PresenterHolder<FavProductView> {
    private final DataRepository dataManager;
    /**
     * Only one load is active at a time, because loadProducts cancels the previous one before
     * starting another.
     */
    private Subscription loadSubscription;
    /**
     * Holds the cart and favourite writes still in flight. detachView calls clear, which
     * unsubscribes each one but keeps the set usable for later adds; unsubscribe would instead
     * cancel anything added afterwards at once.
     */
    private final CompositeSubscription cartSubscriptions = new CompositeSubscription();
    private Subscription pendingSubscription;

    private RxBus rxBus;
    private Subscription productEventSubscription;
    private Subscription numEventSubscription;
    private Subscription clearEventSubscription;
    private Subscription reloadEventSubscription;
    private Subscription refreshEventSubscription;

    @Inject
    public FavProductPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    @Override
    public void attachView(FavProductView mvpView) {
        super.attachView(mvpView);

        // Each subscription is cancelled before it is replaced, so attaching again without a
        // detach does not leave two listeners that deliver every event twice.
        SubscriptionUtils.unsubscribe(productEventSubscription);
        // The order of observeOn before subscribeOn is fine here: subscribeOn affects the upstream
        // wherever it sits, and observeOn moves delivery to the main thread so the view can be
        // touched.
        productEventSubscription = rxBus.toObservable(BusEvent.ProductListEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ProductListEvent>() {
                    @Override
                    public void call(BusEvent.ProductListEvent event) {
                        // Events tagged FAV_PRODUCT are skipped. Any other event is merged one
                        // entry at a time, and its fullUpdate flag becomes the fullRefresh flag.
                        if (!BusEvent.ActionType.FAV_PRODUCT.equals(event.actionType)) {
                            for (ProductAdapterEntity entity : event.entities) {
                                getMvpView().updateEntity(entity, event.fullUpdate);
                            }
                        }
                    }
                });

        SubscriptionUtils.unsubscribe(numEventSubscription);
        numEventSubscription = rxBus.toObservable(BusEvent.CartEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.CartEvent>() {
                    @Override
                    public void call(BusEvent.CartEvent event) {
                        // Every CartEvent updates the badge with the cart's total from allNum.
                        getMvpView().showCount(event.cart.allNum());
                    }
                });

        SubscriptionUtils.unsubscribe(clearEventSubscription);
        clearEventSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        // FinishEvent, RefreshEvent and ReloadEvent each reach the view through
                        // their own close method, so the screen can treat the three cases
                        // differently.
                        getMvpView().closeView();
                    }
                });

        SubscriptionUtils.unsubscribe(refreshEventSubscription);
        refreshEventSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent event) {
                        getMvpView().closeOnRefresh();
                    }
                });

        SubscriptionUtils.unsubscribe(reloadEventSubscription);
        reloadEventSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getMvpView().closeOnReload();
                    }
                });

    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops late results and bus events from calling getMvpView once the view
        // is gone.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        if (productEventSubscription != null) productEventSubscription.unsubscribe();
        cartSubscriptions.clear();
        if (numEventSubscription != null) numEventSubscription.unsubscribe();
        if (pendingSubscription != null) pendingSubscription.unsubscribe();
        if (clearEventSubscription != null) clearEventSubscription.unsubscribe();
        if (reloadEventSubscription != null) reloadEventSubscription.unsubscribe();
        if (refreshEventSubscription != null) refreshEventSubscription.unsubscribe();
    }

    public void loadProducts(boolean remote) {
        if (isViewAttached()) {
            SubscriptionUtils.unsubscribe(loadSubscription);
            // The request is tagged FAV_PRODUCT, the same tag the ProductListEvent listener in
            // attachView skips.
            loadSubscription = dataManager.getCartProductsByState(remote, BusEvent.ActionType.FAV_PRODUCT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<ProductAdapterEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error loading the product.");
                            String error = getErrorMessage(e);

                            // A token error is recognised only by matching the message text
                            // against the application's mTokenError. On a match the view gets
                            // onTokenInvalid and then the same message through showError.
                            if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getMvpView().onTokenInvalid();
                            }

                            getMvpView().showError(error);
                        }

                        @Override
                        public void onNext(List<ProductAdapterEntity> entities) {
                            // Each emitted list replaces the screen's whole contents through
                            // showEntities.
                            getMvpView().showEntities(entities);
                        }
                    });
        }
    }

    /**
     * Shares cartSubscriptions with setFavorite. Each call runs to its end unless the view
     * detaches.
     */
    public void updateCartNum(Product product, int num) {
        if (isViewAttached()) {
            // Tagged ActionType.ALL, unlike the load. onNext ignores the returned id, so this call
            // alone does not change the list on screen.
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
                                       getMvpView().onTokenInvalid();
                                   }

                                   getMvpView().showCartError(error);
                               }

                               @Override
                               public void onNext(String id) {
                               }
                           }
                    ));
        }
    }

    /**
     * This presenter also listens for RefreshEvent, so while a view is attached its
     * closeOnRefresh runs too.
     */
    public void postRefresh() {
        rxBus.post(BusEvent.RefreshEvent.create());
    }

    public void setFavorite(Product product, boolean favorite) {
        if (isViewAttached()) {
            // Same flow and error handling as updateCartNum, in the same subscription set. Success
            // is not reported to the view here, and failures go to showCartError.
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
                                       getMvpView().onTokenInvalid();
                                   }

                                   getMvpView().showCartError(error);
                               }

                               @Override
                               public void onNext(String id) {

                               }
                           }
                    ));
        }
    }
}
