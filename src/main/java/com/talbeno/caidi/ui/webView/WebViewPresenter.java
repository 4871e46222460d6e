/*
 * Connects the web view screen to shared user data and the event bus. attachView subscribes to
 * three bus event types, and each is delivered on the main thread to its matching view callback.
 * detachView cancels all three subscriptions. The getters pass user ids and the token straight
 * from the repository for building the page request, and postWebCacheClear posts an empty event on
 * the same bus.
 */
package com.talbeno.caidi.ui.webView;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

@ConfigPersistent
public class WebViewPresenter extends PresenterHolder<WebViewView> {

	private final DataRepository dataManager;
	/**
	 * The names don't match the events: closeSubscription listens for FinishEvent,
	 * exitSubscription for RefreshEvent, and backSubscription for ReloadEvent.
	 */
	private Subscription closeSubscription;
	private Subscription exitSubscription;
	private Subscription backSubscription;
	private RxBus rxBus;
	
	@Inject
	public WebViewPresenter(DataRepository dataManager, RxBus rxb) {
		this.dataManager = dataManager;
		this.rxBus = rxb;
	}
	
	@Override
	public void attachView(WebViewView mvpView) {
		super.attachView(mvpView);
		// Dropping any earlier subscription first means attaching twice still leaves one listener
		// per event type.
		SubscriptionUtils.unsubscribe(closeSubscription);
		// observeOn keeps the view callback on the UI thread, while subscribeOn only sets where
		// the subscribing itself happens.
		closeSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
		        .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent o) {
                        getView().onFinishEvent();
                    }
                });
		SubscriptionUtils.unsubscribe(exitSubscription);
		exitSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
		        .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent o) {
                        getView().onRefreshEvent();
                    }
                });
		SubscriptionUtils.unsubscribe(backSubscription);
		backSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
		        .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent o) {
                        getView().onReloadEvent();
                    }
                });
	}

	@Override
	public void detachView() {
		super.detachView();
		// The null checks cover a detach with no earlier attach.
		if (closeSubscription != null) closeSubscription.unsubscribe();
		if (backSubscription != null) backSubscription.unsubscribe();
		if (exitSubscription != null) exitSubscription.unsubscribe();
	}

	public long getCustomerId() {
		return dataManager.getCustomerId();
	}

	public long getFranchiseeId() {
		return dataManager.getFranchiseeId();
	}

	public String getToken() {
		return dataManager.getToken();
	}

	/**
	 * Posts an EmptyEvent, which reaches any bus subscriber for that type.
	 */
	public void postWebCacheClear() {
		rxBus.post(BusEvent.EmptyEvent.create());
	}
}
