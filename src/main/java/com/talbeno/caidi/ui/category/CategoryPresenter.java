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

@ConfigPersistent
public class CategoryPresenter extends PresenterHolder<CategoryView> {

    private final DataRepository dataManager;

    private rx.i categorySubscription;
    private RxBus eventBus;
    private rx.i refreshSubscription;
    private rx.i categorySelectSubscription;
    private rx.i eventSubscription;

    @Inject
    public CategoryPresenter(DataRepository dataManager, RxBus eventBus) {
        this.dataManager = dataManager;
        this.eventBus = eventBus;
    }

    /**
     * Each earlier bus subscription is handed to SubscriptionUtils.unsubscribe before it is
     * replaced, so repeated attaches do not stack handlers.
     */
    @Override
    public void attachView(CategoryView mvpView) {
        super.attachView(mvpView);

        SubscriptionUtils.unsubscribe(refreshSubscription);
        // FinishEvent closes the view; IdPairEvent and IntEvent both select a category, by id and
        // by value.
        refreshSubscription = eventBus.toObservable(BusEvent.FinishEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.FinishEvent>() {
                    @Override
                    public void a(BusEvent.FinishEvent finishEvent) {
                        getMvpView().onFinish();
                    }
                });

        SubscriptionUtils.unsubscribe(categorySelectSubscription);
        categorySelectSubscription = eventBus.toObservable(BusEvent.IdPairEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.IdPairEvent>() {
                    @Override
                    public void a(BusEvent.IdPairEvent idPairEvent) {
                        // id is boxed; a null id throws on longValue().
                        getMvpView().selectCategory(idPairEvent.id.longValue());
                    }
                });

        SubscriptionUtils.unsubscribe(eventSubscription);
        eventSubscription = eventBus.toObservable(BusEvent.IntEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.IntEvent>() {
                    @Override
                    public void a(BusEvent.IntEvent intEvent) {
                        getMvpView().selectCategory(intEvent.value);
                    }
                });

    }

    @Override
    public void detachView() {
        super.detachView();
        if (refreshSubscription != null) {
            refreshSubscription.a_();
        }
        if (categorySubscription != null) {
            categorySubscription.a_();
        }
        if (categorySelectSubscription != null) {
            categorySelectSubscription.a_();
        }
        if (eventSubscription != null) {
            eventSubscription.a_();
        }
    }

    /**
     * Does nothing when no view is attached. A new call replaces any earlier category load.
     */
    public void loadCategories() {
        if (isViewAttached()) {
            SubscriptionUtils.unsubscribe(categorySubscription);
            categorySubscription = dataManager.getProductCategories()
                    .a(rx.a.b.a_2.a())
                    .b(rx.e.a_2.a())
                    .b(new rx.h<List<ProductCategory>>() {
                        @Override
                        public void g_() {
                        }

                        @Override
                        public void a(Throwable e) {
                            a.a.a_2.b(e, "There was an error loading the category.");
                            // A token-error message calls onTokenError and still goes on to
                            // showError.
                            String message = getErrorMessage(e);
                            if (message.equals(CaiDiApplication.getInstance().mTokenError)) {
                                getMvpView().onTokenError();
                            }
                            getMvpView().showError(message);
                        }

                        @Override
                        public void a(List<ProductCategory> productCategoryList) {
                            // An empty result shows the empty state instead of an empty category
                            // list.
                            if (CheckUtils.isEmpty(productCategoryList)) {
                                getMvpView().showEmpty();
                            } else {
                                getMvpView().showCategories(productCategoryList);
                            }
                        }
                    });
        }
    }

    public void postEvent(BusEvent.CategoryEvent event) {
        eventBus.post(event);
    }

    /**
     * Runs on the calling thread with no isViewAttached check, so a view must be attached.
     */
    public void loadCartCount() {
        int cartCount = dataManager.getCartCount();
        getMvpView().showCartCount(cartCount);
    }

    public String getToken() {
        return dataManager.getToken();
    }
}
