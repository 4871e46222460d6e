/*
 * Drives the category screen for a CategoryView. attachView subscribes to three event types on the
 * shared RxBus and forwards each to the view on the main thread. loadCategories fetches product
 * categories on an IO thread and shows the list, the empty state or an error. detachView cancels
 * all four subscriptions held in the fields. loadCategories does nothing until a view is attached,
 * so attachView must come first.
 */
package com.talbeno.caidi.ui.category;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

@ConfigPersistent
public class CategoryPresenter extends PresenterHolder<CategoryView> {

    private final DataRepository dataManager;

    /**
     * The four subscription fields are replaced on each attach or load and cancelled in
     * detachView; categorySubscription stays null until the first loadCategories call.
     */
    private rx.Subscription categorySubscription;
    private RxBus eventBus;
    private rx.Subscription refreshSubscription;
    private rx.Subscription categorySelectSubscription;
    private rx.Subscription eventSubscription;

    @Inject
    public CategoryPresenter(DataRepository dataManager, RxBus eventBus) {
        this.dataManager = dataManager;
        this.eventBus = eventBus;
    }

    @Override
    public void attachView(CategoryView mvpView) {
        super.attachView(mvpView);

        // The old subscription is dropped before it is replaced, so attaching a second time does
        // not leave two handlers reacting to the same event.
        SubscriptionUtils.unsubscribe(refreshSubscription);
        // FinishEvent reloads the categories; IdPairEvent selects a category by id; IntEvent carries
        // the unread-message count for the badge.
        refreshSubscription = eventBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent finishEvent) {
                        getMvpView().autoRefresh();
                    }
                });

        SubscriptionUtils.unsubscribe(categorySelectSubscription);
        categorySelectSubscription = eventBus.toObservable(BusEvent.IdPairEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.IdPairEvent>() {
                    @Override
                    public void call(BusEvent.IdPairEvent idPairEvent) {
                        // The id is boxed and unboxed with longValue(), so an event whose id is
                        // null throws NullPointerException here.
                        getMvpView().selectCategory(idPairEvent.id.longValue());
                    }
                });

        SubscriptionUtils.unsubscribe(eventSubscription);
        eventSubscription = eventBus.toObservable(BusEvent.IntEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.IntEvent>() {
                    @Override
                    public void call(BusEvent.IntEvent intEvent) {
                        getMvpView().showMessageCount(intEvent.value);
                    }
                });

    }

    @Override
    public void detachView() {
        super.detachView();
        // The null checks cover subscriptions that were never created. The fields are not cleared,
        // and calling unsubscribe again on an RxJava subscription that has already ended has no
        // effect.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
        }
        if (categorySelectSubscription != null) {
            categorySelectSubscription.unsubscribe();
        }
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
    }

    public void loadCategories() {
        if (isViewAttached()) {
            // A new load cancels one still in flight, so only the latest result reaches the view.
            SubscriptionUtils.unsubscribe(categorySubscription);
            categorySubscription = dataManager.getProductCategories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<ProductCategory>>() {
                        // Completion needs no handling, because the view is updated only from
                        // onNext and onError.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "There was an error loading the category.");
                            // A token-error message calls dismissLoading and still goes on to
                            // showError.
                            String message = getErrorMessage(e);
                            if (message.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getMvpView().dismissLoading();
                            }
                            getMvpView().showError(message);
                        }

                        @Override
                        public void onNext(List<ProductCategory> productCategoryList) {
                            // A result that CheckUtils.isEmpty rejects shows the empty state, not
                            // an empty list.
                            if (CheckUtils.isEmpty(productCategoryList)) {
                                getMvpView().showEmpty();
                            } else {
                                getMvpView().showCategories(productCategoryList);
                            }
                        }
                    });
        }
    }

    /**
     * Goes out on the same bus this presenter listens to, so any other subscriber to CategoryEvent
     * receives it.
     */
    public void postEvent(BusEvent.CategoryEvent event) {
        eventBus.post(event);
    }

    public void loadMessageCount() {
        // Unlike loadCategories, this reads the count synchronously on the calling thread and does
        // not check isViewAttached first.
        int messageCount = dataManager.getMessageCount();
        getMvpView().showMessageCount(messageCount);
    }

    public String getToken() {
        return dataManager.getToken();
    }
}
