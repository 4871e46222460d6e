/*
 * Drives the product search screen, turning view requests into DataRepository calls and bus events
 * into view updates. attachView subscribes to product, cart, finish, refresh and reload events on
 * the RxBus. Each request method except postRefreshEvent acts only while a view is attached and
 * delivers its results on the main thread. Hints, keyword deletion, search and cart info keep one
 * Subscription field each and cancel the previous request first, while cart adds and favorite
 * updates share a CompositeSubscription. pageOffset and pageSize carry paging state across
 * searchProducts calls and its error handler, and detachView cancels every subscription.
 */
package com.talbeno.caidi.ui.searchProduct;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.PageResult;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter
 */
@ConfigPersistent
public class SearchProductPresenter extends PresenterHolder<SearchProductView> {
  private final DataRepository dataManager;
  private RxBus rxBus;
  /**
   * Each single Subscription field holds the latest request or bus listener of one kind; calling
   * SubscriptionUtils.unsubscribe on the old value before reassigning means an earlier request's
   * result is dropped instead of reaching the view.
   */
  private Subscription productSubscription;
  private Subscription searchHintsSubscription;
  private Subscription productChangeSubscription;
  /**
   * Final and reused across attaches: detachView calls clear(), which in RxJava unsubscribes the
   * members but leaves the composite open for new additions, whereas unsubscribe() would make
   * every later add be cancelled at once.
   */
  private final CompositeSubscription addToCartSubscriptions = new CompositeSubscription();
  private Subscription deleteKeywordSubscription;
  private Subscription allNumSubscription;
  private Subscription cartInfoSubscription;
  private Subscription finishSubscription;
  private Subscription refreshSubscription;
  private Subscription reloadSubscription;
  /**
   * Record offset of the page last requested: 0 for a new search, then 10, 20 and so on as further
   * pages are asked for with the pageSize of 10.
   */
  private int pageOffset = 0;
  private int pageSize = 10;

  @Inject
  public SearchProductPresenter(DataRepository dataManager, RxBus rxBus) {
    this.dataManager = dataManager;
    this.rxBus = rxBus;
  }

  /**
   * Every bus listener is cancelled before it is re-created, so calling attachView again keeps one
   * listener per event type instead of stacking duplicates; all of them deliver on the main thread
   * because they call into the view.
   */
  @Override public void attachView(SearchProductView mvpView) {
    super.attachView(mvpView);
    SubscriptionUtils.unsubscribe(productChangeSubscription);
    productChangeSubscription = rxBus.toObservable(BusEvent.ProductListEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.ProductListEvent>() {
              @Override public void call(BusEvent.ProductListEvent event) {
                // Events tagged SEARCH_PRODUCT are ignored; for any other action each listed
                // entity gets the event's checked flag in the view.
                if (!BusEvent.ActionType.SEARCH_PRODUCT.equals(event.actionType)) {
                  for (ProductAdapterEntity entity : event.entities) {
                    getMvpView().setProductFav(entity, event.checked);
                  }
                }
              }
            });

    SubscriptionUtils.unsubscribe(allNumSubscription);
    allNumSubscription = rxBus.toObservable(BusEvent.CartEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.CartEvent>() {
              @Override public void call(BusEvent.CartEvent event) {
                // The view shows the count exactly as the event's cart reports it, with no
                // filtering, unlike loadCartInfo, which skips -1.
                getMvpView().setCartCount(event.cartInfo.allNum());
              }
            });

    // The remaining three listeners each close the screen, through a different view callback for
    // FinishEvent, RefreshEvent and ReloadEvent.
    SubscriptionUtils.unsubscribe(finishSubscription);
    finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.FinishEvent>() {
              @Override public void call(BusEvent.FinishEvent event) {
                getMvpView().finishOnLogin();
              }
            });

    SubscriptionUtils.unsubscribe(refreshSubscription);
    refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.RefreshEvent>() {
              @Override public void call(BusEvent.RefreshEvent event) {
                getMvpView().finishOnRefresh();
              }
            });

    SubscriptionUtils.unsubscribe(reloadSubscription);
    reloadSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<BusEvent.ReloadEvent>() {
              @Override public void call(BusEvent.ReloadEvent event) {
                getMvpView().finishOnCacheCleared();
              }
            });
  }

  /**
   * The view is released first, then every stored request and listener is cancelled; the null
   * checks cover fields that were never assigned because that request was never made.
   */
  @Override public void detachView() {
    super.detachView();
    if (searchHintsSubscription != null) {
      searchHintsSubscription.unsubscribe();
    }
    if (productSubscription != null) {
      productSubscription.unsubscribe();
    }
    if (productChangeSubscription != null) {
      productChangeSubscription.unsubscribe();
    }
    addToCartSubscriptions.clear();
    if (deleteKeywordSubscription != null) {
      deleteKeywordSubscription.unsubscribe();
    }
    if (cartInfoSubscription != null) {
      cartInfoSubscription.unsubscribe();
    }
    if (allNumSubscription != null) {
      allNumSubscription.unsubscribe();
    }
    if (finishSubscription != null) {
      finishSubscription.unsubscribe();
    }
    if (reloadSubscription != null) {
      reloadSubscription.unsubscribe();
    }
    if (refreshSubscription != null) {
      refreshSubscription.unsubscribe();
    }
  }

  /**
   * Does nothing without an attached view; otherwise it cancels any pending hint request, so hints
   * for an older keyword never replace newer ones.
   */
  public void loadSearchHints(String keyword) {
    if (isViewAttached()) {
      SubscriptionUtils.unsubscribe(searchHintsSubscription);
      // In RxJava subscribeOn affects the source wherever it sits in the chain, so the repository
      // call runs on the io scheduler while observeOn hands results to the main thread.
      searchHintsSubscription = dataManager.getSearchHints(keyword)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              Timber.e(e, "There was an error loading the cart product.");
              String errorMsg = getErrorMessage(e);
              // A message equal to the application's token-error text triggers the view's token
              // handler, and the message is still shown afterwards. The other error handlers follow
              // the same rule.
              if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)){
                getMvpView().onTokenError();
              }
              getMvpView().showToast3(errorMsg);
            }

            @Override
            public void onNext(List<String> hints) {
              getMvpView().showKeywords(hints);
            }
          });
    }
  }

  public void deleteKeyword(String keyword) {
    if (isViewAttached()) {
      SubscriptionUtils.unsubscribe(deleteKeywordSubscription);
      // The view removes the keyword the repository emits rather than the argument, so what
      // disappears from the list is whatever the repository reports as deleted.
      deleteKeywordSubscription = dataManager.deleteSearch(keyword)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              Timber.e(e, "There was an error loading the cart product.");
              String errorMsg = getErrorMessage(e);
              if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)){
                getMvpView().onTokenError();
              }
              getMvpView().showToast3(errorMsg);
            }

            @Override
            public void onNext(String deletedKeyword) {
              getMvpView().removeKeyword(deletedKeyword);
            }
          });
    }
  }

  /**
   * keywords must not be null, since length() is called before any check.
   */
  public void searchProducts(String keywords, final boolean newSearch) {
    if (isViewAttached()) {
      // Trims only when there is leading or trailing whitespace, before the emptiness check.
      if (keywords.length() > keywords.trim().length()) {
        keywords = keywords.trim();
      }
      // Whitespace-only input trims to empty and lands here, showing a fixed prompt without
      // touching the paging state or the pending request.
      if (CheckUtils.isEmpty(keywords)) {
        getMvpView().showError("请输入查询条件");
      } else {
        // The offset moves before the request is sent: a new search restarts at 0, and a follow-up
        // page adds pageSize, so 10 becomes 20.
        SubscriptionUtils.unsubscribe(productSubscription);
        if (newSearch) {
          pageOffset = 0;
        } else {
          pageOffset += pageSize;
        }
        productSubscription = dataManager.searchByKeyword(keywords, pageOffset, pageSize)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<PageResult<ProductAdapterEntity>>() {
          @Override
          public void onStart() {
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "There was an error loading the product.");
            // A failed follow-up page rolls the offset back, so 20 returns to 10 and the next
            // request asks for the same page again; a failed new search leaves it at 0.
            if (!newSearch) {
              pageOffset -= pageSize;
            }
            String errorMsg = getErrorMessage(e);
            if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)){
              getMvpView().onTokenError();
            }
            getMvpView().showError(errorMsg);
          }

          @Override
          public void onNext(PageResult<ProductAdapterEntity> result) {
            List<ProductAdapterEntity> products = result.getData();
            int rowCount = result.getRecordsTotal();
            // The last-page flag is true when the records received so far reach the server total.
            // Offset 20 with 7 products against a total of 27 gives 27 >= 27, which is true, while
            // offset 10 with 10 of 27 gives 20, which is false. An empty first page with a total
            // of 0 also counts as the last page.
            if (pageOffset + products.size() >= rowCount) {
              getMvpView().showProducts(products, newSearch, true, String.valueOf(rowCount));
            } else {
              getMvpView().showProducts(products, newSearch, false, String.valueOf(rowCount));
            }
          }
        });
      }
    }
  }

  /**
   * The count goes to the repository unchanged with ActionType.ALL; several adds may be in flight
   * together because none cancels another, and only failures reach the view.
   */
  public void addToCartWithCount(Product product, int count) {
    if (isViewAttached()) {
      // This shares addToCartSubscriptions with updateFavorite. Each call runs to its end unless
      // the view detaches. The result string is ignored.
      addToCartSubscriptions.add(dataManager.addToCart(product, count, BusEvent.ActionType.ALL)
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
              if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)){
                getMvpView().onTokenError();
              }
              getMvpView().showToast3(errorMsg);
            }

            @Override
            public void onNext(String result) {
            }
          }));
    }
  }
  
  public void loadCartInfo() {
    if (isViewAttached()) {
      SubscriptionUtils.unsubscribe(cartInfoSubscription);
      cartInfoSubscription = dataManager.getCart()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<CartInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              Timber.e(e, "There was an error loading the cart product.");
              String errorMsg = getErrorMessage(e);
              if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)){
                getMvpView().onTokenError();
              }
              getMvpView().showToast3(errorMsg);
            }

            @Override
            public void onNext(CartInfo cartInfo) {
              // A total of -1 from allNum() leaves the view's current count as it is; any other
              // value, including 0, is shown.
              if (cartInfo.allNum() != -1) {
                getMvpView().setCartCount(cartInfo.allNum());
              }
            }
          });
    }
  }

  /**
   * Posts whether or not a view is attached; attachView here and in SettingPresenter subscribe to
   * RefreshEvent and answer it with finishOnRefresh.
   */
  public void postRefreshEvent() {
    rxBus.post(BusEvent.RefreshEvent.create());
  }

  /**
   * Sends the new favorite state through the repository. The view is not changed here, only told
   * about failures, and the request joins addToCartSubscriptions so that detachView cancels it.
   */
  public void updateFavorite(Product product, boolean favorite) {
    if (isViewAttached()) {
      addToCartSubscriptions.add(dataManager.updateFavorite(product, favorite, BusEvent.ActionType.ALL)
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
              if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)){
                getMvpView().onTokenError();
              }
              getMvpView().showToast3(errorMsg);
            }

            @Override
            public void onNext(String result) {
            }
          }));
    }
  }
}
