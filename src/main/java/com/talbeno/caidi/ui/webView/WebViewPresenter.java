package com.talbeno.caidi.ui.webView;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import javax.inject.Inject;

import rx.i;

@ConfigPersistent
public class WebViewPresenter extends PresenterHolder<WebViewView> {

	private final DataRepository dataManager;
	private i closeSubscription;
	private i exitSubscription;
	private i backSubscription;
	private RxBus rxBus;
	
	@Inject
	public WebViewPresenter(DataRepository dataManager, RxBus rxb) {
		this.dataManager = dataManager;
		this.rxBus = rxb;
	}
	
	@Override
	public void attachView(WebViewView mvpView) {
		super.attachView(mvpView);
		SubscriptionUtils.unsubscribe(closeSubscription);
		closeSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
				.a(rx.a.b.a_2.a())
				.b(rx.e.a_2.a())
		        .b(new rx.b.b<BusEvent.FinishEvent>() {
                    @Override
                    public void a(BusEvent.FinishEvent o) {
                        getView().onFinishEvent();
                    }
                });
		SubscriptionUtils.unsubscribe(exitSubscription);
		exitSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
				.a(rx.a.b.a_2.a())
				.b(rx.e.a_2.a())
		        .b(new rx.b.b<BusEvent.RefreshEvent>() {
                    @Override
                    public void a(BusEvent.RefreshEvent o) {
                        getView().onRefreshEvent();
                    }
                });
		SubscriptionUtils.unsubscribe(backSubscription);
		backSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
				.a(rx.a.b.a_2.a())
				.b(rx.e.a_2.a())
		        .b(new rx.b.b<BusEvent.ReloadEvent>() {
                    @Override
                    public void a(BusEvent.ReloadEvent o) {
                        getView().onReloadEvent();
                    }
                });
	}

	@Override
	public void detachView() {
		super.detachView();
		if (closeSubscription != null) closeSubscription.a_();
		if (backSubscription != null) backSubscription.a_();
		if (exitSubscription != null) exitSubscription.a_();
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

	public void postWebCacheClear() {
		rxBus.post(BusEvent.EmptyEvent.create());
	}
}
