/*
 * Runs the shopping screens through Robolectric against one ShopServer started for the whole class
 * rather than per test. Each test starts already logged in through DataRepository, not through the
 * login screen. Checks use relative values: a balance before and after, the newest order or trade,
 * or counts above zero. Helpers either use the repository directly to set up carts, orders and
 * payments, or walk the view tree to find lists and texts on screen. HeldIo is installed for each
 * test and holds io work, so that two taps can both land before either request starts.
 */
package com.talbeno.caidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.HeldIo;
import com.talbeno.caidi.MainLooper;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.BusEvent.ActionType;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.OrderProductInfo;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.activityInfo.ActivityInfoActivity;
import com.talbeno.caidi.ui.fav.FavProductActivity;
import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.ui.myWallet.MyWalletActivity;
import com.talbeno.caidi.ui.orderDetail.OrderDetailActivity;
import com.talbeno.caidi.ui.orderList.OrderListActivity;
import com.talbeno.caidi.ui.placeOrder.PlaceOrderActivity;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.ui.searchProduct.SearchProductActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;
import com.talbeno.caidi.util.AppUpdateUtils;
import com.talbeno.caidi.util.EncryptUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;

/**
 * The shopping jobs as a user does them on the screens, logged in as the seed account, against the
 * ShopServer stand-in: category -> cart -> checkout -> wallet payment -> orders, search, product detail, wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {
    private static final String MOBILE = "13800000000";
    private static ShopServer server;
    private Application app;
    private DataRepository repo;
    /**
     * Every screen started by start; closeScreens closes them after each test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer(ShopServer.DEFAULT_PORT, new File("stubs/shopserver/catalogue.json")).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        // HeldIo goes in before the login, so the login request also runs with it in place;
        // closeScreens takes it out.
        HeldIo.install();
        app = RuntimeEnvironment.getApplication();
        repo = CaiDiApplication.get(app).getComponent().dataManager();
        // The password is the md5 helper's output for the mobile followed by the plain password,
        // and single() blocks until the one login result arrives.
        repo.login(MOBILE, EncryptUtil.md5(MOBILE + "123456")).toBlocking().single();
    }

    @After
    public void closeScreens() {
        // Screens are closed and the looper settled before HeldIo is uninstalled.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        MainLooper.settle();
        HeldIo.uninstall();
    }

    @Test
    public void categoryTabAddsAProductToTheCart() {
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        // Item 1 is the category page and item 2 the cart page. Passing false jumps without the
        // scroll animation, so the page is in place at once.
        main.mViewPager.setCurrentItem(1, false);
        MainLooper.settle();
        // The category and cart pages both hold a list with id product_view, so main.findViewById
        // could return the wrong one; shownList looks only at the current page.
        RecyclerView products = shownList(main, R.id.product_view);
        assertTrue("the first category's products show", products.getAdapter().getItemCount() > 0);
        View row = products.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.product_name)).getText().toString();
        row.findViewById(R.id.btn_add).performClick();
        MainLooper.settle();

        List<ProductAdapterEntity> cart = repo.getCartProducts(false, ActionType.CART_PRODUCT).toBlocking().single();
        assertEquals(1, cart.size());
        // The row's name text may carry more after the product name, so the check is a prefix
        // match.
        assertTrue(name.startsWith(cart.get(0).getProduct().productName()));
        assertEquals(1, cart.get(0).getNum().intValue());
        // The row's own count field shows the one unit now in the cart.
        assertEquals("1", ((TextView) products.getChildAt(0).findViewById(R.id.ed_num)).getText().toString());

        main.mViewPager.setCurrentItem(2, false);
        MainLooper.settle();
        RecyclerView cartRows = shownList(main, R.id.product_view);
        assertEquals(1, cartRows.getAdapter().getItemCount());
        assertNotNull(findText(cartRows, cart.get(0).getProduct().productName()));
    }

    @Test
    public void categoryTabKeepsBothOfTwoQuickAdds() {
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        main.mViewPager.setCurrentItem(1, false);
        MainLooper.settle();
        // Two taps on different rows must give two cart lines; the same check runs on the home tab
        // and on the favourite list.
        assertEquals(2, cartLinesAfterTwoQuickAdds(shownList(main, R.id.product_view)));
    }

    @Test
    public void homeTabKeepsBothOfTwoQuickAdds() {
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        MainLooper.settle();
        assertEquals(2, cartLinesAfterTwoQuickAdds((ViewGroup) main.findViewById(R.id.list)));
    }

    @Test
    public void favouriteListKeepsBothOfTwoQuickAdds() {
        // Two products are made favourites first, so the favourite list has at least two rows for
        // the quick adds.
        repo.updateFavorite(product("上海青"), true, ActionType.ALL).toBlocking().single();
        repo.updateFavorite(product("菠菜"), true, ActionType.ALL).toBlocking().single();
        FavProductActivity fav = start(FavProductActivity.class, FavProductActivity.newIntent(app));
        MainLooper.settle();
        assertEquals(2, cartLinesAfterTwoQuickAdds((ViewGroup) fav.findViewById(R.id.product_view)));
    }

    @Test
    public void cartCheckoutOpensPlaceOrderWithTheCheckedLines() {
        Product greens = product("上海青");
        // Two units of one product go into the cart through the repository before the cart page
        // opens.
        repo.addToCart(greens, 2, ActionType.CART_PRODUCT).toBlocking().single();
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        main.mViewPager.setCurrentItem(2, false);
        MainLooper.settle();
        // The checkout button is not inside the list, so it is searched for from the list's root
        // view.
        View checkout = shownList(main, R.id.product_view).getRootView().findViewById(R.id.tv_js);
        checkout.performClick();
        MainLooper.settle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        PlaceOrderInfo info = next.getParcelableExtra("placeOrderInfo");
        assertEquals(1, info.placeOrderItems().size());
        assertEquals(greens.productId(), info.placeOrderItems().get(0).productId());
        // The order total is the product's newTotalPrice times the quantity 2, compared as doubles
        // within 1e-9; for example, a newTotalPrice of 22.0 gives 44.0.
        assertEquals(greens.newTotalPrice().doubleValue() * 2, info.finalAmount(), 1e-9);
    }

    @Test
    public void placeOrderPaysWithTheWalletForTheSlotPicked() {
        // The order is placed through the repository first; the screen only supplies the time slot
        // and the payment.
        PlaceOrderInfo info = placeOrder("上海青", 3);
        // Read before the screen opens, so the final check compares against the balance just
        // before this payment.
        BigDecimal before = balance();
        PlaceOrderActivity screen = start(PlaceOrderActivity.class, PlaceOrderActivity.createIntent(app, info, true));
        MainLooper.settle();
        View root = screen.getWindow().getDecorView();
        root.findViewById(R.id.tv_date).performClick();
        root.findViewById(R.id.btnSubmit).performClick(); // the picker opens on 今天 and its first slot
        assertEquals("今天 14:00-16:00", text(screen, R.id.tv_date));
        root.findViewById(R.id.tv_js).performClick();
        MainLooper.settle();
        // The first ListView in the window is taken as the payment-method list that checkout
        // opened.
        ListView payTypes = find(root, ListView.class);
        View wallet = null;
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            // The wallet row is picked by its label text; if more than one row matched, the last
            // would be kept.
            if (findText(payTypes.getChildAt(i), "菜递钱包") != null) wallet = payTypes.getChildAt(i);
        }
        payTypes.performItemClick(wallet, payTypes.getPositionForView(wallet), 0); // the wallet row, checked
        MainLooper.settle();
        payTypes.findViewById(R.id.tv_js).performClick(); // the dialog's pay button, in its footer
        MainLooper.settle();

        assertNotNull("the placed-order dialog shows", findText(root, "下单成功"));
        OrderInfo paid = repo.getOrder(info.orderNum()).toBlocking().single();
        // Status values from 1 to 3, inclusive, count as paid here.
        assertTrue("paid: " + paid.status(), paid.status() >= 1 && paid.status() <= 3);
        assertEquals("今天 14:00-16:00", paid.distributeTime());
        // compareTo ignores scale where equals would not, so 100.00 less 66.0 matches 34.0. The
        // amount becomes a BigDecimal through BigDecimal.valueOf, which uses the double's shortest
        // decimal text.
        assertEquals(0, before.subtract(BigDecimal.valueOf(info.finalAmount()))
                .compareTo(balance()));
    }

    @Test
    public void orderListShowsThePaidOrderAndItsDetailShowsTheLines() {
        PlaceOrderInfo info = placeOrder("菠菜", 2);
        // pay goes through the repository, so only the order list and detail screens are driven
        // here.
        pay(info);
        OrderListActivity list = start(OrderListActivity.class, OrderListActivity.newIntent(app));
        MainLooper.settle();
        RecyclerView orders = (RecyclerView) list.findViewById(R.id.order_list_view);
        assertTrue(orders.getAdapter().getItemCount() > 0);
        // the newest order first
        orders.getChildAt(0).findViewById(R.id.tv_more).performClick();
        // The tap only requests the detail screen; its intent is taken from the shadow and started
        // by hand.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailActivity detail = start(OrderDetailActivity.class, next);
        MainLooper.settle();
        assertEquals("订单编号:" + info.orderNum(), text(detail, R.id.tv_order));
        ViewGroup lines = (ViewGroup) detail.findViewById(R.id.list2);
        assertEquals(1, lines.getChildCount());
        assertNotNull(findText(lines, info.placeOrderItems().get(0).productName()));
        // The line's quantity shows with the multiplication sign before the 2 that was ordered
        // above.
        assertNotNull(findText(lines, "×2"));
    }

    @Test
    public void searchListsTheMatchingProducts() {
        SearchProductActivity search = start(SearchProductActivity.class, SearchProductActivity.newIntent(app));
        MainLooper.settle();
        ((EditText) search.findViewById(R.id.se_search)).setText("苹果");
        MainLooper.settle();
        // The query was typed and settled before this button is tapped.
        search.findViewById(R.id.tv_head_edit).performClick();
        MainLooper.settle();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.product_view);
        // Exactly one catalogue product matches the query text.
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(((TextView) found.getChildAt(0).findViewById(R.id.product_name)).getText().toString().contains("苹果"));
    }

    @Test
    public void searchButtonRefusesATextOfSpaces() {
        SearchProductActivity search = start(SearchProductActivity.class, SearchProductActivity.newIntent(app));
        MainLooper.settle();
        // The search hints for an empty prefix serve as the history before the tap and must be
        // unchanged after it, so a blank query is neither searched nor saved.
        List<String> history = repo.getSearchHints("").toBlocking().single();
        ((EditText) search.findViewById(R.id.se_search)).setText("   ");
        MainLooper.settle();
        search.findViewById(R.id.tv_head_edit).performClick();
        MainLooper.settle();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.product_view)).getAdapter().getItemCount());
        assertEquals(history, repo.getSearchHints("").toBlocking().single());
    }

    @Test
    public void activityPageLinksEachOfItsProductsToItsDetail() throws Exception {
        ActivityInfoActivity activities = start(ActivityInfoActivity.class, ActivityInfoActivity.newIntent(app));
        MainLooper.settle();
        ((RecyclerView) activities.findViewById(R.id.activity_view)).getChildAt(0).performClick();
        // Tapping the first activity row requests WebViewActivity; the test starts it from the
        // recorded intent.
        WebViewActivity page = start(WebViewActivity.class, shadowOf(activities).getNextStartedActivity());
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        String html;
        // The loaded page is fetched again with a plain URL stream so its HTML can be scanned for
        // links; readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<Long> linked = new ArrayList<>();
        // Each href value, in page order, is passed to the WebView client, which must claim the
        // link and start ProductDetailActivity with a productId extra.
        for (Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(html); link.find(); ) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
            Intent detail = shadowOf(page).getNextStartedActivity();
            assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
            linked.add(detail.getLongExtra("productId", -1));
        }
        // The ids must come in the same order as the links on the page.
        assertEquals(Arrays.asList(108L, 106L, 110L), linked);
    }

    @Test
    public void productDetailShowsTheProductAndAddsItToTheCart() {
        Product greens = product("上海青");
        // The detail screen is started from this search entry rather than from a bare id.
        ProductAdapterEntity entity = repo.searchProducts("上海青", -1, 0, 1, ActionType.SEARCH_PRODUCT)
                .toBlocking().single().getData().get(0);
        ProductDetailActivity detail = start(ProductDetailActivity.class,
                ProductDetailActivity.createProductIntent(app, entity));
        MainLooper.settle();
        assertTrue(text(detail, R.id.product_name).startsWith(greens.productName()));
        // The price shown must equal newTotalPrice run through the app's formatDecimal helper.
        assertEquals(com.talbeno.caidi.util.TextUtils2.formatDecimal(greens.newTotalPrice()),
                text(detail, R.id.product_price2));
        detail.findViewById(R.id.btn_add).performClick();
        MainLooper.settle();
        assertEquals("1", text(detail, R.id.ed_num));
        assertEquals(1, repo.getCartProducts(false, ActionType.CART_PRODUCT).toBlocking().single().size());
    }

    @Test
    public void walletListsThePaymentsTrade() {
        PlaceOrderInfo info = placeOrder("菠菜", 1);
        pay(info);
        MyWalletActivity wallet = start(MyWalletActivity.class, MyWalletActivity.newIntent(app));
        MainLooper.settle();
        RecyclerView trades = (RecyclerView) wallet.findViewById(R.id.wallet_list_view);
        assertTrue(trades.getAdapter().getItemCount() > 0);
        View newest = trades.getChildAt(0);
        // The newest trade is the payment just made, marked as outgoing with a minus sign.
        assertEquals("-", ((TextView) newest.findViewById(R.id.num_type)).getText().toString());
        assertEquals(com.talbeno.caidi.util.TextUtils2.formatDecimal(BigDecimal.valueOf(info.finalAmount())) + "元",
                ((TextView) newest.findViewById(R.id.num)).getText().toString());
        assertEquals(com.talbeno.caidi.util.TextUtils2.formatDecimal(repo.getBalance()), text(wallet, R.id.tv_balance));
    }

    /** Taps add on the first two rows while io is held, so the second tap comes before the first request starts. */
    private int cartLinesAfterTwoQuickAdds(ViewGroup rows) {
        // Holding io keeps the first add's request from starting, so the second tap is handled
        // while the first is still pending; release lets both run before the cart is counted.
        HeldIo.hold();
        rows.getChildAt(0).findViewById(R.id.btn_add).performClick();
        rows.getChildAt(1).findViewById(R.id.btn_add).performClick();
        HeldIo.release();
        MainLooper.settle();
        // This counts cart lines, not units, so two different products give 2 while a lost add
        // would give 1.
        return repo.getCartProducts(false, ActionType.CART_PRODUCT).toBlocking().single().size();
    }

    // ---- setup shared by the jobs: the server's products and orders, through the app's DataRepository

    private Product product(String name) {
        // Takes the first product the search returns for the name; a search with no result fails
        // at get(0).
        return repo.searchProducts(name, -1, 0, 1, ActionType.SEARCH_PRODUCT).toBlocking().single()
                .getData().get(0).getProduct();
    }

    private PlaceOrderInfo placeOrder(String name, int num) {
        Product p = product(name);
        List<OrderProductInfo> lines = new ArrayList<>();
        // One order line built from the product. originalTotal carries the quantity as a double
        // and originalAmount is price times quantity, so 3 units at 2.2 give 6.6 up to double
        // rounding. The final fields start at zero.
        lines.add(OrderProductInfo.builder().setProductId(p.productId()).setProductName(p.productName())
                .setProductUnit(p.unit()).setProductPrice(p.newTotalPrice().doubleValue())
                .setOriginalTotal((double) num).setOriginalAmount(p.newTotalPrice().doubleValue() * num)
                .setFinalTotal(0d).setFinalAmount(0d).setGift(false).setMiss(false).build());
        // The placed order comes back from the server with the orderNum and finalAmount that later
        // paying and checks use.
        return repo.placeOrder(AppUpdateUtils.getAppParams(app), lines).toBlocking().single();
    }

    private void pay(PlaceOrderInfo info) {
        // The wallet's pay type code is read from the order's pay settings instead of being fixed
        // in the test.
        int walletPay = repo.getPayInfo(false, info.orderNum()).toBlocking().single().payInfo().paySettings().caidiPay();
        // Pays the whole finalAmount with the wallet code and a fixed slot text.
        repo.payOrder(info.orderNum(), walletPay, 0, info.finalAmount(), "", "明天 08:00-10:00", false)
                .toBlocking().single();
    }

    /** The server's wallet balance. */
    private BigDecimal balance() {
        // The wallet balance is fetched and awaited first; only then is getBalance read from the
        // repository.
        repo.getWalletBalance().toBlocking().single();
        return repo.getBalance();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Does not settle the looper; callers settle after starting when the screen must be
        // loaded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The list with this id on the page the main pager shows. */
    private static RecyclerView shownList(MainActivity main, int id) {
        ViewPager pager = main.mViewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager places each page at its item index times the page width, so the current
            // page is the child whose left edge equals the pager's scroll position. With pages
            // 1080 wide, item 2 sits at left 2160 once scrollX is 2160.
            if (page.getLeft() == pager.getScrollX()) {
                for (View v : all(page, RecyclerView.class)) {
                    // Requires isShown as well, so a list hidden inside the page is skipped.
                    if (v.getId() == id && v.isShown()) return (RecyclerView) v;
                }
            }
        }
        // Fails the test when no page lines up, or when the current page has no shown list with
        // that id.
        throw new AssertionError("no list shown");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView findText(View root, String part) {
        for (TextView v : all(root, TextView.class)) {
            // Matches by substring and returns the first TextView, in depth-first order, whose
            // text contains the part, or null.
            if (v.getText().toString().contains(part)) return v;
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        // The first match in the order that all returns, or null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first with the parent before its children, so a matching root comes first in the
        // result.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

}
