/*
 * Loads orders page by page from DataRepository, cancels orders, and relays four kinds of RxBus
 * events to the attached OrderListView. Every request runs on the io scheduler and reports on the
 * Android main thread. Each request is kept in a Subscription field, so a newer call of the same
 * kind replaces the older one. Call attachView first, because loadOrders and both cancel methods
 * do nothing without a view; detachView ends every stored subscription.
 */
package com.talbeno.caidi.ui.orderList;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.PageResult;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.BasePresenter;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ConfigPersistent
public class OrderListPresenter extends BasePresenter<OrderListView> {

    private final DataRepository orderRepository;
    private RxBus bus;
    private Subscription orderSubscription;
    private Subscription submitSubscription;
    private Subscription changeEventSubscription;
    private Subscription finishEventSubscription;
    private Subscription reloadEventSubscription;
    private Subscription refreshEventSubscription;

    /**
     * offset holds the start of the last page that loaded successfully, and pageSize is the fixed
     * page length sent with every request.
     */
    private int offset = 0;
    private int pageSize = 5;

    @Inject
    public OrderListPresenter(DataRepository orderRepository, RxBus bus) {
        this.orderRepository = orderRepository;
        this.bus = bus;
    }

    @Override
    public void attachView(OrderListView mvpView) {
        super.attachView(mvpView);

        // The old subscription is handed to SubscriptionUtils.unsubscribe before the field is
        // overwritten. Without this, a second attachView would lose the reference, and the earlier
        // bus listener could keep calling the view.
        SubscriptionUtils.unsubscribe(changeEventSubscription);

        // Each OrderEvent is forwarded to onOrderChanged on the main thread with its serialNumber,
        // changed flag and order.
        changeEventSubscription = bus.toObservable(BusEvent.OrderEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.OrderEvent>() {
                    @Override
                    public void call(BusEvent.OrderEvent event) {
                        getMvpView().onOrderChanged(event.serialNumber, event.changed, event.order);
                    }
                });

        SubscriptionUtils.unsubscribe(finishEventSubscription);

        // The finish, refresh and reload subscriptions below follow the same pattern: each event
        // type carries no data to the view and maps to exactly one callback.
        finishEventSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent event) {
                        getMvpView().onFinish();
                    }
                });

        SubscriptionUtils.unsubscribe(refreshEventSubscription);

        refreshEventSubscription = bus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent event) {
                        getMvpView().onRefresh();
                    }
                });

        SubscriptionUtils.unsubscribe(reloadEventSubscription);

        reloadEventSubscription = bus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent event) {
                        getMvpView().onReload();
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Ending the load and submit subscriptions here keeps a request that finishes after detach
        // from calling back into the view.
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        if (changeEventSubscription != null) {
            changeEventSubscription.unsubscribe();
        }
        if (finishEventSubscription != null) {
            finishEventSubscription.unsubscribe();
        }
        if (reloadEventSubscription != null) {
            reloadEventSubscription.unsubscribe();
        }
        if (refreshEventSubscription != null) {
            refreshEventSubscription.unsubscribe();
        }
    }

    /**
     * Does nothing when no view is attached. Apart from a refresh, the requested offset is the
     * last loaded offset plus pageSize: after a refresh loads offset 0, the next call asks for 5,
     * then 10.
     */
    public void loadOrders(int status, String startDate, String endDate, boolean isRefresh) {
        if (this.isViewAttached()) {
            // Any load still in flight is dropped first, so an older page never arrives after a
            // newer request.
            SubscriptionUtils.unsubscribe(orderSubscription);
            // a refresh starts again from the first page
            final int requestOffset = isRefresh ? 0 : offset + pageSize;
            orderSubscription = orderRepository.getOrders(status, startDate, endDate, requestOffset, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<PageResult<OrderInfo>>() {
                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error loading the product.");
                            String error = getErrorMessage(e);
                            // When the message equals the application's token error text,
                            // onTokenError is called, and showLoadError still follows with the
                            // same message.
                            if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getMvpView().onTokenError();
                            }
                            getMvpView().showLoadError(error);
                        }

                        @Override
                        public void onNext(PageResult<OrderInfo> result) {
                            // offset advances only here, on success, so a failed load leaves it
                            // unchanged and the next call asks for the same page again.
                            offset = requestOffset;
                            List<OrderInfo> orders = result.getData();
                            int total = result.getRecordsTotal();
                            // every record has been loaded once this page reaches the total
                            if (requestOffset + orders.size() >= total) {
                                // For example, with total 13, a page at offset 10 returning 3
                                // orders gives 13 >= 13, so the last argument is true; a page at
                                // offset 5 returning 5 orders gives 10, so it is false.
                                getMvpView().showOrders(orders, isRefresh, true);
                            } else {
                                getMvpView().showOrders(orders, isRefresh, false);
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * cancelOrder and cancelUnpaidOrder share submitSubscription, so starting either one cancels a
     * pending call of the other.
     */
    public void cancelOrder(final String serialNumber) {
        // Does nothing without an attached view. On success, both the server's result string and
        // the serial number passed in go to onOrderSubmitted.
        if (this.isViewAttached()) {
            SubscriptionUtils.unsubscribe(submitSubscription);
            submitSubscription = orderRepository.cancelOrder(serialNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String result) {
                            getMvpView().onOrderSubmitted(result, serialNumber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error add the order.");
                            String error = getErrorMessage(e);
                            // Token handling matches loadOrders: onTokenError is called first,
                            // then showSubmitError runs in every case.
                            if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getMvpView().onTokenError();
                            }
                            getMvpView().showSubmitError(error);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Cancels an unpaid order (status -1) by serial number and reports the result through
     * onOrderSubmitted, the same callback cancelOrder uses.
     */
    public void cancelUnpaidOrder(final String serialNumber) {
        if (this.isViewAttached()) {
            SubscriptionUtils.unsubscribe(submitSubscription);
            // Differs from cancelOrder only in calling cancelPlaceOrder on the repository; success
            // and error handling are the same.
            submitSubscription = orderRepository.cancelPlaceOrder(serialNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String result) {
                            getMvpView().onOrderSubmitted(result, serialNumber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error add the order.");
                            String error = getErrorMessage(e);
                            if (error.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getMvpView().onTokenError();
                            }
                            getMvpView().showSubmitError(error);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }
}
