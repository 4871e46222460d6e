/*
 * Stores the app's local data in SQLite: the user profile, product rows that make up both the cart
 * and the favorites, and search history. Most access goes through a SqlBrite BriteDatabase. A
 * second database file is opened directly, only to read or delete a user. Every product method
 * that changes data works inside one transaction: it reads and writes product_info, recomputes the
 * cart totals with computeCartInfo, and posts a ProductListEvent and/or a CartEvent on the RxBus
 * before it emits to the subscriber. The Observable-returning methods are built with
 * Observable.create, so nothing runs until something subscribes.
 */
package com.talbeno.caidi.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.local.mapper.ProductMapper;
import com.talbeno.caidi.data.local.mapper.SearchMapper;
import com.talbeno.caidi.data.local.mapper.UserMapper;
import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.Contact;
import com.talbeno.caidi.data.model.Location;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.TextUtils2;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * SqlBrite store helper class, using RxJava.
 */
@Singleton
public class LocalDataStore {

    /**
     * SqlBrite wrapper over the helper's database. It runs every read and write on user_profile,
     * product_info and search_product, and it is the source of the change notifications that
     * observeUser listens to.
     */
    private final BriteDatabase mDb;
    /**
     * Bus that receives the ProductListEvent and CartEvent posts made after product changes, so
     * other parts of the app can refresh.
     */
    private final RxBus eventBus;

    /**
     * Directly opened database used only by getUser and deleteUser. It is null when the file did
     * not exist at construction time, and it is never reopened later.
     */
    private SQLiteDatabase db;
    /**
     * Directory that holds the directly opened database, set once in the constructor. With a data
     * directory of /data, the path starts with /data/data/ and ends with the databases/ folder.
     */
    private String dbPath = "";

    /**
     * Injected as a singleton, so all callers share one BriteDatabase, one bus and the same
     * directly opened database handle.
     */
    @Inject
    public LocalDataStore(DatabaseHelper dbHelper, RxBus eventBus) {
        SqlBrite sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
            @Override
            public void log(String message) {
                // The logger only gets messages while SqlBrite logging is on, and the constructor
                // turns it off.
                Log.d("caidi", "sqlLog: >>>>" + message);
            }
        });
        // The io scheduler passed here is where SqlBrite delivers query notifications for
        // createQuery, which observeUser relies on.
        this.mDb = sqlBrite.wrapDatabaseHelper(dbHelper, Schedulers.io());
        this.mDb.setLoggingEnabled(false);
        this.eventBus = eventBus;

        // legacy database left by an older version of the app
        dbPath = "/data" + Environment.getDataDirectory().getAbsolutePath()
                + "/com.talbeno.caidi/databases/";
        // Full path of the file that must exist for db to be opened.
        String dbFilePath = dbPath + "cd.db";
        File dbFile = new File(dbFilePath);
        // The legacy database is opened only when its file exists. Otherwise db stays null, and
        // getUser and deleteUser return at once. It is opened read-write, so deleteUser can
        // write.
        if (dbFile.exists()) {
            db = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    // user
    public void replaceUser(User user, String password) {
        // The delete and the insert share one transaction, so user_profile is left holding only
        // the given user. Observers of the table get the change once, when the transaction ends.
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            mDb.delete("user_profile", null);
            mDb.insert("user_profile", UserMapper.toContentValues(user, password));

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Reads the first row of the directly opened table and maps columns by their position in the
     * projection. For example, index 6 (contentName) becomes the contact name, 8 (mobile) the
     * first phone, 2 (token) the password, and 9 and 10 (wallet, points) are parsed from text.
     * Returns null when the database is absent, the table is empty, or any exception is thrown.
     */
    public User getUser() {
        User user = null;
        if (db == null) {
            return user;
        }
        db.beginTransaction();
        try {
            Cursor cursor = db.query("com_talbeno_caidi_entity_UserEntity",
                    new String[]{"customerId", "name", "token", "province", "city",
                            "district", "contentName", "shipAddress", "mobile", "wallet",
                            "points", "logourl"},
                    null, null, null, null, null);
            // On an empty result moveToFirst does nothing and getCount is 0, so no column is read.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                Contact contact = Contact.builder()
                        .setContactName(cursor.getString(6))
                        .setPhoneNum1(cursor.getString(8))
                        .setPhoneNum2("")
                        .build();

                Location location = Location.builder()
                        .setProvince(cursor.getString(3))
                        .setCity(cursor.getString(4))
                        .setDistrict(cursor.getString(5))
                        .build();

                // Fields with no source column get fixed values: enabled is true, franchisee id is
                // -1, and the service phone and second phone are empty strings.
                user = User.builder()
                        .setCustomerId(cursor.getLong(0))
                        .setCustomerName(cursor.getString(1))
                        .setLogoUrl(cursor.getString(11))
                        .setContact(contact)
                        .setLocation(location)
                        .setShippingAddress(cursor.getString(7))
                        .setEnable(true)
                        .setFranchiseeId(-1L)
                        .setPassword(cursor.getString(2))
                        .setBalance(TextUtils2.parseBigDecimal(cursor.getString(9)))
                        .setPoints(TextUtils2.parseLong(cursor.getString(10)))
                        .setServicePhone("")
                        .build();
            }

            cursor.close();
            // Marking success only after the read means any exception skips this line. The
            // transaction then ends in finally without being committed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Returning from the catch still runs finally, so endTransaction is called on this
            // path too.
            return null;
        } finally {
            db.endTransaction();
        }
        return user;
    }

    /**
     * Deletes every user_profile row in one transaction, leaving observeUser to emit its null
     * default.
     */
    public void clearUser() {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            mDb.delete("user_profile", null);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Empties the user table in the directly opened database. It does nothing when that database
     * was not found, and it swallows any exception, so callers get no error signal.
     */
    public void deleteUser() {
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            db.delete("com_talbeno_caidi_entity_UserEntity", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The token goes through the password mapper, which fits getUser filling the password field
     * from the token column. Only rows whose customer_id matches are changed; an unknown id
     * changes nothing.
     */
    public void updateToken(String token, long customerId) {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            mDb.update("user_profile", UserMapper.passwordToContentValues(token),
                    "customer_id = ?", String.valueOf(customerId));

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Reads the stored balance from the first user_profile row, with no customer filter, and
     * writes only when the value really differs. That avoids a needless write and the change
     * notification it would cause.
     */
    public void updateBalance(BigDecimal balance, long customerId) {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            Cursor cursor = mDb.query("SELECT " + "customer_balanc" + " FROM user_profile");
            // On a fresh cursor moveToNext lands on the first row, if there is one.
            cursor.moveToNext();
            // With no row the previous balance counts as zero, so any nonzero balance leads to an
            // update call. That update then matches no customer and changes nothing.
            BigDecimal balanceBefore = BigDecimal.ZERO;
            if (cursor.getCount() > 0) {
                balanceBefore = TextUtils2.parseBigDecimal(cursor.getString(0));
            }
            cursor.close();

            // compareTo ignores scale. For example, 10.0 and 10.00 compare equal and no update
            // happens, whereas equals would treat them as different.
            if (balance.compareTo(balanceBefore) != 0) {
                mDb.update("user_profile", UserMapper.balanceToContentValues(balance), "customer_id = ?", String.valueOf(customerId));
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Same read-compare-write pattern as updateBalance, extended to points. The update runs if
     * either value changed. For example, a stored balance of 5.50 with 100 points, given 5.5 and
     * 120, writes both new values.
     */
    public void updateBalanceAndPoints(BigDecimal balance, Long points, long customerId) {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            Cursor cursor = mDb.query("SELECT " + "customer_balanc" + "," + "customer_points" + " FROM user_profile");
            cursor.moveToNext();
            BigDecimal balanceBefore = BigDecimal.ZERO;
            Long pointsBefore = 0L;
            if (cursor.getCount() > 0) {
                balanceBefore = TextUtils2.parseBigDecimal(cursor.getString(0));
                // Points are read as an integer column, unlike the balance, which is parsed from
                // text.
                pointsBefore = cursor.getLong(1);
            }
            cursor.close();

            // points is compared with equals on Long, so it is unboxed and compared by value, not
            // by identity.
            if (balance.compareTo(balanceBefore) != 0 || !points.equals(pointsBefore)) {
                mDb.update("user_profile", UserMapper.balanceAndPointsToContentValues(balance, points), "customer_id = ?", String.valueOf(customerId));
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public void updateLogoUrl(String logoUrl, long customerId) {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            mDb.update("user_profile", UserMapper.logoUrlToContentValues(logoUrl), "customer_id = ?", String.valueOf(customerId));

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Rewrites the whole profile row for user.customerId() but keeps the stored password. It reads
     * the password first and passes it back to the mapper, because the User given here may not
     * carry it.
     */
    public void updateUserProfile(User user) {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        try {
            Cursor cursor = mDb.query("SELECT " + "customer_password" + " FROM user_profile");
            cursor.moveToNext();
            // Empty when no row exists. The update that follows then matches nothing anyway.
            String password = "";
            if (cursor.getCount() > 0) {
                password = cursor.getString(0);
            }
            cursor.close();

            mDb.update("user_profile", UserMapper.toContentValues(user, password), "customer_id = ?", String.valueOf(user.customerId()));

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Re-runs the query each time user_profile changes and emits the mapped User. When the table
     * has no rows it emits null, the default given to mapToOneOrDefault.
     */
    public Observable<User> observeUser() {
        return mDb.createQuery("user_profile", "SELECT * FROM user_profile")
                .mapToOneOrDefault(new Func1<Cursor, User>() {
                    @Override
                    public User call(Cursor cursor) {
                        User user = UserMapper.fromCursor(cursor);
                        cursor.close();
                        return user;
                    }
                }, null);
    }

    /**
     * Synchronous read of the first user_profile row inside a transaction. It returns null when
     * the table is empty or the read fails before mapping.
     */
    public User loadUser() {
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        User user = null;
        try {
            Cursor cursor = mDb.query("SELECT * FROM user_profile");
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                user = UserMapper.fromCursor(cursor);
            }
            cursor.close();
            transaction.markSuccessful();
        } catch (Throwable throwable) {
            // any failure yields the user read so far
        }
        // The transaction is ended after the try/catch, so it ends whether or not the read
        // succeeded.
        transaction.end();

        return user;
    }

    // product
    public Observable<List<ProductAdapterEntity>> saveProducts(final List<Product> products, final BusEvent.ActionType actionType) {
        // Merges fresh product data into existing rows without adding new rows. For each input
        // product that already has a row and differs from the stored copy, the stored flags are
        // kept, the product is swapped in and the row is updated. Products with no row are wrapped
        // in a new entity, returned but not saved. The result keeps the input order, with one
        // entry per input product.
        return Observable.create(new Observable.OnSubscribe<List<ProductAdapterEntity>>() {
            @Override
            public void call(Subscriber<? super List<ProductAdapterEntity>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    List<ProductAdapterEntity> productEntityList = new ArrayList<>();

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        for (Product product : products) {
                            // Looks up the stored row for this product id. When no row exists, the
                            // product is only wrapped, not inserted.
                            Cursor cursor = mDb.query("SELECT * FROM product_info WHERE product_id = '" + product.productId() + "'");
                            cursor.moveToFirst();
                            if (cursor.getCount() > 0) {
                                ProductAdapterEntity productItemBefore = ProductMapper.fromCursor(cursor);
                                // Relies on Product equality. An identical product leaves the row
                                // untouched and returns it with its stored flags.
                                if (!productItemBefore.getProduct().equals(product)) {

                                    // A row that was stored as not saleable comes back checked, so
                                    // if the new data makes it saleable it counts as selected in
                                    // computeCartInfo. If it stays unsaleable, the check has no
                                    // effect on the totals, because they count only saleable rows.
                                    if (!productItemBefore.getProduct().saleable()) {
                                        productItemBefore.setCheck(true);
                                    }

                                    productItemBefore.setProduct(product);

                                    mDb.update("product_info", ProductMapper.toContentValues(productItemBefore, false), "product_id = ?", String.valueOf(productItemBefore.getProduct().productId()));
                                }

                                productEntityList.add(productItemBefore);
                            } else {
                                ProductAdapterEntity productAdapterEntity = new ProductAdapterEntity(product);
                                productEntityList.add(productAdapterEntity);
                            }

                            cursor.close();
                        }

                        // Totals are computed after the updates but before the commit. The
                        // transaction is still open on this connection, so they already include
                        // these writes.
                        CartInfo cartInfo = computeCartInfo();

                        eventBus.post(BusEvent.ProductListEvent.create(productEntityList, actionType, true, false, false));
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        // Emitted before markSuccessful. Subscribers get the list while the
                        // transaction is still open.
                        subscriber.onNext(productEntityList);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Emits every row with is_cart = 1: saleable rows first, then checked ones, then newest
     * create_date first. It also posts the current cart totals on the bus.
     */
    public Observable<List<ProductAdapterEntity>> getCart() {
        return Observable.create(new Observable.OnSubscribe<List<ProductAdapterEntity>>() {
            @Override
            public void call(Subscriber<? super List<ProductAdapterEntity>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    List<ProductAdapterEntity> productEntityList = new ArrayList<>();

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        Cursor cursor = mDb.query("SELECT * FROM product_info WHERE is_cart = 1 ORDER BY saleable desc, is_check desc, create_date desc");
                        while (cursor.moveToNext()) {
                            productEntityList.add(ProductMapper.fromCursor(cursor));
                        }
                        cursor.close();

                        CartInfo cartInfo = computeCartInfo();
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        subscriber.onNext(productEntityList);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Sets the cart quantity of a product to numChanged; the value is stored as it is, not added
     * to the old one. If a row exists and numChanged is 0 or less, a favorited row stays with
     * cart, check and quantity cleared, and any other row is deleted. If numChanged is positive
     * the row is put in the cart and checked. If no row exists, one is inserted in the cart and
     * checked, whatever numChanged is. For example, numChanged 3 on an unknown product inserts it
     * with quantity 3.
     */
    public Observable<String> changeCartNum(final Product product, final int numChanged, final BusEvent.ActionType actionType) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        ProductAdapterEntity productEntity = new ProductAdapterEntity();
                        productEntity.setProduct(product);
                        productEntity.setNum(numChanged);

                        // Only the favorite flag is read back. The other flags come from this
                        // call, and the product comes from the argument.
                        Cursor cursor = mDb.query("SELECT product_id,is_fav FROM product_info WHERE product_id = '" + productEntity.getProduct().productId() + "'");
                        cursor.moveToNext();
                        if (cursor.getCount() > 0) {
                            productEntity.setFav(cursor.getInt(1) == 1);

                            if (numChanged <= 0) {
                                if (productEntity.isFav()) {

                                    productEntity.setCart(false);
                                    productEntity.setCheck(false);
                                    productEntity.setNum(0);

                                    mDb.update("product_info", ProductMapper.toContentValues(productEntity, true), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                } else {
                                    mDb.delete("product_info", "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                }
                            } else {
                                productEntity.setCart(true);
                                productEntity.setCheck(true);

                                mDb.update("product_info", ProductMapper.toContentValues(productEntity, true), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                            }
                        } else {
                            productEntity.setCart(true);
                            productEntity.setCheck(true);
                            productEntity.setFav(false);

                            mDb.insert("product_info", ProductMapper.toContentValues(productEntity, true));
                        }

                        cursor.close();

                        CartInfo cartInfo = computeCartInfo();

                        // Posts a one-element list holding the entity as written. The three
                        // boolean flags differ from those used by saveProducts.
                        eventBus.post(BusEvent.ProductListEvent.create(Arrays.asList(productEntity), actionType, false, true, true));
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        // Emits a fixed message string once the work is done.
                        subscriber.onNext("操作成功");

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Takes each product out of the cart. A stored favorite keeps its row with cart, check and
     * quantity cleared; any other stored row is deleted. Products with no row are returned with
     * every flag false, and nothing is written for them. The result has one entity per input
     * product, in input order.
     */
    public Observable<List<ProductAdapterEntity>> removeFromCart(final List<Product> productList, final BusEvent.ActionType actionType) {
        return Observable.create(new Observable.OnSubscribe<List<ProductAdapterEntity>>() {
            @Override
            public void call(Subscriber<? super List<ProductAdapterEntity>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        List<ProductAdapterEntity> productEntityList = new ArrayList<>();
                        for (Product product : productList) {
                            ProductAdapterEntity productEntity = new ProductAdapterEntity();
                            productEntity.setProduct(product);
                            productEntity.setCart(false);
                            productEntity.setCheck(false);
                            productEntity.setNum(0);
                            productEntity.setFav(false);

                            // Only is_fav decides whether the row is kept or deleted; the stored
                            // cart state is not consulted.
                            Cursor cursor = mDb.query("SELECT product_id,is_fav FROM product_info WHERE product_id = '" + product.productId() + "'");
                            cursor.moveToNext();
                            if (cursor.getCount() > 0) {
                                boolean fav = false;
                                if (cursor.getInt(1) == 1) {
                                    fav = true;
                                }
                                productEntity.setFav(fav);

                                if (productEntity.isFav()) {
                                    mDb.update("product_info", ProductMapper.toContentValues(productEntity, true), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                } else {
                                    mDb.delete("product_info", "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                }
                            }

                            cursor.close();

                            productEntityList.add(productEntity);
                        }

                        CartInfo cartInfo = computeCartInfo();

                        eventBus.post(BusEvent.ProductListEvent.create(productEntityList, actionType, false, true, true));
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        subscriber.onNext(productEntityList);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Like removeFromCart, but it works from product ids and reads the full stored row, so the
     * other stored columns survive on favorites. Ids with no row are skipped and do not appear in
     * the posted list. The events are posted only when at least one row was found.
     */
    public Observable<String> removeProducts(final String result, final List<Long> productIdList) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        List<ProductAdapterEntity> productEntityList = new ArrayList<>();
                        for (Long productId : productIdList) {
                            Cursor cursor = mDb.query("SELECT * FROM product_info WHERE product_id = '" + productId + "'");
                            cursor.moveToNext();
                            if (cursor.getCount() > 0) {
                                ProductAdapterEntity productEntity = ProductMapper.fromCursor(cursor);
                                productEntity.setCart(false);
                                productEntity.setCheck(false);
                                productEntity.setNum(0);

                                boolean isFav = productEntity.isFav();
                                // Sets the favorite flag to the value it already has; the flag
                                // read from the row decides the branch below.
                                productEntity.setFav(isFav);

                                if (isFav) {
                                    mDb.update("product_info", ProductMapper.toContentValues(productEntity, true), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                } else {
                                    mDb.delete("product_info", "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                }

                                productEntityList.add(productEntity);
                            }
                            cursor.close();
                        }

                        if(productEntityList.size() > 0){
                            CartInfo cartInfo = computeCartInfo();

                            // Always posted with ActionType.ALL, not with an action type from the
                            // caller.
                            eventBus.post(BusEvent.ProductListEvent.create(productEntityList, BusEvent.ActionType.ALL, false, true, true));
                            eventBus.post(BusEvent.CartEvent.create(cartInfo));
                        }

                        // Emits the caller's result string as it was given, whether or not any row
                        // matched.
                        subscriber.onNext(result);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Writes the entity's current state over the row with the same product id. If no such row
     * exists, nothing changes. Only the cart totals are posted; no ProductListEvent is sent.
     */
    public Observable<String> updateProduct(final ProductAdapterEntity productEntity) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        mDb.update("product_info", ProductMapper.toContentValues(productEntity, true), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));

                        CartInfo cartInfo = computeCartInfo();
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        subscriber.onNext("操作成功");

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Brings cart rows in line with fresh server data in productMap, keyed by product id. A cart
     * row whose id is missing or invalid in the map is deleted, even if it is also a favorite. A
     * row whose product changed gets the new product and is checked exactly when it is saleable.
     * For example, with cart ids 1, 2 and 3 and a map holding a changed, unsaleable 1 and an
     * unchanged 2: row 3 is deleted, row 1 is updated and unchecked, and row 2 is returned as it
     * was.
     */
    public Observable<List<ProductAdapterEntity>> refreshCart(final Map<Long, Product> productMap, final BusEvent.ActionType actionType) {
        return Observable.create(new Observable.OnSubscribe<List<ProductAdapterEntity>>() {
            @Override
            public void call(Subscriber<? super List<ProductAdapterEntity>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        List<ProductAdapterEntity> productEntityList = new ArrayList<>();
                        Cursor cursor = mDb.query("SELECT * FROM product_info WHERE is_cart = 1");
                        while (cursor.moveToNext()) {
                            ProductAdapterEntity productEntity = ProductMapper.fromCursor(cursor);
                            Product productItem = productMap.get(productEntity.getProduct().productId());
                            if (CheckUtils.isInvalid(productItem)) {
                                mDb.delete("product_info", "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                continue;
                            }
                            if (!productItem.equals(productEntity.getProduct())) {

                                productEntity.setProduct(productItem);

                                if (productItem.saleable()) {
                                    productEntity.setCheck(true);
                                } else {
                                    productEntity.setCheck(false);
                                }

                                mDb.update("product_info", ProductMapper.toContentValues(productEntity, false), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                            }
                            productEntityList.add(productEntity);
                        }
                        cursor.close();

                        CartInfo cartInfo = computeCartInfo();

                        // The posted list keeps the unsorted query order and leaves out deleted
                        // rows.
                        eventBus.post(BusEvent.ProductListEvent.create(productEntityList, actionType, true, true, true));
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        List<ProductAdapterEntity> productEntityList2 = new ArrayList<>();
                        // Queried again with the cart ordering, so the subscriber gets rows sorted
                        // the same way as getCart, now with the updates applied.
                        Cursor cursor2 = mDb.query("SELECT * FROM product_info WHERE is_cart = 1 ORDER BY saleable desc, is_check desc, create_date desc");
                        while (cursor2.moveToNext()) {
                            productEntityList2.add(ProductMapper.fromCursor(cursor2));
                        }
                        cursor2.close();

                        subscriber.onNext(productEntityList2);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Checks or unchecks every saleable cart row. Unsaleable rows keep their is_check value, which
     * computeCartInfo ignores anyway. The boolean is stored as 1 or 0, which is what the "= 1"
     * filters elsewhere expect.
     */
    public Observable<String> checkAllProducts(final boolean isCheck) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        ContentValues values = new ContentValues();
                        values.put("is_check", isCheck);
                        mDb.update("product_info", values, "saleable = ? AND is_cart = ?", "1", "1");

                        CartInfo cartInfo = computeCartInfo();
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        subscriber.onNext("操作成功");

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Computes cart totals inside a transaction and emits them without posting any bus event.
     */
    public Observable<CartInfo> getCartInfo() {
        return Observable.create(new Observable.OnSubscribe<CartInfo>() {
            @Override
            public void call(Subscriber<? super CartInfo> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        CartInfo cartInfo = computeCartInfo();
                        subscriber.onNext(cartInfo);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Totals over the rows with is_cart = 1. allNum counts every such row, enableNum the saleable
     * ones, checkNum those both saleable and checked, and the amount sums price times quantity
     * over those last rows, as a double. For example, rows (checked, 2.5, 4, saleable), (checked,
     * 10, 1, not saleable) and (unchecked, 3, 2, saleable) give allNum 3, enableNum 2, checkNum 1
     * and amount 10.0.
     */
    private CartInfo computeCartInfo() {
        boolean isChecked = false;
        double totalPrice = 0D;
        int allNum = 0;
        int enableNum = 0;
        int checkedNum = 0;

        Cursor cursor = mDb.query("SELECT is_check,new_total_price,number,saleable FROM product_info WHERE is_cart = 1");
        // allNum comes from the cursor count, so it includes rows that the loop below leaves out
        // of the other counts.
        allNum = cursor.getCount();
        while (cursor.moveToNext()) {
            isChecked = cursor.getInt(0) == 1;
            double price = cursor.getDouble(1);
            int num = cursor.getInt(2);
            boolean enable = cursor.getInt(3) == 1;

            if (enable) {
                enableNum++;
                if (isChecked) {
                    checkedNum++;

                    totalPrice += price * num;
                }
            }
        }
        cursor.close();

        return CartInfo.builder()
                .setAllNum(allNum)
                .setEnableNum(enableNum)
                .setCheckNum(checkedNum)
                .setAmount(totalPrice)
                .build();
    }

    // search
    public Observable<List<String>> searchProducts(final String keyword) {
        // Lists search history names, newest create_date first. Without a valid keyword it returns
        // every stored name. With one it returns names that end with, contain or start with the
        // keyword, using LIKE, which SQLite compares case-insensitively for ASCII letters.
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    List<String> searchNameList = new ArrayList<>();

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        String[] args = new String[0];
                        StringBuffer sql = new StringBuffer("SELECT * FROM search_product");
                        if (CheckUtils.isValidKeyword(keyword)) {
                            sql.append(" WHERE ( ");
                            sql.append("search_name like ? escape '/' ");
                            sql.append(" or search_name like ? escape '/' ");
                            sql.append(" or search_name like ? escape '/' )");
                            // '/' is the declared escape character, so it is doubled first, then %
                            // and _ are escaped so they match literally. For example, 50%_a/b
                            // becomes 50/%/_a//b.
                            String escaped = keyword.replace("/", "//").replace("%", "/%").replace("_", "/_");
                            args = new String[]{"%" + escaped, "%" + escaped + "%", escaped + "%"};
                        }
                        sql.append(" ORDER BY create_date desc");

                        // Arguments bind in order to the three placeholders. With no keyword the
                        // array is empty and the SQL has no placeholders.
                        Cursor cursor = mDb.query(sql.toString(), args);
                        while (cursor.moveToNext()) {
                            searchNameList.add(SearchMapper.readSearchName(cursor));
                        }
                        cursor.close();

                        subscriber.onNext(searchNameList);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Deleting any rows with the same name before the insert means a repeated search is kept once,
     * as the newly inserted row. The saved name is emitted back.
     */
    public Observable<String> saveSearch(final String searchName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        mDb.delete("search_product", "search_name = ?", searchName);

                        mDb.insert("search_product", SearchMapper.toContentValues(searchName));

                        subscriber.onNext(searchName);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Removes every history row whose name matches exactly and emits the name, even when no row
     * matched.
     */
    public Observable<String> deleteSearch(final String searchName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        mDb.delete("search_product", "search_name = ?", searchName);

                        subscriber.onNext(searchName);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    // favorite
    public Observable<String> updateFavorite(final Product product, final boolean isFav, final BusEvent.ActionType actionType) {
        // Sets the favorite flag of a product and keeps any cart state already stored. An existing
        // row that is in the cart or now favorited is updated; one that is neither is deleted.
        // When no row exists, one is inserted with the given flag and no cart state. Only a
        // ProductListEvent is posted; cart totals are not recomputed, since the cart fields are
        // not changed.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        ProductAdapterEntity productEntity = new ProductAdapterEntity();
                        productEntity.setProduct(product);
                        productEntity.setFav(isFav);
                        productEntity.setNum(0);
                        productEntity.setCart(false);
                        productEntity.setCheck(false);

                        // Reads the stored cart, check and quantity so they can be carried over
                        // instead of reset to the defaults set above.
                        Cursor cursor = mDb.query("SELECT product_id,is_cart,is_check,number FROM product_info WHERE product_id = '" + productEntity.getProduct().productId() + "'");
                        cursor.moveToNext();
                        if (cursor.getCount() > 0) {
                            boolean isCart = false;
                            boolean isCheck = false;

                            if (cursor.getInt(1) == 1) {
                                isCart = true;
                            }
                            if (cursor.getInt(2) == 1) {
                                isCheck = true;
                            }
                            int num = cursor.getInt(3);

                            productEntity.setNum(num);
                            productEntity.setCart(isCart);
                            productEntity.setCheck(isCheck);

                            // Favorited rows are written with the true mapper variant and
                            // cart-only rows with the false variant.
                            if (isCart || productEntity.isFav()) {
                                if (productEntity.isFav()) {
                                    mDb.update("product_info", ProductMapper.toContentValues(productEntity, true), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                } else {
                                    mDb.update("product_info", ProductMapper.toContentValues(productEntity, false), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                }
                            } else {
                                mDb.delete("product_info", "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                            }

                        } else {
                            mDb.insert("product_info", ProductMapper.toContentValues(productEntity, true));
                        }

                        cursor.close();

                        eventBus.post(BusEvent.ProductListEvent.create(Arrays.asList(productEntity), actionType, false, false, false));

                        subscriber.onNext("操作成功");

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Emits every row with is_fav = 1 in the same order as the cart listing, and also posts the
     * current cart totals.
     */
    public Observable<List<ProductAdapterEntity>> getFavorites() {
        return Observable.create(new Observable.OnSubscribe<List<ProductAdapterEntity>>() {
            @Override
            public void call(Subscriber<? super List<ProductAdapterEntity>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    List<ProductAdapterEntity> productEntityList = new ArrayList<>();

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        Cursor cursor = mDb.query("SELECT * FROM product_info WHERE is_fav = 1 ORDER BY saleable desc, is_check desc, create_date desc");
                        while (cursor.moveToNext()) {
                            productEntityList.add(ProductMapper.fromCursor(cursor));
                        }
                        cursor.close();

                        CartInfo cartInfo = computeCartInfo();
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        subscriber.onNext(productEntityList);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Same reconciliation as refreshCart, but over favorited rows. A favorite missing from
     * productMap is deleted, even if it is also in the cart. A changed product is checked exactly
     * when it is saleable, and the subscriber gets a re-sorted query after the updates.
     */
    public Observable<List<ProductAdapterEntity>> refreshFavorites(final Map<Long, Product> productMap, final BusEvent.ActionType actionType) {
        return Observable.create(new Observable.OnSubscribe<List<ProductAdapterEntity>>() {
            @Override
            public void call(Subscriber<? super List<ProductAdapterEntity>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        List<ProductAdapterEntity> productEntityList = new ArrayList<>();
                        Cursor cursor = mDb.query("SELECT * FROM product_info WHERE is_fav = 1");
                        while (cursor.moveToNext()) {
                            ProductAdapterEntity productEntity = ProductMapper.fromCursor(cursor);
                            Product productItem = productMap.get(productEntity.getProduct().productId());
                            if (CheckUtils.isInvalid(productItem)) {
                                mDb.delete("product_info", "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                continue;
                            }
                            if (!productItem.equals(productEntity.getProduct())) {

                                productEntity.setProduct(productItem);

                                if (productItem.saleable()) {
                                    productEntity.setCheck(true);
                                } else {
                                    productEntity.setCheck(false);
                                }

                                mDb.update("product_info", ProductMapper.toContentValues(productEntity, false), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                            }
                            productEntityList.add(productEntity);
                        }
                        cursor.close();

                        CartInfo cartInfo = computeCartInfo();

                        // Posted with different flags from refreshCart, but it still carries the
                        // unsorted list without the deleted rows.
                        eventBus.post(BusEvent.ProductListEvent.create(productEntityList, actionType, true, false, false));
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        List<ProductAdapterEntity> productEntityList2 = new ArrayList<>();
                        Cursor cursor2 = mDb.query("SELECT * FROM product_info WHERE is_fav = 1 ORDER BY saleable desc, is_check desc, create_date desc");
                        while (cursor2.moveToNext()) {
                            productEntityList2.add(ProductMapper.fromCursor(cursor2));
                        }
                        cursor2.close();

                        subscriber.onNext(productEntityList2);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Emits the id of every stored product row, whether cart, favorite or both, in the order the
     * query returns them.
     */
    public Observable<List<Long>> getProductIds() {
        return Observable.create(new Observable.OnSubscribe<List<Long>>() {
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    List<Long> productIdList = new ArrayList<>();

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        Cursor cursor = mDb.query("SELECT product_id FROM product_info");
                        while (cursor.moveToNext()) {
                            productIdList.add(cursor.getLong(0));
                        }
                        cursor.close();

                        subscriber.onNext(productIdList);

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

    /**
     * Applies the refreshCart reconciliation to every product_info row, whatever its flags. Ids
     * missing or invalid in productMap are deleted, and changed products are replaced with
     * is_check set to saleable. It emits a fixed message string instead of the list; the list is
     * only posted on the bus.
     */
    public Observable<String> refreshAllProducts(final Map<Long, Product> productMap, final BusEvent.ActionType actionType) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {

                    BriteDatabase.Transaction transaction = mDb.newTransaction();
                    try {
                        List<ProductAdapterEntity> productEntityList = new ArrayList<>();
                        Cursor cursor = mDb.query("SELECT * FROM product_info");
                        while (cursor.moveToNext()) {
                            ProductAdapterEntity productEntity = ProductMapper.fromCursor(cursor);
                            Product productItem = productMap.get(productEntity.getProduct().productId());
                            if (CheckUtils.isInvalid(productItem)) {
                                mDb.delete("product_info", "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                                continue;
                            }
                            if (!productItem.equals(productEntity.getProduct())) {
                                productEntity.setProduct(productItem);

                                if (productItem.saleable()) {
                                    productEntity.setCheck(true);
                                } else {
                                    productEntity.setCheck(false);
                                }

                                mDb.update("product_info", ProductMapper.toContentValues(productEntity, false), "product_id = ?", String.valueOf(productEntity.getProduct().productId()));
                            }
                            productEntityList.add(productEntity);
                        }
                        cursor.close();

                        CartInfo cartInfo = computeCartInfo();

                        // The third flag is true here, while refreshFavorites passes false and
                        // refreshCart passes true.
                        eventBus.post(BusEvent.ProductListEvent.create(productEntityList, actionType, true, false, true));
                        eventBus.post(BusEvent.CartEvent.create(cartInfo));

                        cursor.close();

                        subscriber.onNext("更新成功");

                        transaction.markSuccessful();
                        subscriber.onCompleted();
                    } finally {
                        transaction.end();
                    }
                }
            }
        });
    }

}
