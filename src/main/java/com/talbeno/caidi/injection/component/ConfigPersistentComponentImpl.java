/*
 * Turns an AppComponent into per-screen injectors. Builder.build checks that an AppComponent is
 * set and runs initialize, which first creates two unscoped bridges to the repository and the
 * event bus, then one memoized provider per presenter built on those bridges. activityComponent
 * wraps these in an ActivityComponentImpl, whose own initialize builds adapter providers and one
 * members injector per screen. A screen's inject call then runs its injector against these shared
 * providers.
 */
package com.talbeno.caidi.injection.component;

import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.provider.ActivityModule;
import com.talbeno.caidi.injection.provider.CategoryFactory;
import com.talbeno.caidi.ui.about.AboutActivity;
import com.talbeno.caidi.ui.about.AboutActivityMembersInjector;
import com.talbeno.caidi.ui.about.AboutPresenter;
import com.talbeno.caidi.ui.about.AboutPresenter_Factory;
import com.talbeno.caidi.ui.aboutApp.AboutAppActivity;
import com.talbeno.caidi.ui.aboutApp.AboutAppActivityMembersInjector;
import com.talbeno.caidi.ui.aboutApp.AboutAppPresenter;
import com.talbeno.caidi.ui.aboutApp.AboutAppPresenter_Factory;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoActivity;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoActivityMembersInjector;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoAdapter;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoAdapter_Factory;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoPresenter;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoPresenter_Factory;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity_MembersInjector;
import com.talbeno.caidi.ui.addressInfo.AddressInfoPresenter;
import com.talbeno.caidi.ui.addressInfo.AddressInfoPresenter_Factory;
import com.talbeno.caidi.ui.cart.CartFragment;
import com.talbeno.caidi.ui.cart.CartFragmentMembersInjector;
import com.talbeno.caidi.ui.cart.CartPresenter;
import com.talbeno.caidi.ui.cart.CartPresenterFactory;
import com.talbeno.caidi.ui.cart.CartProductAdapter;
import com.talbeno.caidi.ui.cart.CartProductAdapterFactory;
import com.talbeno.caidi.ui.category.CategoryAdapter;
import com.talbeno.caidi.ui.category.CategoryAdapterFactory;
import com.talbeno.caidi.ui.category.CategoryFragment;
import com.talbeno.caidi.ui.category.CategoryFragmentMembersInjector;
import com.talbeno.caidi.ui.category.CategoryPresenter;
import com.talbeno.caidi.ui.category.CategoryPresenterFactory;
import com.talbeno.caidi.ui.category.CategoryProductFragment;
import com.talbeno.caidi.ui.category.CategoryProductFragmentMembersInjector;
import com.talbeno.caidi.ui.category.CategoryProductPresenter;
import com.talbeno.caidi.ui.category.ProductAdapter;
import com.talbeno.caidi.ui.category.ProductAdapterFactory;
import com.talbeno.caidi.ui.changePassword.ChangePasswordActivity;
import com.talbeno.caidi.ui.changePassword.ChangePasswordActivityMembersInjector;
import com.talbeno.caidi.ui.changePassword.ChangePasswordPresenter;
import com.talbeno.caidi.ui.changePassword.ChangePasswordPresenterFactory;
import com.talbeno.caidi.ui.commonProduct.CommonProductActivity;
import com.talbeno.caidi.ui.commonProduct.CommonProductActivity_MembersInjector;
import com.talbeno.caidi.ui.commonProduct.CommonProductPresenter;
import com.talbeno.caidi.ui.commonProduct.CommonProductPresenter_Factory;
import com.talbeno.caidi.ui.fav.FavProductActivity;
import com.talbeno.caidi.ui.fav.FavProductActivityMembersInjector;
import com.talbeno.caidi.ui.fav.FavProductAdapter;
import com.talbeno.caidi.ui.fav.FavProductAdapterFactory;
import com.talbeno.caidi.ui.fav.FavProductPresenter;
import com.talbeno.caidi.ui.fav.FavPresenterFactory;
import com.talbeno.caidi.ui.forgetPassword.ForgetPasswordActivity;
import com.talbeno.caidi.ui.forgetPassword.ForgetPasswordActivityMembersInjector;
import com.talbeno.caidi.ui.forgetPassword.ForgetPasswordPresenter;
import com.talbeno.caidi.ui.forgetPassword.ForgetPasswordPresenterFactory;
import com.talbeno.caidi.ui.home.HomeFragment;
import com.talbeno.caidi.ui.home.HomeFragmentInjector;
import com.talbeno.caidi.ui.home.HomePresenter;
import com.talbeno.caidi.ui.home.HomePresenterFactory;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.login.LoginActivityMembersInjector;
import com.talbeno.caidi.ui.login.LoginPresenter;
import com.talbeno.caidi.ui.login.LoginPresenterFactory;
import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.ui.main.MainActivityMembersInjector;
import com.talbeno.caidi.ui.main.MainPresenter;
import com.talbeno.caidi.ui.main.MainPresenterFactory;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.message.MessageActivityMembersInjector;
import com.talbeno.caidi.ui.message.MessageAdapter;
import com.talbeno.caidi.ui.message.MessageAdapterFactory;
import com.talbeno.caidi.ui.message.MessagePresenter;
import com.talbeno.caidi.ui.message.MessagePresenterFactory;
import com.talbeno.caidi.ui.my.MyFragment;
import com.talbeno.caidi.ui.my.MyFragmentMembersInjector;
import com.talbeno.caidi.ui.my.MyPresenter;
import com.talbeno.caidi.ui.my.MyPresenterFactory;
import com.talbeno.caidi.ui.myWallet.MyWalletActivity;
import com.talbeno.caidi.ui.myWallet.MyWalletActivity_MembersInjector;
import com.talbeno.caidi.ui.myWallet.MyWalletAdapter;
import com.talbeno.caidi.ui.myWallet.MyWalletAdapter_Factory;
import com.talbeno.caidi.ui.myWallet.MyWalletPresenter;
import com.talbeno.caidi.ui.myWallet.MyWalletPresenter_Factory;
import com.talbeno.caidi.ui.orderDetail.OrderDetailActivity;
import com.talbeno.caidi.ui.orderDetail.OrderDetailActivityInjector;
import com.talbeno.caidi.ui.orderDetail.OrderDetailAdapter;
import com.talbeno.caidi.ui.orderDetail.OrderDetailAdapterFactory;
import com.talbeno.caidi.ui.orderDetail.OrderDetailPresenter;
import com.talbeno.caidi.ui.orderDetail.OrderDetailPresenterFactory;
import com.talbeno.caidi.ui.orderList.OrderListActivity;
import com.talbeno.caidi.ui.orderList.OrderListActivity_MembersInjector;
import com.talbeno.caidi.ui.orderList.OrderListAdapter;
import com.talbeno.caidi.ui.orderList.OrderListAdapter_Factory;
import com.talbeno.caidi.ui.orderList.OrderListPresenter;
import com.talbeno.caidi.ui.orderList.OrderListPresenter_Factory;
import com.talbeno.caidi.ui.partition.PartitionActivity;
import com.talbeno.caidi.ui.partition.PartitionActivity_MembersInjector;
import com.talbeno.caidi.ui.partition.PartitionAdapter;
import com.talbeno.caidi.ui.partition.PartitionAdapter_Factory;
import com.talbeno.caidi.ui.partition.PartitionPresenter;
import com.talbeno.caidi.ui.partition.PartitionPresenter_Factory;
import com.talbeno.caidi.ui.placeOrder.AwardsAdapter;
import com.talbeno.caidi.ui.placeOrder.AwardsAdapterFactory;
import com.talbeno.caidi.ui.placeOrder.PayTypeAdapter;
import com.talbeno.caidi.ui.placeOrder.PayTypeAdapterFactory;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderActivity;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderActivityMembersInjector;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderPresenter;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderPresenterFactory;
import com.talbeno.caidi.ui.placeOrder.ProductAdapter2;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivityInjector;
import com.talbeno.caidi.ui.productDetail.ProductDetailPresenter;
import com.talbeno.caidi.ui.productDetail.ProductDetailPresenter_Factory;
import com.talbeno.caidi.ui.registered.RegisteredActivity;
import com.talbeno.caidi.ui.registered.RegisteredActivityMembersInjector;
import com.talbeno.caidi.ui.registered.RegisteredPresenter;
import com.talbeno.caidi.ui.registered.RegisteredPresenterFactory;
import com.talbeno.caidi.ui.searchProduct.SearchProductActivity;
import com.talbeno.caidi.ui.searchProduct.SearchProductActivityMembersInjector;
import com.talbeno.caidi.ui.searchProduct.SearchProductAdapter;
import com.talbeno.caidi.ui.searchProduct.SearchProductAdapterFactory;
import com.talbeno.caidi.ui.searchProduct.SearchProductPresenter;
import com.talbeno.caidi.ui.searchProduct.ProductSearchPresenter_Factory;
import com.talbeno.caidi.ui.setting.SettingActivity;
import com.talbeno.caidi.ui.setting.SettingActivityMembersInjector;
import com.talbeno.caidi.ui.setting.SettingPresenter;
import com.talbeno.caidi.ui.setting.SettingPresenter_Factory;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.ui.webView.WebViewActivityMembersInjector;
import com.talbeno.caidi.ui.webView.WebViewPresenter;
import com.talbeno.caidi.ui.webView.WebViewPresenterFactory;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;
import com.talbeno.caidi.ui.welcome.WelcomeActivityMembersInjector;
import com.talbeno.caidi.ui.welcome.WelcomePresenter;
import com.talbeno.caidi.ui.welcome.WelcomePresenterFactory;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.wxapi.WXPayEntryActivity;
import com.talbeno.caidi.wxapi.WXPayEntryActivityMembersInjector;
import com.talbeno.caidi.wxapi.WXPayPresenter;
import com.talbeno.caidi.wxapi.WXPayPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This component sits on top of AppComponent and outlives any single activity. Every presenter
 * provider here is wrapped in DoubleCheck, so each presenter is built at most once per instance of
 * this class. That same presenter is then handed to every activity or fragment injected through
 * any ActivitySubcomponent made from it. Adapter providers live in the subcomponent instead and
 * get no DoubleCheck.
 */
public final class ConfigPersistentComponentImpl implements ConfigPersistentComponent {
  /**
   * The field is private, so its only reader is wxPayEntryActivityMembersInjector in the inner
   * ActivityComponentImpl.
   */
  private Provider<WXPayPresenter> wxPayPresenterProvider;
  /**
   * Feeds addressInfoActivityMembersInjector alone; AddressInfoActivity gets no adapter from this
   * component.
   */
  private Provider<AddressInfoPresenter> addressInfoPresenterProvider;
  /**
   * Feeds activityInfoActivityMembersInjector, which pairs it with the subcomponent's
   * ActivityInfoAdapter provider.
   */
  private Provider<ActivityInfoPresenter> activityInfoPresenterProvider;
  /**
   * Feeds aboutActivityMembersInjector only.
   */
  private Provider<AboutPresenter> aboutPresenterProvider;
  /**
   * Feeds settingActivityMembersInjector only.
   */
  private Provider<SettingPresenter> settingPresenterProvider;
  /**
   * Feeds aboutAppActivityMembersInjector only.
   */
  private Provider<AboutAppPresenter> aboutAppPresenterProvider;
  /**
   * Feeds changePasswordActivityMembersInjector only.
   */
  private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;
  /**
   * Feeds forgetPasswordActivityMembersInjector only.
   */
  private Provider<ForgetPasswordPresenter> forgetPasswordPresenterProvider;
  /**
   * Feeds orderDetailActivityMembersInjector together with the subcomponent's OrderDetailAdapter
   * provider.
   */
  private Provider<OrderDetailPresenter> orderDetailPresenterProvider;
  /**
   * Feeds welcomeActivityMembersInjector only.
   */
  private Provider<WelcomePresenter> welcomePresenterProvider;
  /**
   * Unscoped bridge to AppComponent.dataManager(). It goes to 26 of the 27 presenter factories
   * (every one but AboutAppPresenter's) and to CategoryFactory in the subcomponent.
   */
  private Provider<DataRepository> getDataRepositoryProvider;
  /**
   * Unscoped bridge to AppComponent.eventBus(). It goes to every presenter factory except
   * WelcomePresenter's, and to CategoryFactory.
   */
  private Provider<RxBus> getEventBusProvider;
  /**
   * Feeds mainActivityMembersInjector, which is the first injector the subcomponent builds.
   */
  private Provider<MainPresenter> mainPresenterProvider;
  /**
   * Feeds homeFragmentMembersInjector alongside the home-package ProductAdapter2 provider.
   */
  private Provider<HomePresenter> homePresenterProvider;
  /**
   * Feeds categoryFragmentMembersInjector. CategoryProductFragment does not use it.
   */
  private Provider<CategoryPresenter> categoryPresenterProvider;
  /**
   * Feeds cartFragmentMembersInjector together with the CartProductAdapter provider.
   */
  private Provider<CartPresenter> cartPresenterProvider;
  /**
   * Feeds myFragmentMembersInjector only.
   */
  private Provider<MyPresenter> myPresenterProvider;
  /**
   * Feeds productDetailActivityMembersInjector only; ProductDetailActivity takes no adapter from
   * this component.
   */
  private Provider<ProductDetailPresenter> productDetailPresenterProvider;
  /**
   * Feeds myWalletActivityMembersInjector next to the MyWalletAdapter and PayTypeAdapter
   * providers.
   */
  private Provider<MyWalletPresenter> myWalletPresenterProvider;
  /**
   * Feeds messageActivityMembersInjector together with the MessageAdapter provider.
   */
  private Provider<MessagePresenter> messagePresenterProvider;
  /**
   * Feeds loginActivityMembersInjector only.
   */
  private Provider<LoginPresenter> loginPresenterProvider;
  /**
   * Feeds registeredActivityMembersInjector only.
   */
  private Provider<RegisteredPresenter> registeredPresenterProvider;
  /**
   * Feeds placeOrderActivityMembersInjector, the only injector here that takes four providers.
   */
  private Provider<PlaceOrderPresenter> placeOrderPresenterProvider;
  /**
   * Feeds orderListActivityMembersInjector together with the OrderListAdapter provider.
   */
  private Provider<OrderListPresenter> orderListPresenterProvider;
  /**
   * Typed by SearchProductPresenter but filled from ProductSearchPresenter_Factory; it feeds
   * searchProductActivityMembersInjector.
   */
  private Provider<SearchProductPresenter> searchProductPresenterProvider;
  /**
   * Feeds commonProductActivityMembersInjector, which also takes the ProductAdapter provider
   * shared with the category-product fragment.
   */
  private Provider<CommonProductPresenter> commonProductPresenterProvider;
  /**
   * Named favPresenterProvider and filled from FavPresenterFactory, yet it holds a
   * FavProductPresenter; it feeds favProductActivityMembersInjector.
   */
  private Provider<FavProductPresenter> favPresenterProvider;
  /**
   * Feeds partitionActivityMembersInjector together with the PartitionAdapter provider.
   */
  private Provider<PartitionPresenter> partitionPresenterProvider;
  /**
   * Feeds webViewActivityMembersInjector only.
   */
  private Provider<WebViewPresenter> webViewPresenterProvider;

  private ConfigPersistentComponentImpl(Builder builder) {
    // This is checked only when assertions are enabled. build() is the sole caller and always
    // passes a non-null builder whose appComponent is set.
    assert builder != null;
    // All provider fields are written only inside initialize, and activityComponent expects them
    // to be set before any subcomponent reads them, so this call has to finish within the
    // constructor.
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder. Each component built from it has its own presenter cache,
   * so presenters are shared only among the subcomponents of one instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The two upstream providers must be assigned first, because each create
   * call below reads the field's value at that moment. A presenter line moved above them would
   * hand null to its factory, and the failure would only show up on first injection.
   */
  private void initialize(final Builder builder) {
    // This is a plain Factory with no caching, so every get() asks appComponent again. In practice
    // it is called only when a presenter is first built, because DoubleCheck memoizes the
    // presenter, not the repository.
    this.getDataRepositoryProvider = new Factory<DataRepository>() {
      // This is captured from the builder once, when initialize runs, so later calls on the
      // builder do not reach this component.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DataRepository get() {
        // A null from AppComponent fails here with a NullPointerException carrying this message,
        // instead of passing null into a presenter.
        return Preconditions.checkNotNull(
            appComponent.dataManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Mirrors the repository bridge: it is unscoped, copies the same AppComponent reference, and
    // checks the returned bus for null on every get().
    this.getEventBusProvider = new Factory<RxBus>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RxBus get() {
        return Preconditions.checkNotNull(
            appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck makes construction lazy and memoized. The presenter is created on the first
    // get(), under a lock, and the same instance is returned on every later call, including calls
    // from other threads. The no-op members injector means the presenter receives its dependencies
    // only through its factory arguments.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenterFactory.create(
                MembersInjectors.<MainPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    // The presenter lines depend only on the two bridges, not on each other, so they can be put in
    // any order among themselves as long as they stay below the bridges.
    this.homePresenterProvider =
        DoubleCheck.provider(
            HomePresenterFactory.create(
                MembersInjectors.<HomePresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.categoryPresenterProvider =
        DoubleCheck.provider(
            CategoryPresenterFactory.create(
                MembersInjectors.<CategoryPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.cartPresenterProvider =
        DoubleCheck.provider(
            CartPresenterFactory.create(
                MembersInjectors.<CartPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.myPresenterProvider =
        DoubleCheck.provider(
            MyPresenterFactory.create(
                MembersInjectors.<MyPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.productDetailPresenterProvider =
        DoubleCheck.provider(
            ProductDetailPresenter_Factory.create(
                MembersInjectors.<ProductDetailPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.myWalletPresenterProvider =
        DoubleCheck.provider(
            MyWalletPresenter_Factory.create(
                MembersInjectors.<MyWalletPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.messagePresenterProvider =
        DoubleCheck.provider(
            MessagePresenterFactory.create(
                MembersInjectors.<MessagePresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenterFactory.create(
                MembersInjectors.<LoginPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.registeredPresenterProvider =
        DoubleCheck.provider(
            RegisteredPresenterFactory.create(
                MembersInjectors.<RegisteredPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.addressInfoPresenterProvider =
        DoubleCheck.provider(
            AddressInfoPresenter_Factory.create(
                MembersInjectors.<AddressInfoPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.placeOrderPresenterProvider =
        DoubleCheck.provider(
            PlaceOrderPresenterFactory.create(
                MembersInjectors.<PlaceOrderPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.orderListPresenterProvider =
        DoubleCheck.provider(
            OrderListPresenter_Factory.create(
                MembersInjectors.<OrderListPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.searchProductPresenterProvider =
        DoubleCheck.provider(
            ProductSearchPresenter_Factory.create(
                MembersInjectors.<SearchProductPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.commonProductPresenterProvider =
        DoubleCheck.provider(
            CommonProductPresenter_Factory.create(
                MembersInjectors.<CommonProductPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.favPresenterProvider =
        DoubleCheck.provider(
            FavPresenterFactory.create(
                MembersInjectors.<FavProductPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.partitionPresenterProvider =
        DoubleCheck.provider(
            PartitionPresenter_Factory.create(
                MembersInjectors.<PartitionPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.webViewPresenterProvider =
        DoubleCheck.provider(
            WebViewPresenterFactory.create(
                MembersInjectors.<WebViewPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.activityInfoPresenterProvider =
        DoubleCheck.provider(
            ActivityInfoPresenter_Factory.create(
                MembersInjectors.<ActivityInfoPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.aboutPresenterProvider =
        DoubleCheck.provider(
            AboutPresenter_Factory.create(
                MembersInjectors.<AboutPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
    this.settingPresenterProvider =
        DoubleCheck.provider(
            SettingPresenter_Factory.create(
                MembersInjectors.<SettingPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    // Unlike the other presenters, this one is built from the event bus alone. Adding the
    // repository would need a matching change to the factory's create signature.
    this.aboutAppPresenterProvider =
        DoubleCheck.provider(
            AboutAppPresenter_Factory.create(
                MembersInjectors.<AboutAppPresenter>noOp(), getEventBusProvider));
    this.changePasswordPresenterProvider =
        DoubleCheck.provider(
            ChangePasswordPresenterFactory.create(
                MembersInjectors.<ChangePasswordPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.forgetPasswordPresenterProvider =
        DoubleCheck.provider(
            ForgetPasswordPresenterFactory.create(
                MembersInjectors.<ForgetPasswordPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    this.orderDetailPresenterProvider =
        DoubleCheck.provider(
            OrderDetailPresenterFactory.create(
                MembersInjectors.<OrderDetailPresenter>noOp(),
                getDataRepositoryProvider,
                getEventBusProvider));
    // This one receives only the repository, with no event bus.
    this.welcomePresenterProvider =
        DoubleCheck.provider(
            WelcomePresenterFactory.create(
                MembersInjectors.<WelcomePresenter>noOp(), getDataRepositoryProvider));
    this.wxPayPresenterProvider =
        DoubleCheck.provider(
            WXPayPresenter_Factory.create(
                MembersInjectors.<WXPayPresenter>noOp(), getDataRepositoryProvider, getEventBusProvider));
  }

  @Override
  public ActivitySubcomponent activityComponent(ActivityModule activityModule) {
    // Each call creates a new subcomponent. It shares this component's cached presenters but
    // builds its own set of adapter providers.
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * build() reads appComponent at the moment it is called and creates a new component every time,
   * so calling build() twice gives two independent components with separate presenter caches.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) sets it.
     */
    private AppComponent appComponent;

    /**
     * The constructor is private, so builders can only be obtained through
     * ConfigPersistentComponentImpl.builder().
     */
    private Builder() {
    }

    /**
     * This is the only way to get an instance, since the constructor is private. A missing
     * appComponent throws IllegalStateException here rather than failing later on first injection.
     */
    public ConfigPersistentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      // The whole builder is passed, not only the AppComponent, and initialize reads
      // builder.appComponent itself.
      return new ConfigPersistentComponentImpl(this);
    }

    /**
     * Null is rejected immediately with a NullPointerException. Calling this twice keeps the last
     * value.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      // Returns the same builder so that the call can be chained into build().
      return this;
    }
  }

  /**
   * This is an inner, non-static class so it can read the outer presenter providers directly. Each
   * instance is therefore tied to the ConfigPersistentComponentImpl that created it.
   */
  private final class ActivityComponentImpl implements ActivitySubcomponent {
    /**
     * Every injector and adapter field below is assigned once in initialize() and never
     * reassigned, and each inject override reads exactly one injector.
     */
    private MembersInjector<WXPayEntryActivity> wxPayEntryActivityMembersInjector;
    private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;
    /**
     * This is the only presenter provider held by the subcomponent; every other presenter provider
     * is a field of the outer class.
     */
    private Provider<CategoryProductPresenter> provideCategoryProductPresenterProvider;
    private Provider<CategoryAdapter> categoryAdapterProvider;
    private Provider<ProductAdapter> productAdapterProvider;
    private MembersInjector<CategoryFragment> categoryFragmentMembersInjector;
    private MembersInjector<FavProductActivity> favProductActivityMembersInjector;
    private Provider<OrderDetailAdapter> orderDetailAdapterProvider;
    private MembersInjector<ForgetPasswordActivity> forgetPasswordActivityMembersInjector;
    private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;
    private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;
    private MembersInjector<AboutAppActivity> aboutAppActivityMembersInjector;
    private MembersInjector<SettingActivity> settingActivityMembersInjector;
    private MembersInjector<AboutActivity> aboutActivityMembersInjector;
    private MembersInjector<ActivityInfoActivity> activityInfoActivityMembersInjector;
    private Provider<ActivityInfoAdapter> activityInfoAdapterProvider;
    private MembersInjector<WebViewActivity> webViewActivityMembersInjector;
    private MembersInjector<PartitionActivity> partitionActivityMembersInjector;
    private Provider<PartitionAdapter> partitionAdapterProvider;
    private Provider<FavProductAdapter> favProductAdapterProvider;
    private MembersInjector<CommonProductActivity> commonProductActivityMembersInjector;
    private MembersInjector<SearchProductActivity> searchProductActivityMembersInjector;
    private Provider<SearchProductAdapter> searchProductAdapterProvider;
    private MembersInjector<PlaceOrderActivity> placeOrderActivityMembersInjector;
    private MembersInjector<OrderListActivity> orderListActivityMembersInjector;
    private Provider<OrderListAdapter> orderListAdapterProvider;
    private Provider<ProductAdapter2> productAdapter2Provider2;
    private Provider<PayTypeAdapter> payTypeAdapterProvider;
    private Provider<AwardsAdapter> awardsAdapterProvider;
    private MembersInjector<AddressInfoActivity> addressInfoActivityMembersInjector;
    private MembersInjector<RegisteredActivity> registeredActivityMembersInjector;
    private MembersInjector<LoginActivity> loginActivityMembersInjector;
    private MembersInjector<MessageActivity> messageActivityMembersInjector;
    private Provider<MessageAdapter> messageAdapterProvider;
    private MembersInjector<MyWalletActivity> myWalletActivityMembersInjector;
    private Provider<MyWalletAdapter> myWalletAdapterProvider;
    private MembersInjector<ProductDetailActivity> productDetailActivityMembersInjector;
    private MembersInjector<MyFragment> myFragmentMembersInjector;
    private MembersInjector<CartFragment> cartFragmentMembersInjector;
    private Provider<CartProductAdapter> cartProductAdapterProvider;
    private MembersInjector<CategoryProductFragment> categoryProductFragmentMembersInjector;
    private MembersInjector<HomeFragment> homeFragmentMembersInjector;
    private Provider<com.talbeno.caidi.ui.home.ProductAdapter2> productAdapter2Provider;
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    /**
     * In this class the module is read only by the category-product presenter provider.
     */
    private final ActivityModule activityModule;

    /**
     * The constructor is private, so these objects come only from the outer activityComponent, one
     * new object per call.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      // A null module fails here, before any provider is built.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      // initialize runs after activityModule is set because CategoryFactory.create reads that
      // field; if the two lines were swapped, the category-product presenter provider would be
      // built with null.
      initialize();
    }

    /**
     * Each provider must be assigned before any injector that takes it, because every create call
     * receives the field's current value. Moving an adapter line below its injector would pass
     * null into that injector.
     */
    private void initialize() {
      // Injectors that take only a presenter use no local provider, so they can sit anywhere in
      // this method; the order constraint applies only to an adapter provider and the injectors
      // that take it.
      this.mainActivityMembersInjector = MainActivityMembersInjector.create(mainPresenterProvider);
      // This is the home-package ProductAdapter2, written fully qualified because the imported
      // ProductAdapter2 is the placeOrder one. The placeOrder one is held in
      // productAdapter2Provider2.
      this.productAdapter2Provider =
          com.talbeno.caidi.ui.home.ProductAdapterFactory.create(
              MembersInjectors.<com.talbeno.caidi.ui.home.ProductAdapter2>noOp());
      // HomeFragment gets the cached HomePresenter plus this subcomponent's home-package
      // ProductAdapter2 provider.
      this.homeFragmentMembersInjector = HomeFragmentInjector.create(homePresenterProvider, productAdapter2Provider);
      // CategoryFragment gets only the cached CategoryPresenter; the CategoryAdapter provider
      // below goes to CategoryProductFragment instead.
      this.categoryFragmentMembersInjector = CategoryFragmentMembersInjector.create(categoryPresenterProvider);
      // This presenter comes from ActivityModule rather than from the outer component, and this
      // code wraps it in no DoubleCheck. Whether instances are reused is left entirely to the
      // module method, unlike the presenters cached above.
      this.provideCategoryProductPresenterProvider =
          CategoryFactory.create(
              activityModule, getDataRepositoryProvider, getEventBusProvider);
      // Its only reader is categoryProductFragmentMembersInjector.
      this.categoryAdapterProvider =
          CategoryAdapterFactory.create(MembersInjectors.<CategoryAdapter>noOp());
      // One provider feeds three injectors: CategoryProductFragment, SearchProductActivity and
      // CommonProductActivity. It has no DoubleCheck, so sharing the provider does not mean this
      // component caches a shared adapter.
      this.productAdapterProvider =
          ProductAdapterFactory.create(MembersInjectors.<ProductAdapter>noOp());
      // Three providers in this order: the presenter from the module, the CategoryAdapter provider
      // and the ProductAdapter provider. All three are assigned above.
      this.categoryProductFragmentMembersInjector =
          CategoryProductFragmentMembersInjector.create(
              provideCategoryProductPresenterProvider,
              categoryAdapterProvider,
              productAdapterProvider);
      // Assigned just ahead of the cart injector, which is its only reader.
      this.cartProductAdapterProvider =
          CartProductAdapterFactory.create(MembersInjectors.<CartProductAdapter>noOp());
      this.cartFragmentMembersInjector =
          CartFragmentMembersInjector.create(cartPresenterProvider, cartProductAdapterProvider);
      // Presenter-only injector; MyFragment gets no adapter from this component.
      this.myFragmentMembersInjector = MyFragmentMembersInjector.create(myPresenterProvider);
      this.productDetailActivityMembersInjector = ProductDetailActivityInjector.create(productDetailPresenterProvider);
      // Its only reader is myWalletActivityMembersInjector.
      this.myWalletAdapterProvider =
          MyWalletAdapter_Factory.create(MembersInjectors.<MyWalletAdapter>noOp());
      // MyWalletActivity and PlaceOrderActivity both use this provider, so it is assigned ahead of
      // both injectors.
      this.payTypeAdapterProvider =
          PayTypeAdapterFactory.create(MembersInjectors.<PayTypeAdapter>noOp());
      // The arguments follow this injector's create order: the presenter, the wallet adapter
      // provider, then the pay-type adapter provider.
      this.myWalletActivityMembersInjector =
          MyWalletActivity_MembersInjector.create(
              myWalletPresenterProvider,
              myWalletAdapterProvider,
              payTypeAdapterProvider);
      this.messageAdapterProvider =
          MessageAdapterFactory.create(MembersInjectors.<MessageAdapter>noOp());
      this.messageActivityMembersInjector =
          MessageActivityMembersInjector.create(messagePresenterProvider, messageAdapterProvider);
      // The login, registration and address screens each get only their cached presenter.
      this.loginActivityMembersInjector = LoginActivityMembersInjector.create(loginPresenterProvider);
      this.registeredActivityMembersInjector = RegisteredActivityMembersInjector.create(registeredPresenterProvider);
      this.addressInfoActivityMembersInjector = AddressInfoActivity_MembersInjector.create(addressInfoPresenterProvider);
      // This is the placeOrder-package ProductAdapter2, a separate type from the home one held in
      // productAdapter2Provider.
      this.productAdapter2Provider2 =
          com.talbeno.caidi.ui.placeOrder.ProductAdapterFactory.create(
              MembersInjectors.<ProductAdapter2>noOp());
      // Its only reader is placeOrderActivityMembersInjector.
      this.awardsAdapterProvider =
          AwardsAdapterFactory.create(MembersInjectors.<AwardsAdapter>noOp());
      // The argument order follows the injector's create signature: presenter, awards adapter,
      // product adapter, then pay-type adapter.
      this.placeOrderActivityMembersInjector =
          PlaceOrderActivityMembersInjector.create(
              placeOrderPresenterProvider,
              awardsAdapterProvider,
              productAdapter2Provider2,
              payTypeAdapterProvider);
      this.orderListAdapterProvider =
          OrderListAdapter_Factory.create(MembersInjectors.<OrderListAdapter>noOp());
      this.orderListActivityMembersInjector =
          OrderListActivity_MembersInjector.create(orderListPresenterProvider, orderListAdapterProvider);
      // Its only reader is searchProductActivityMembersInjector.
      this.searchProductAdapterProvider =
          SearchProductAdapterFactory.create(MembersInjectors.<SearchProductAdapter>noOp());
      // Besides its own search adapter, this also receives the shared category ProductAdapter
      // provider.
      this.searchProductActivityMembersInjector =
          SearchProductActivityMembersInjector.create(
              searchProductPresenterProvider,
              searchProductAdapterProvider,
              productAdapterProvider);
      // CommonProductActivity gets no adapter provider of its own, only the shared category
      // ProductAdapter provider.
      this.commonProductActivityMembersInjector =
          CommonProductActivity_MembersInjector.create(
              commonProductPresenterProvider,
              productAdapterProvider);
      // Its only reader is favProductActivityMembersInjector; FavProductActivity does not take the
      // shared ProductAdapter provider.
      this.favProductAdapterProvider =
          FavProductAdapterFactory.create(MembersInjectors.<FavProductAdapter>noOp());
      this.favProductActivityMembersInjector =
          FavProductActivityMembersInjector.create(favPresenterProvider, favProductAdapterProvider);
      this.partitionAdapterProvider =
          PartitionAdapter_Factory.create(MembersInjectors.<PartitionAdapter>noOp());
      this.partitionActivityMembersInjector =
          PartitionActivity_MembersInjector.create(partitionPresenterProvider, partitionAdapterProvider);
      // WebViewActivity gets only its cached presenter.
      this.webViewActivityMembersInjector = WebViewActivityMembersInjector.create(webViewPresenterProvider);
      // Its only reader is activityInfoActivityMembersInjector.
      this.activityInfoAdapterProvider =
          ActivityInfoAdapter_Factory.create(MembersInjectors.<ActivityInfoAdapter>noOp());
      this.activityInfoActivityMembersInjector =
          ActivityInfoActivityMembersInjector.create(
              activityInfoPresenterProvider,
              activityInfoAdapterProvider);
      // The remaining presenter-only injectors (about, setting, about-app, both password screens,
      // welcome and WXPayEntryActivity) can be put in any order.
      this.aboutActivityMembersInjector = AboutActivityMembersInjector.create(aboutPresenterProvider);
      this.settingActivityMembersInjector = SettingActivityMembersInjector.create(settingPresenterProvider);
      this.aboutAppActivityMembersInjector = AboutAppActivityMembersInjector.create(aboutAppPresenterProvider);
      this.changePasswordActivityMembersInjector =
          ChangePasswordActivityMembersInjector.create(changePasswordPresenterProvider);
      this.forgetPasswordActivityMembersInjector =
          ForgetPasswordActivityMembersInjector.create(forgetPasswordPresenterProvider);
      // Assigned ahead of orderDetailActivityMembersInjector, which is its only reader.
      this.orderDetailAdapterProvider =
          OrderDetailAdapterFactory.create(MembersInjectors.<OrderDetailAdapter>noOp());
      this.orderDetailActivityMembersInjector =
          OrderDetailActivityInjector.create(orderDetailPresenterProvider, orderDetailAdapterProvider);
      this.welcomeActivityMembersInjector = WelcomeActivityMembersInjector.create(welcomePresenterProvider);
      this.wxPayEntryActivityMembersInjector = WXPayEntryActivityMembersInjector.create(wxPayPresenterProvider);
    }

    @Override
    public void inject(WXPayEntryActivity activity) {
      // Every inject method only delegates to an injector built in initialize(). A new injection
      // target needs both a field assigned there and an override here.
      wxPayEntryActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WelcomeActivity activity) {
      welcomeActivityMembersInjector.injectMembers(activity);
    }

    /**
     * This is the only target that takes nothing from the outer presenter cache; its presenter and
     * both adapter providers all belong to this subcomponent.
     */
    @Override
    public void inject(CategoryProductFragment fragment) {
      categoryProductFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(CategoryFragment fragment) {
      categoryFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FavProductActivity activity) {
      // FavProductActivity gets the cached FavProductPresenter plus this subcomponent's
      // FavProductAdapter provider.
      favProductActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ForgetPasswordActivity activity) {
      forgetPasswordActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      changePasswordActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OrderDetailActivity activity) {
      // OrderDetailActivity gets the cached presenter plus the OrderDetailAdapter provider.
      orderDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AboutAppActivity activity) {
      aboutAppActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SettingActivity activity) {
      settingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AboutActivity activity) {
      aboutActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ActivityInfoActivity activity) {
      // ActivityInfoActivity gets the cached presenter plus the ActivityInfoAdapter provider.
      activityInfoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WebViewActivity activity) {
      webViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PartitionActivity activity) {
      // PartitionActivity gets the cached presenter plus the PartitionAdapter provider.
      partitionActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CommonProductActivity activity) {
      // CommonProductActivity gets the cached presenter plus the ProductAdapter provider that the
      // search and category-product injections also use.
      commonProductActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchProductActivity activity) {
      // SearchProductActivity gets the cached presenter and two adapter providers: its own and the
      // shared ProductAdapter provider.
      searchProductActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PlaceOrderActivity activity) {
      // PlaceOrderActivity is the widest injection in this class, drawing on one presenter and
      // three adapter providers.
      placeOrderActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddressInfoActivity activity) {
      addressInfoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RegisteredActivity activity) {
      registeredActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
      loginActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OrderListActivity activity) {
      // OrderListActivity gets the cached presenter plus the OrderListAdapter provider.
      orderListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MessageActivity activity) {
      // MessageActivity gets the cached presenter plus the MessageAdapter provider.
      messageActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyWalletActivity activity) {
      // MyWalletActivity gets the cached presenter plus the wallet and pay-type adapter providers.
      myWalletActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ProductDetailActivity activity) {
      productDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyFragment fragment) {
      myFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(CartFragment fragment) {
      // CartFragment gets the cached CartPresenter plus the CartProductAdapter provider.
      cartFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(HomeFragment fragment) {
      homeFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MainActivity activity) {
      // Path for the first MainActivity: its injector holds mainPresenterProvider. On that
      // provider's first get(), DoubleCheck runs MainPresenterFactory, which has the repository
      // and event bus bridges to draw on, and stores the result. A MainActivity injected later
      // through any other subcomponent of this same instance receives that stored presenter.
      mainActivityMembersInjector.injectMembers(activity);
    }
  }
}
