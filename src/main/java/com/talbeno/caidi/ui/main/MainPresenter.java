/*
 * Connects the main screen to the app's event bus and to cart data. attachView stores the view and
 * subscribes to five bus event types, each mapped to one view call. loadCartInfo fetches the cart,
 * then either updates the badge or reports the error. Six subscription fields hold the live
 * subscriptions, so each can be replaced on a later attach or load, and detachView cancels all
 * six. postTouchEvent needs no attached view and only forwards coordinates to the bus.
 */
package com.talbeno.caidi.ui.main;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.CartInfo;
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

/**
 * Presenter for the main tabbed screen
 */
@ConfigPersistent
public class MainPresenter extends PresenterHolder<MainView> {

    private final DataRepository dataManager;

    /**
     * Used both to subscribe in attachView and to post touch locations in postTouchEvent.
     */
    private RxBus bus;

    /**
     * The field names do not all match their events; attachView shows which event each field
     * listens to.
     */
    private Subscription categoryTabSubscription;

    private Subscription mainTabSubscription;

    private Subscription homeTabSubscription;

    private Subscription cartTabSubscription;

    private Subscription cartChangeSubscription;

    private Subscription cartLoadSubscription;

    @Inject
    public MainPresenter(DataRepository dataManager, RxBus bus) {
        this.dataManager = dataManager;
        this.bus = bus;
    }

    /**
     * Each block hands the field's previous subscription to SubscriptionUtils.unsubscribe before
     * overwriting the field. Every handler runs on the main thread because of observeOn, so view
     * calls are made from the UI thread.
     */
    @Override
    public void attachView(MainView mvpView) {
        super.attachView(mvpView);
        SubscriptionUtils.unsubscribe(cartChangeSubscription);
        // A cart change sets the badge from the event's allNum without the -1 check that
        // loadCartInfo applies.
        cartChangeSubscription = bus.toObservable(BusEvent.CartEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.CartEvent>() {
                    @Override
                    public void call(BusEvent.CartEvent cartEvent) {
                        MainPresenter.this.getMvpView().showCartCount(cartEvent.cartInfo.allNum());
                    }
                });

        SubscriptionUtils.unsubscribe(categoryTabSubscription);
        // Only the event type matters; the pair's contents are ignored and the category tab (page
        // 1) is shown.
        categoryTabSubscription = bus.toObservable(BusEvent.IdPairEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.IdPairEvent>() {
                    @Override
                    public void call(BusEvent.IdPairEvent pairEvent) {
                        MainPresenter.this.getMvpView().showCategory();
                    }
                });

        SubscriptionUtils.unsubscribe(mainTabSubscription);
        // A FinishEvent returns the screen to the home tab, page 0.
        mainTabSubscription = bus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent finishEvent) {
                        MainPresenter.this.getMvpView().showHome();
                    }
                });

        SubscriptionUtils.unsubscribe(cartTabSubscription);
        // A RefreshEvent switches to the cart tab, page 2.
        cartTabSubscription = bus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent refreshEvent) {
                        MainPresenter.this.getMvpView().showCart();
                    }
                });

        SubscriptionUtils.unsubscribe(homeTabSubscription);
        // A ReloadEvent calls showDefaultTab, which MainActivity maps to page 0.
        homeTabSubscription = bus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent reloadEvent) {
                        MainPresenter.this.getMvpView().showDefaultTab();
                    }
                });

    }

    /**
     * Cancels all six subscriptions, including any cart load still in flight. The fields keep the
     * cancelled objects until attachView or loadCartInfo replaces them.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (cartChangeSubscription != null) cartChangeSubscription.unsubscribe();
        if (cartLoadSubscription != null) cartLoadSubscription.unsubscribe();
        if (categoryTabSubscription != null) categoryTabSubscription.unsubscribe();
        if (mainTabSubscription != null) mainTabSubscription.unsubscribe();
        if (homeTabSubscription != null) homeTabSubscription.unsubscribe();
        if (cartTabSubscription != null) cartTabSubscription.unsubscribe();
    }

    /**
     * Loads the cart and updates the cart badge.
     */
    public void loadCartInfo() {
        // Does nothing without an attached view, so it must be called after attachView, as
        // MainActivity.onCreate does.
        if (!isViewAttached())
            return;

        // Any earlier load is handed to SubscriptionUtils.unsubscribe first, so the field only
        // ever holds the newest request's subscriber.
        SubscriptionUtils.unsubscribe(cartLoadSubscription);
        cartLoadSubscription = dataManager.getCart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CartInfo>() {

                    @Override
                    public void onCompleted() {
                        // Nothing to do on completion
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getErrorMessage (from PresenterHolder) turns the failure into text. When
                        // that text equals the application's token-error string, the view is
                        // logged out before the message is shown.
                        Timber.e(e, "There was an error loading the cart product.");
                        String message = MainPresenter.this.getErrorMessage(e);
                        // onLogout detaches the view, so it is held here for the message.
                        MainView view = MainPresenter.this.getMvpView();
                        if (message.equals(CaiDiApplication.getInstance().mTokenError)) {
                            view.onLogout();
                        }
                        view.showMessage(message);
                    }

                    @Override
                    public void onNext(CartInfo cartInfo) {
                        // A count of -1 is skipped and leaves the badge as it was. A count of 0
                        // hides it, and e.g. 3 shows "3".
                        if (cartInfo.allNum() != -1) {
                            MainPresenter.this.getMvpView().showCartCount(cartInfo.allNum());
                        }
                    }

                });
    }

    /**
     * Called for every touch MainActivity dispatches; it posts whether or not a view is attached.
     */
    public void postTouchEvent(float x, float y) {
        bus.post(BusEvent.LocationEvent.create(x, y));
    }

}
