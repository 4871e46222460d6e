/*
 * Converts between User and the user_profile table. toContentValues writes a full row. The
 * single-purpose helpers build partial values that update only the named columns. fromCursor
 * rebuilds a User from the current row. The nested Contact and Location objects are flattened into
 * their own columns on write and rebuilt on read. Balance and points go through text.
 */
package com.talbeno.caidi.data.local.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.talbeno.caidi.data.model.Contact;
import com.talbeno.caidi.data.model.Location;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;

import java.math.BigDecimal;

public class UserMapper {

    /**
     * The password comes from the caller rather than from user. A part that is empty per
     * CheckUtils leaves its columns out of the values, so an insert falls back to the column
     * defaults and an update keeps what is stored.
     */
    public static ContentValues toContentValues(User user, String password){
        ContentValues userValues = new ContentValues();
        userValues.put("customer_id", user.customerId());
        userValues.put("customer_name", user.customerName());
        userValues.put("logo_url", user.logoUrl());
        // With no contact, phone_num1 is left out. Because that column is NOT NULL, an insert
        // fails, while an update leaves the stored phone numbers as they are.
        if(CheckUtils.isNotEmpty(user.contact())){
            userValues.put("contact_name", user.contact().contactName());
            userValues.put("phone_num1", user.contact().phoneNum1());
            userValues.put("phone_num2", user.contact().phoneNum2());
        }
        // With no location, province, city and district are omitted, so they stay NULL on insert
        // or unchanged on update.
        if(CheckUtils.isNotEmpty(user.location())){
            userValues.put("province", user.location().province());
            userValues.put("city", user.location().city());
            userValues.put("district", user.location().district());
        }
        userValues.put("shipping_address", user.shippingAddress());
        userValues.put("enable", user.enable());
        userValues.put("franchisee_id", user.franchiseeId());
        userValues.put("customer_password", password);
        // A missing balance or points value falls back to the '0' default on insert.
        if(CheckUtils.isNotEmpty(user.balance())){
            userValues.put("customer_balanc", user.balance().toString());
        }
        if(CheckUtils.isNotEmpty(user.points())){
            userValues.put("customer_points", user.points().toString());
        }
        userValues.put("service_phone", user.servicePhone());

        return userValues;
    }

    public static ContentValues passwordToContentValues(String password){
        ContentValues userValues = new ContentValues();
        userValues.put("customer_password", password);

        return userValues;
    }

    public static ContentValues logoUrlToContentValues(String logoUrl){
        ContentValues userValues = new ContentValues();
        userValues.put("logo_url", logoUrl);

        return userValues;
    }

    /**
     * balance must be non-null, since toString is called on it.
     */
    public static ContentValues balanceToContentValues(BigDecimal balance){
        ContentValues userValues = new ContentValues();
        userValues.put("customer_balanc", balance.toString());

        return userValues;
    }

    /**
     * Each null argument is left out so that only the given values change. If both are null the
     * values are empty, and SQLiteDatabase.update throws IllegalArgumentException for empty
     * values.
     */
    public static ContentValues balanceAndPointsToContentValues(BigDecimal balance, Long points){
        ContentValues userValues = new ContentValues();
        if(CheckUtils.isNotEmpty(balance)) userValues.put("customer_balanc", balance.toString());
        if(CheckUtils.isNotEmpty(points)) userValues.put("customer_points", points.toString());

        return userValues;
    }

    /**
     * Contact and Location are always built from their columns, whether or not those columns hold
     * data. The cursor must be on a row and include every column named here.
     */
    public static User fromCursor(Cursor userCursor){
        Contact contact = Contact.builder().setContactName(userCursor.getString(userCursor.getColumnIndexOrThrow("contact_name")))
                .setPhoneNum1(userCursor.getString(userCursor.getColumnIndexOrThrow("phone_num1")))
                .setPhoneNum2(userCursor.getString(userCursor.getColumnIndexOrThrow("phone_num2")))
                .build();
        Location location = Location.builder().setProvince(userCursor.getString(userCursor.getColumnIndexOrThrow("province")))
                .setCity(userCursor.getString(userCursor.getColumnIndexOrThrow("city")))
                .setDistrict(userCursor.getString(userCursor.getColumnIndexOrThrow("district")))
                .build();
        // enable becomes true only when it is stored as 1. points is read back from text with
        // TextUtils2.parseLong, so the default '0' gives 0.
        return User.builder().setCustomerId(userCursor.getLong(userCursor.getColumnIndexOrThrow("customer_id")))
                .setCustomerName(userCursor.getString(userCursor.getColumnIndexOrThrow("customer_name")))
                .setLogoUrl(userCursor.getString(userCursor.getColumnIndexOrThrow("logo_url")))
                .setShippingAddress(userCursor.getString(userCursor.getColumnIndexOrThrow("shipping_address")))
                .setEnable(userCursor.getInt(userCursor.getColumnIndexOrThrow("enable")) == 1)
                .setFranchiseeId(userCursor.getLong(userCursor.getColumnIndexOrThrow("franchisee_id")))
                .setPassword(userCursor.getString(userCursor.getColumnIndexOrThrow("customer_password")))
                .setBalance(TextUtils2.parseBigDecimal(userCursor.getString(userCursor.getColumnIndexOrThrow("customer_balanc"))))
                .setPoints(TextUtils2.parseLong(userCursor.getString(userCursor.getColumnIndexOrThrow("customer_points"))))
                .setServicePhone(userCursor.getString(userCursor.getColumnIndexOrThrow("service_phone")))
                .setContact(contact)
                .setLocation(location)
                .build();
    }
}
