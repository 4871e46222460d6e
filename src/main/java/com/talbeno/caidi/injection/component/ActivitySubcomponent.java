/*
 * Dagger subcomponent that lists every activity and fragment that can be field-injected. Each
 * method takes one concrete screen type. ConfigPersistentComponentImpl's inner
 * ActivityComponentImpl fills that screen's fields from presenters cached in the parent component
 * and from adapter providers built per subcomponent. ActivityModule is the source of the
 * category-product presenter. The order of the methods carries no meaning.
 */
package com.talbeno.caidi.injection.component;

import com.talbeno.caidi.injection.provider.ActivityModule;
import com.talbeno.caidi.ui.about.AboutActivity;
import com.talbeno.caidi.ui.aboutApp.AboutAppActivity;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoActivity;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity;
import com.talbeno.caidi.ui.cart.CartFragment;
import com.talbeno.caidi.ui.category.CategoryFragment;
import com.talbeno.caidi.ui.category.CategoryProductFragment;
import com.talbeno.caidi.ui.changePassword.ChangePasswordActivity;
import com.talbeno.caidi.ui.commonProduct.CommonProductActivity;
import com.talbeno.caidi.ui.fav.FavProductActivity;
import com.talbeno.caidi.ui.forgetPassword.ForgetPasswordActivity;
import com.talbeno.caidi.ui.home.HomeFragment;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.my.MyFragment;
import com.talbeno.caidi.ui.myWallet.MyWalletActivity;
import com.talbeno.caidi.ui.orderDetail.OrderDetailActivity;
import com.talbeno.caidi.ui.orderList.OrderListActivity;
import com.talbeno.caidi.ui.partition.PartitionActivity;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderActivity;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.ui.registered.RegisteredActivity;
import com.talbeno.caidi.ui.searchProduct.SearchProductActivity;
import com.talbeno.caidi.ui.setting.SettingActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;
import com.talbeno.caidi.wxapi.WXPayEntryActivity;

import dagger.Subcomponent;

/**
 * Injects one activity or fragment (built by ConfigPersistentComponentImpl for each activity); call it as
 * getActivityComponent().inject(this).
 */
@Subcomponent(modules = ActivityModule.class)
public interface ActivitySubcomponent {

    /**
     * Members injection works on the declared parameter type, so passing a subclass of a listed
     * screen injects only the fields of the listed class. A screen that is not listed here has no
     * inject method to call.
     */
    void inject(WXPayEntryActivity activity);

    void inject(WelcomeActivity activity);

    /**
     * This is the one target whose presenter comes from ActivityModule through CategoryFactory
     * rather than from the parent component's cache.
     */
    void inject(CategoryProductFragment fragment);

    void inject(CategoryFragment fragment);

    void inject(FavProductActivity activity);

    void inject(ForgetPasswordActivity activity);

    void inject(ChangePasswordActivity activity);

    void inject(OrderDetailActivity activity);

    void inject(AboutAppActivity activity);

    void inject(SettingActivity activity);

    void inject(AboutActivity activity);

    void inject(ActivityInfoActivity activity);

    void inject(WebViewActivity activity);

    void inject(PartitionActivity activity);

    void inject(CommonProductActivity activity);

    void inject(SearchProductActivity activity);

    void inject(PlaceOrderActivity activity);

    void inject(AddressInfoActivity activity);

    void inject(RegisteredActivity activity);

    void inject(LoginActivity activity);

    void inject(OrderListActivity activity);

    void inject(MessageActivity activity);

    void inject(MyWalletActivity activity);

    void inject(ProductDetailActivity activity);

    void inject(MyFragment fragment);

    void inject(CartFragment fragment);

    void inject(HomeFragment fragment);

    /**
     * The overloads differ only by parameter type, so each screen class can appear here at most
     * once.
     */
    void inject(MainActivity activity);
}
