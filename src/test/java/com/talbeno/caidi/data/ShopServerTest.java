/*
 * End-to-end checks of the server behaviour the app relies on. Each test takes the DataRepository
 * from the app's component and runs its calls blocking, so requests pass through the app's network
 * code to a ShopServer started once for the class. Helpers log in, turn a rejected call into its
 * JSON-RPC error, and fetch one page of a product search. The tests cover login and tokens, a logo
 * upload read back over HTTP, search paging and filters, a wallet-paid order, and a cart refresh
 * against the server's products.
 */
package com.talbeno.caidi.data;

import android.app.Application;

import com.segment.jsonrpc.JsonRPCError;
import com.segment.jsonrpc.JsonRPCErrorException;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.BusEvent.ActionType;
import com.talbeno.caidi.data.db.PreferenceStore;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.OrderProductInfo;
import com.talbeno.caidi.data.model.OrderStatus;
import com.talbeno.caidi.data.model.PageResult;
import com.talbeno.caidi.data.model.PayAndActivityInfo;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.util.AppUpdateUtils;
import com.talbeno.caidi.util.EncryptUtil;
import com.talbeno.caidi.util.FileUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import shopserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The server rules the app's jobs rest on, through the app's own DataRepository, Retrofit interfaces and JSON-RPC
 * converter, against the ShopServer stand-in on the port of the app's main_address setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiDiApplication.class)
public class ShopServerTest {

    /**
     * The mobile number of the account these tests expect the catalogue to hold; login() pairs it
     * with a password.
     */
    private static final String MOBILE = "13800000000";
    private static ShopServer server;
    private Application app;
    private DataRepository repo;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ShopServer(ShopServer.DEFAULT_PORT, new File("stubs/shopserver/catalogue.json")).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fails at once if the app's configured address and the local server differ, since every
        // call would otherwise go elsewhere.
        assertEquals(app.getString(R.string.main_address), server.address());
        // The repository comes from the app's component, so it reads and writes the same stored
        // token that the PreferenceStore used in the token test changes.
        repo = CaiDiApplication.get(app).getComponent().dataManager();
    }

    private User login(String password) {
        // The password is not sent as typed. The mobile number is put in front of it, the whole is
        // passed through EncryptUtil.md5, and that digest is what login receives.
        return repo.login(MOBILE, EncryptUtil.md5(MOBILE + password)).toBlocking().single();
    }

    private static JsonRPCError rpcError(Observable<?> call) {
        // Runs the call to completion. Only JsonRPCErrorException is caught, so any other failure,
        // such as a network error, propagates and fails the test as an error.
        try {
            call.toBlocking().single();
        } catch (JsonRPCErrorException e) {
            return e.getError();
        }
        // Reached only when the call emitted a value, meaning the server accepted it. fail()
        // throws, so the return below is never reached.
        fail("the server accepted the call");
        return null;
    }

    private PageResult<ProductAdapterEntity> search(String keywords, long categoryId, int start, int length) {
        // toBlocking().single() expects the search to emit exactly one page.
        return repo.searchProducts(keywords, categoryId, start, length, ActionType.SEARCH_PRODUCT).toBlocking().single();
    }

    private List<Long> ids(List<ProductAdapterEntity> entities) {
        List<Long> ids = new ArrayList<>();
        for (ProductAdapterEntity entity : entities) ids.add(entity.getProduct().productId());
        return ids;
    }

    @Test
    public void loginTakesTheRightPasswordOnly() {
        // A wrong password must give an error with some text and leave no token stored; while
        // logged out, getToken() yields an empty string rather than null.
        assertTrue(rpcError(repo.login(MOBILE, EncryptUtil.md5(MOBILE + "654321"))).message.length() > 0);
        assertEquals("", repo.getToken());

        User user = login("123456");
        assertFalse(repo.getToken().isEmpty());
        assertEquals(MOBILE, repo.getMobileNo());
        assertEquals(user.customerId().longValue(), repo.getCustomerId());
        assertEquals(Long.valueOf(20), user.points());
        // the new token passes on the token-requiring calls
        assertFalse(repo.getMessages().toBlocking().single().isEmpty());
    }

    @Test
    public void aMissingOrExpiredTokenGetsTheAppsTokenErrorText() {
        // the text the presenters compare error messages with (R.string.error_token)
        String tokenError = CaiDiApplication.getInstance().mTokenError;
        assertEquals(app.getString(R.string.error_token), tokenError);
        // anonymous: empty token, server from the first opened district
        assertEquals(tokenError, rpcError(repo.getMessages()).message);
        // Both a messages call and an orders call are checked, so the token rule holds for more
        // than one method.
        assertEquals(tokenError, rpcError(repo.getOrders(-1, "", "", 0, 5)).message);

        login("123456");
        // Overwrites the token the login just stored. The next call therefore carries a token the
        // server never issued and must fail with the same text as a missing token.
        new PreferenceStore(app).setToken("expired-token");
        assertEquals(tokenError, rpcError(repo.getWalletBalance()).message);
    }

    @Test
    public void anUploadedLogoIsServedBackByteForByte() throws IOException {
        login("123456");
        byte[] image = new byte[5000];
        // Seed 1 gives the same 5000 bytes on every run, so a failure repeats.
        new Random(1).nextBytes(image);
        File file = File.createTempFile("logo", ".jpg");
        Files.write(file.toPath(), image);
        repo.uploadLogo(FileUtils.getUploadPath(file.getPath())).toBlocking().single();
        // The new logo URL is read from the cached user, so the upload must also update the local
        // profile. first() takes the current value of a stream that may go on emitting.
        String logoUrl = repo.getCachedUser().toBlocking().first().logoUrl();
        // The stored URL goes through getImageAddress before being opened. readAllBytes needs Java
        // 9 or later.
        try (InputStream in = new URL(CaiDiApplication.getInstance().getImageAddress(logoUrl)).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void productSearchPagesByStartAndLength() {
        // Length 100 is taken to be enough to hold the whole catalogue in one page; the next line
        // checks this against recordsTotal.
        PageResult<ProductAdapterEntity> all = search("", -1, 0, 100);
        int total = all.getRecordsTotal();
        assertTrue(total > 5);
        assertEquals(total, all.getData().size());

        // as the list screens page: until start + page size reaches recordsTotal
        List<Long> paged = new ArrayList<>();
        int start = 0;
        // The loop advances by the rows returned, not by 5, so a short last page ends it. With a
        // total of 12, the starts are 0, 5 and 10, and the last page has min(5, 2) = 2 rows.
        while (start < total) {
            PageResult<ProductAdapterEntity> page = search("", -1, start, 5);
            assertEquals(start, page.getStart());
            assertEquals(5, page.getLength());
            assertEquals(total, page.getRecordsTotal());
            assertEquals(Math.min(5, total - start), page.getData().size());
            paged.addAll(ids(page.getData()));
            start += page.getData().size();
        }
        // Paging must not skip, repeat or reorder products compared with the single full list.
        assertEquals(ids(all.getData()), paged);

        // For category 11 with length 2, recordsTotal counts all 3 matches while the data holds
        // only the page's 2.
        PageResult<ProductAdapterEntity> leafy = search("", 11, 0, 2);
        assertEquals(3, leafy.getRecordsTotal());
        assertEquals(2, leafy.getData().size());
        for (ProductAdapterEntity e : leafy.getData()) assertEquals(Long.valueOf(11), e.getProduct().categoryId());

        // A keyword with category -1 searches the whole catalogue and must narrow it to the one
        // product whose name contains it.
        PageResult<ProductAdapterEntity> apples = search("苹果", -1, 0, 10);
        assertEquals(1, apples.getRecordsTotal());
        assertTrue(apples.getData().get(0).getProduct().productName().contains("苹果"));
    }

    @Test
    public void aCartOrderPaidFromTheWalletLowersTheBalance() {
        login("123456");
        Product greens = search("上海青", -1, 0, 1).getData().get(0).getProduct();
        // The cart is kept in the local database; placeOrder below receives only the lines built
        // from it.
        repo.addToCart(greens, 3, ActionType.CART_PRODUCT).toBlocking().single();

        // the order lines as the cart screen makes them from the checked rows
        List<OrderProductInfo> lines = new ArrayList<>();
        // getCartProducts(true, ...) refreshes against the server first, as the last test here
        // shows, so only products the server still has become order lines.
        for (ProductAdapterEntity e : repo.getCartProducts(true, ActionType.CART_PRODUCT).toBlocking().single()) {
            Product p = e.getProduct();
            // The quantity travels as a double in originalTotal, and originalAmount is price times
            // quantity. The final fields start at 0, and the server computes the final amount
            // checked below.
            lines.add(OrderProductInfo.builder().setProductId(p.productId()).setProductName(p.productName())
                    .setProductUnit(p.unit()).setProductPrice(p.newTotalPrice().doubleValue())
                    .setOriginalTotal((double) e.getNum()).setOriginalAmount(p.newTotalPrice().doubleValue() * e.getNum())
                    .setFinalTotal(0d).setFinalAmount(0d).setGift(false).setMiss(false).build());
        }
        PlaceOrderInfo placed = repo.placeOrder(AppUpdateUtils.getAppParams(app), lines).toBlocking().single();
        // The amount travels as a double, hence the 1e-9 tolerance: at a price of 2.5 for 3 units,
        // the expected amount is 7.5.
        assertEquals(greens.newTotalPrice().doubleValue() * 3, placed.finalAmount(), 1e-9);
        String serial = placed.orderNum();
        // A freshly placed order reads back with status -1, before any payment.
        assertEquals(Integer.valueOf(-1), repo.getOrder(serial).toBlocking().single().status());

        PayAndActivityInfo payInfo = repo.getPayInfo(false, serial).toBlocking().single();
        // The wallet pay type is taken from the server's pay settings and must equal the ordinal
        // of PayType.CAIDI_PAY, since the app maps these numbers to PayType by position.
        int walletPay = payInfo.payInfo().paySettings().caidiPay();
        assertEquals(PayType.CAIDI_PAY.ordinal(), walletPay);
        BigDecimal before = payInfo.balance();

        // Pays the full final amount from the wallet. The result map carries the updated order
        // under "order".
        Map<String, Object> result = repo.payOrder(serial, walletPay, 0, placed.finalAmount(), "", "明天 08:00-12:00",
                false).toBlocking().single();
        OrderInfo paid = (OrderInfo) result.get("order");
        assertEquals(Integer.valueOf(walletPay), paid.payType());
        // The paid order may be in any status from 1 to 3; the test accepts each of them.
        assertTrue(paid.status() >= 1 && paid.status() <= 3);
        // BigDecimal.compareTo ignores scale, so 42.5 and 42.50 match where equals would not. For
        // example, a balance of 50.00 with 7.5 paid must leave 42.50.
        assertEquals(0, before.subtract(BigDecimal.valueOf(placed.finalAmount())).compareTo(repo.getBalance()));
        // paid once only, and now listed among the orders awaiting delivery
        assertTrue(rpcError(repo.payOrder(serial, walletPay, 0, placed.finalAmount(), "", "", true)).message.length() > 0);
        // Today's date in the yyyy-MM-dd form that getOrders takes; with both ends set to today,
        // only orders from today are listed.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<OrderInfo> undelivered = repo.getOrders(OrderStatus.UNDELIVERED.ordinal(), today, today, 0, 100)
                .toBlocking().single().getData();
        boolean listed = false;
        // Because of |=, listed stays true once any order matches.
        for (OrderInfo o : undelivered) listed |= o.serialNumber().equals(serial);
        assertTrue(listed);
    }

    @Test
    public void refreshingTheCartDropsProductsTheServerNoLongerHas() {
        Product kept = search("菠菜", -1, 0, 1).getData().get(0).getProduct();
        // This id and name are expected to be absent from the catalogue, so the server has no such
        // product.
        Product gone = Product.builder().setProductId(987654L).setProductName("下架菜").setBaseUnit("斤").setUnit("斤")
                .setOldUnitPrice(BigDecimal.ONE).setNewUnitPrice(BigDecimal.ONE).setOldTotalPrice(BigDecimal.ONE)
                .setNewTotalPrice(BigDecimal.ONE).setCategoryId(11L).setSaleable(true).build();
        repo.addToCart(kept, 1, ActionType.CART_PRODUCT).toBlocking().single();
        repo.addToCart(gone, 2, ActionType.CART_PRODUCT).toBlocking().single();
        // Reading with false does not consult the server, so both rows are still there.
        assertEquals(2, repo.getCartProducts(false, ActionType.CART_PRODUCT).toBlocking().single().size());

        List<Long> expected = Collections.singletonList(kept.productId());
        // The refresh drops the unknown product. The second read, without a refresh, shows the
        // drop was saved and not just filtered out of the returned list.
        assertEquals(expected, ids(repo.getCartProducts(true, ActionType.CART_PRODUCT).toBlocking().single()));
        assertEquals(expected, ids(repo.getCartProducts(false, ActionType.CART_PRODUCT).toBlocking().single()));
    }
}
