/*
 * Connects the order detail screen to the data layer and to the app-wide event bus. attachView
 * subscribes to refresh, clear and retry events and forwards each one to the matching view method.
 * cancelOrder and loadOrderInfo each start one request, first dropping any earlier request of the
 * same kind. Their results and errors reach the view on the main thread. detachView releases all
 * five subscriptions, and requests made while no view is attached are ignored.
 */
package com.talbeno.caidi.ui.orderDetail;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

@ConfigPersistent
public class OrderDetailPresenter extends PresenterHolder<OrderDetailView> {
	private final DataRepository dataManager;
	/**
	 * Each subscription field holds the latest subscription of its kind, so it can be replaced or
	 * released later.
	 */
	private Subscription cancelOrderSubscription;
	private Subscription orderInfoSubscription;
	private Subscription refreshSubscription;
	private Subscription retrySubscription;
	private Subscription clearSubscription;
	private RxBus rxBus;
	@Inject
	public OrderDetailPresenter(DataRepository dataRepository, RxBus rxBus) {
		dataManager = dataRepository;
		this.rxBus = rxBus;
	}
	@Override
	public void attachView(OrderDetailView view) {
		super.attachView(view);
		// Releasing the previous bus subscription before subscribing again keeps a repeated
		// attachView from delivering each event twice.
		SubscriptionUtils.unsubscribe(refreshSubscription);
		// observeOn moves delivery to the main thread, so the view methods in these callbacks run
		// on the UI thread.
		refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<BusEvent.RefreshEvent>() {
					@Override
					public void call(BusEvent.RefreshEvent event) {
						getView().refresh();
					}
				});
		SubscriptionUtils.unsubscribe(clearSubscription);
		clearSubscription = rxBus.toObservable(BusEvent.ClearEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<BusEvent.ClearEvent>() {
					@Override
					public void call(BusEvent.ClearEvent event) {
						getView().clear();
					}
				});
		SubscriptionUtils.unsubscribe(retrySubscription);
		retrySubscription = rxBus.toObservable(BusEvent.RetryEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<BusEvent.RetryEvent>() {
					@Override
					public void call(BusEvent.RetryEvent event) {
						getView().retry();
					}
				});

	}

	@Override
	public void detachView() {
		super.detachView();
		// Fields are null until attachView, cancelOrder or loadOrderInfo has run, so each one is
		// checked before it is released.
		if (null != cancelOrderSubscription) {
			cancelOrderSubscription.unsubscribe();
		}
		if (null != orderInfoSubscription) {
			orderInfoSubscription.unsubscribe();
		}
		if (null != refreshSubscription) {
			refreshSubscription.unsubscribe();
		}
		if (null != retrySubscription) {
			retrySubscription.unsubscribe();
		}
		if (null != clearSubscription) {
			clearSubscription.unsubscribe();
		}
	}

	public void cancelOrder(final String orderId) {
		// Nothing is started without an attached view, because every result is delivered to the
		// view.
		if (!isViewAttached()){
			return;
		}
		// Releasing any earlier cancel request means only the latest call's result reaches the
		// view.
		SubscriptionUtils.unsubscribe(cancelOrderSubscription);

		cancelOrderSubscription = dataManager
				.cancelOrder(orderId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Timber.e(e, "There was an error add the order.");
						String error=getErrorMessage(e);
						// A token error is passed to onTokenError first and is then also shown
						// like any other error.
						if (error.equals(CaiDiApplication.getInstance().mTokenError)){
							getView().onTokenError();
						}
						getView().showError(error);
					}

					@Override
					public void onNext(String data) {
						// On success, the bus tells other listeners that this order's state
						// changed. The view then shows the returned text and exits.
						rxBus.post(BusEvent.OrderStateEvent.create(orderId, true, null));
						getView().showErrorAndExit(data);
					}
				});
	}

	public void loadOrderInfo(final String orderId) {
		if (!isViewAttached()){
			return;
		}
		// A new load replaces one that is still running, so an older response cannot overwrite the
		// order being requested now.
		SubscriptionUtils.unsubscribe(orderInfoSubscription);

		orderInfoSubscription = dataManager
				.getOrder(orderId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<OrderInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Timber.e(e, "There was an error add the order.");
						String error=getErrorMessage(e);
						if (error.equals(CaiDiApplication.getInstance().mTokenError)){
							getView().onTokenError();
						}
						// Load errors go to showRefreshError, whereas cancel errors go to
						// showError.
						getView().showRefreshError(error);
					}

					@Override
					public void onNext(OrderInfo order) {
						getView().showOrder(order);
					}
				});
	}

}
