/*
 * Robolectric tests of LocalDataStore, each with a new DatabaseHelper and its own RxBus. setUp
 * subscribes to the bus's cart and product-list events and records them in lists, so tests can
 * check what the store posts after each write as well as what it returns or reads back. Every
 * write is run to completion with toBlocking() before anything is read. tearDown unsubscribes and
 * closes the helper.
 */
package com.talbeno.caidi.data.db;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.Contact;
import com.talbeno.caidi.data.model.Location;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The database rules the repository rests on: user profile, cart rows and totals, search history. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataStoreTest {

    private DatabaseHelper helper;
    private LocalDataStore store;
    /**
     * Every CartInfo the store posts, oldest first. Tests read the last entry for the state after
     * their latest write.
     */
    private final List<CartInfo> cartEvents = new ArrayList<>();
    private final List<BusEvent.ProductListEvent> listEvents = new ArrayList<>();
    private Subscription cartSub, listSub;

    @Before
    public void setUp() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        RxBus bus = new RxBus();
        store = new LocalDataStore(helper, bus);
        // Both subscriptions are made before any store call, so no event posted during a test is
        // missed.
        cartSub = bus.toObservable(BusEvent.CartEvent.class).subscribe(new Action1<BusEvent.CartEvent>() {
            @Override
            public void call(BusEvent.CartEvent e) {
                cartEvents.add(e.cartInfo);
            }
        });
        listSub = bus.toObservable(BusEvent.ProductListEvent.class).subscribe(new Action1<BusEvent.ProductListEvent>() {
            @Override
            public void call(BusEvent.ProductListEvent e) {
                listEvents.add(e);
            }
        });
    }

    @After
    public void tearDown() {
        // Unsubscribing stops further events from reaching the lists, and closing the helper
        // releases the database before the next test.
        cartSub.unsubscribe();
        listSub.unsubscribe();
        helper.close();
    }

    private static User user(long id, String name, String balance) {
        // Every field is set, so the round trip in the profile test covers each stored value.
        return User.builder().setCustomerId(id).setCustomerName(name).setLogoUrl("http://img/1.png")
                .setContact(Contact.create("张三", "13800000000", "02088888888"))
                .setLocation(Location.builder().setProvince("广东").setCity("广州").setDistrict("天河").build())
                .setShippingAddress("天河路1号").setEnable(true).setFranchiseeId(7L)
                .setBalance(new BigDecimal(balance)).setPoints(30L).setServicePhone("4000000000").build();
    }

    private static Product product(long id, String price, boolean saleable) {
        // Old and new prices all take the one value, so totals follow the given price: product(1L,
        // "2.5", true) with 3 units adds 7.5.
        return Product.builder().setProductId(id).setProductName("菜" + id).setBaseUnit("斤").setUnit("斤")
                .setOldUnitPrice(new BigDecimal(price)).setNewUnitPrice(new BigDecimal(price))
                .setOldTotalPrice(new BigDecimal(price)).setNewTotalPrice(new BigDecimal(price))
                .setCategoryId(1L).setSaleable(saleable).build();
    }

    private ProductAdapterEntity cartRow(long id) {
        // Scans the stored cart in order and returns null when the id is not there.
        for (ProductAdapterEntity e : store.getCart().toBlocking().single()) {
            if (e.getProduct().productId() == id) return e;
        }
        return null;
    }

    private CartInfo totals() {
        return store.getCartInfo().toBlocking().single();
    }

    // ---- user profile

    @Test
    public void userProfileIsSavedAndReadBack() {
        // The second argument is stored as the user's password and read back through password().
        store.replaceUser(user(5L, "小店", "12.50"), "pw-hash");
        User read = store.loadUser();
        assertEquals(Long.valueOf(5L), read.customerId());
        assertEquals("小店", read.customerName());
        assertEquals("pw-hash", read.password());
        assertEquals("13800000000", read.contact().phoneNum1());
        assertEquals("广州", read.location().city());
        assertEquals("天河路1号", read.shippingAddress());
        assertEquals(Long.valueOf(7L), read.franchiseeId());
        assertEquals(0, new BigDecimal("12.50").compareTo(read.balance()));
        assertEquals(Long.valueOf(30L), read.points());
        // observeUser() first emits the stored user, equal to what loadUser() returns.
        assertEquals(read, store.observeUser().toBlocking().first());
    }

    @Test
    public void replacingTheUserKeepsOneRowAndUpdatesChangeIt() {
        store.replaceUser(user(5L, "旧", "1"), "a");
        // Replacing with a different customer makes that customer the one loaded; only one user is
        // kept at a time.
        store.replaceUser(user(6L, "新", "2"), "b");
        assertEquals(Long.valueOf(6L), store.loadUser().customerId());

        store.updateBalance(new BigDecimal("99.9"), 6L);
        // The token is written to the same field that replaceUser's second argument fills, so it
        // reads back through password().
        store.updateToken("token-2", 6L);
        store.updateLogoUrl("http://img/2.png", 6L);
        // The profile update changes the name, while the token from updateToken survives it, as
        // the asserts show.
        store.updateUserProfile(user(6L, "改名", "99.9"));
        User read = store.loadUser();
        assertEquals(0, new BigDecimal("99.9").compareTo(read.balance()));
        assertEquals("token-2", read.password());
        assertEquals("改名", read.customerName());

        // Only the points are checked here, although a balance of 5 is written too.
        store.updateBalanceAndPoints(new BigDecimal("5"), 80L, 6L);
        assertEquals(Long.valueOf(80L), store.loadUser().points());

        store.clearUser();
        assertNull(store.loadUser());
        // After clearUser, both the one-shot read and the stream's first emission are null.
        assertNull(store.observeUser().toBlocking().first());
    }

    // ---- cart

    @Test
    public void addingToTheCartStoresACheckedRowAndPostsTotals() {
        // changeCartNum sets the quantity rather than adding to it.
        store.changeCartNum(product(1L, "2.5", true), 3, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        store.changeCartNum(product(2L, "4", true), 1, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();

        ProductAdapterEntity row = cartRow(1L);
        assertTrue(row.isCart());
        assertTrue(row.isCheck());
        assertEquals(Integer.valueOf(3), row.getNum());
        CartInfo last = cartEvents.get(cartEvents.size() - 1);
        assertEquals(Integer.valueOf(2), last.allNum());
        assertEquals(Integer.valueOf(2), last.checkNum());
        // 11.5 = 2.5 × 3 + 4 × 1. allNum and checkNum count rows (2), not units (4).
        assertEquals(11.5, last.amount(), 1e-9);
        // The posted totals must equal a fresh read from getCartInfo().
        assertEquals(last, totals());

        // a new quantity replaces the stored one
        store.changeCartNum(product(1L, "2.5", true), 1, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        // Setting product 1 to 1 unit gives 2.5 × 1 + 4 × 1 = 6.5.
        assertEquals(6.5, totals().amount(), 1e-9);

        // The latest list event comes from that quantity change of product 1.
        BusEvent.ProductListEvent event = listEvents.get(listEvents.size() - 1);
        assertEquals(Long.valueOf(1L), event.entities.get(0).getProduct().productId());
        assertFalse(event.checked);
        assertTrue(event.isLast);
        assertTrue(event.notifyChange);
    }

    @Test
    public void uncheckedAndUnsaleableRowsAreLeftOutOfTheAmount() {
        store.changeCartNum(product(1L, "2.5", true), 2, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        store.changeCartNum(product(2L, "10", false), 1, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        // allNum counts both rows, enableNum only the saleable one, and the amount 5.0 = 2.5 × 2
        // leaves out the unsaleable 10.
        CartInfo info = totals();
        assertEquals(Integer.valueOf(2), info.allNum());
        assertEquals(Integer.valueOf(1), info.enableNum());
        assertEquals(Integer.valueOf(1), info.checkNum());
        assertEquals(5.0, info.amount(), 1e-9);

        // Unchecking all brings the checked count and amount to 0, yet the unsaleable row stays
        // checked, so checkAllProducts changes saleable rows only.
        store.checkAllProducts(false).toBlocking().single();
        assertEquals(Integer.valueOf(0), totals().checkNum());
        assertEquals(0.0, totals().amount(), 1e-9);
        assertTrue(cartRow(2L).isCheck());   // unsaleable rows keep their check

        ProductAdapterEntity one = cartRow(1L);
        // A row is changed in memory and written back with updateProduct; checking product 1 again
        // restores the amount to 5.0.
        one.setCheck(true);
        store.updateProduct(one).toBlocking().single();
        assertEquals(5.0, totals().amount(), 1e-9);
    }

    @Test
    public void removingFromTheCartDeletesPlainRowsAndKeepsFavorites() {
        Product fav = product(1L, "3", true);
        // Marking the product as a favourite first gives its row a reason to outlive its cart
        // state.
        store.updateFavorite(fav, true, BusEvent.ActionType.FAV_PRODUCT).toBlocking().single();
        store.changeCartNum(fav, 2, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        store.changeCartNum(product(2L, "4", true), 2, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        assertTrue(cartRow(1L).isFav());

        // Quantity 0 takes product 1 out of the cart. As a favourite, its row stays with isCart
        // false.
        store.changeCartNum(fav, 0, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        // Product 2 has no favourite mark, so its row is deleted. A new Product with the same id
        // is enough to remove it, so rows are matched by id.
        store.removeFromCart(Collections.singletonList(product(2L, "4", true)), BusEvent.ActionType.CART_PRODUCT).toBlocking().single();

        assertTrue(store.getCart().toBlocking().single().isEmpty());
        assertEquals(Integer.valueOf(0), totals().allNum());
        List<ProductAdapterEntity> favorites = store.getFavorites().toBlocking().single();
        assertEquals(1, favorites.size());
        assertFalse(favorites.get(0).isCart());
        // Only id 1 remains among the stored product ids.
        assertEquals(Arrays.asList(1L), store.getProductIds().toBlocking().single());
    }

    @Test
    public void refreshingTheCartDropsGoneProductsAndTakesNewPrices() {
        store.changeCartNum(product(1L, "2", true), 1, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        store.changeCartNum(product(2L, "3", true), 1, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        Map<Long, Product> server = new HashMap<>();
        server.put(1L, product(1L, "5", true));

        // The server map holds only product 1, priced at 5. Product 2 is dropped and product 1
        // takes the new price, so the amount is 5 × 1.
        List<ProductAdapterEntity> cart = store.refreshCart(server, BusEvent.ActionType.CART_PRODUCT).toBlocking().single();
        assertEquals(1, cart.size());
        assertEquals(0, new BigDecimal("5").compareTo(cart.get(0).getProduct().newTotalPrice()));
        assertEquals(5.0, totals().amount(), 1e-9);

        // saveProducts hands back the stored cart state with the new product
        List<ProductAdapterEntity> saved = store.saveProducts(Arrays.asList(product(1L, "6", true), product(3L, "1", true)),
                BusEvent.ActionType.CATEGORY_PRODUCT).toBlocking().single();
        assertTrue(saved.get(0).isCart());
        assertEquals(Integer.valueOf(1), saved.get(0).getNum());
        assertFalse(saved.get(1).isCart());
        assertEquals(6.0, totals().amount(), 1e-9);
    }

    // ---- search history

    @Test
    public void searchHistoryKeepsOneRowPerNameNewestFirst() throws InterruptedException {
        store.saveSearch("白菜").toBlocking().single();
        store.saveSearch("土豆").toBlocking().single();
        // Without the pause, all three saves could share one timestamp, and newest-first order
        // would not be fixed.
        TimeUnit.MILLISECONDS.sleep(1100);   // create_date has whole seconds
        // Saving a name again moves it to the front instead of adding a second row.
        store.saveSearch("白菜").toBlocking().single();

        assertEquals(Arrays.asList("白菜", "土豆"), store.searchProducts("").toBlocking().single());
        // A blank or space-only query lists the whole history.
        assertEquals(Arrays.asList("白菜", "土豆"), store.searchProducts("  ").toBlocking().single());
    }

    @Test
    public void searchHistoryMatchesPartOfTheNameAndForgetsDeletedOnes() {
        store.saveSearch("小白菜").toBlocking().single();
        store.saveSearch("白菜心").toBlocking().single();
        store.saveSearch("土豆").toBlocking().single();

        // The query matches anywhere in a name: one name has it at the end, the other at the
        // start.
        List<String> found = store.searchProducts("白菜").toBlocking().single();
        assertEquals(2, found.size());
        assertTrue(found.containsAll(Arrays.asList("小白菜", "白菜心")));

        // Deleting one name removes only that name from later matches.
        store.deleteSearch("小白菜").toBlocking().single();
        assertEquals(Collections.singletonList("白菜心"), store.searchProducts("白菜").toBlocking().single());
    }

    @Test
    public void searchHistoryTakesPercentAndUnderscoreAsPlainText() {
        store.saveSearch("5%苹果").toBlocking().single();
        store.saveSearch("50斤苹果").toBlocking().single();
        store.saveSearch("a_b").toBlocking().single();
        store.saveSearch("acb").toBlocking().single();

        // In SQL LIKE, % matches any run of characters and _ any single one. Read that way, "5%"
        // would also match the 50-unit name and "a_b" would also match "acb", so a single hit each
        // shows the query is matched as plain text.
        assertEquals(Collections.singletonList("5%苹果"), store.searchProducts("5%").toBlocking().single());
        assertEquals(Collections.singletonList("a_b"), store.searchProducts("a_b").toBlocking().single());
    }
}
