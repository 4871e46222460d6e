/*
 * Turns a search term into a search_product row, stamped with the current time, and reads the term
 * back from a cursor row.
 */
package com.talbeno.caidi.data.local.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.talbeno.caidi.util.DateUtils;

public class SearchMapper {

    public static ContentValues toContentValues(String searchName){
        ContentValues productValues = new ContentValues();
        productValues.put("search_name", searchName);
        // The time is stamped at the moment the values are built, not when they are written.
        productValues.put("create_date", DateUtils.formatNow());

        return productValues;
    }

    public static String readSearchName(Cursor cursor){
        // Throws IllegalArgumentException if the cursor's projection lacks search_name.
        return cursor.getString(cursor.getColumnIndexOrThrow("search_name"));
    }
}
