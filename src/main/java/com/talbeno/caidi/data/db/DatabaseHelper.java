/*
 * Opens the app's SQLite database file at schema version 1 and builds its three tables the first
 * time the file is created: the user profile, cached products, and the search history. The class
 * is a singleton built with the application context. SQLiteOpenHelper calls onConfigure and then
 * onCreate on the first open. onCreate runs only when no database file exists yet, so an install
 * that already has the file keeps its old tables.
 */
package com.talbeno.caidi.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talbeno.caidi.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DBName = "caidi3.db";

    @Inject
    public DatabaseHelper(@ApplicationContext Context context) {
        // The null cursor factory gives default cursors. VERSION is checked against the version
        // stored in the file on each open.
        super(context, DBName, null, VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three CREATE TABLE statements share one transaction. If any execSQL throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the work back, so no
        // half-built schema is left behind.
        db.beginTransaction();
        try {
            // customer_id is an INTEGER PRIMARY KEY, so it is also the rowid. phone_num1 is the
            // only NOT NULL column, so an insert without it fails. Balance and points are stored
            // as text, and both default to '0'.
            String createUserTable = "CREATE TABLE user_profile ("
                    + "customer_id INTEGER PRIMARY KEY, "
                    + "customer_name TEXT, "
                    + "logo_url TEXT, " // logo url
                    + "contact_name TEXT, "
                    // contact part
                    + "phone_num1 varchar(50) NOT NULL, "
                    + "phone_num2 varchar(50), "
                    // location part
                    + "province varchar(50), "
                    + "city varchar(50), "
                    + "district varchar(50), "
                    // address
                    + "shipping_address TEXT, "
                    + "enable integer default 0, "
                    + "franchisee_id INTEGER default -1, "
                    + "service_phone varchar(50), "
                    + "customer_password TEXT, "
                    + "customer_balanc varchar(10) default '0', "
                    + "customer_points varchar(10) default '0' "
                    + " ); ";

            db.execSQL(createUserTable);

            // Prices and the quantity column number are kept as text. is_check, is_fav and is_cart
            // are 0/1 flags that default to 0. create_date is filled in by the writer, not by a
            // default.
            String createProductInfoTable = "CREATE TABLE product_info ("
                    + "product_id INTEGER PRIMARY KEY, "
                    + "product_name varchar(50) NOT NULL, "
                    + "picture_url text, "
                    + "base_unit varchar(10) NOT NULL, "
                    + "unit varchar(10) NOT NULL, "
                    + "old_unit_price varchar(10) NOT NULL, "
                    + "old_total_price varchar(10) NOT NULL, "
                    + "new_unit_price varchar(10) NOT NULL, "
                    + "new_total_price varchar(10) NOT NULL, "
                    + "specification text, "
                    + "description text, "
                    + "category_id INTEGER NOT NULL, "
                    + "saleable integer default 0, "
                    + "property1 text, "
                    + "property2 text, "
                    + "property3 text, "
                    + "is_check integer default 0, "
                    + "number varchar(10) default '0',"
                    + "is_fav integer default 0, "
                    + "is_cart integer default 0, "
                    + "create_date datetime); ";
            db.execSQL(createProductInfoTable);

            // search_name is the primary key, so each search term can be stored only once, and
            // inserting the same term again conflicts.
            String createSearchProductTable = "CREATE TABLE search_product ("
                    + "search_name TEXT PRIMARY KEY, "
                    + "create_date datetime ); ";
            db.execSQL(createSearchProductTable);

            // Without this call, endTransaction would roll back all three tables.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
