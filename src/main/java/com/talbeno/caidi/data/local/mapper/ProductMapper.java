/*
 * Converts between rows of the product_info table and ProductAdapterEntity, which holds a Product
 * together with four per-item values: checked, quantity, favourite and in-cart. toContentValues
 * flattens an entity into column values for an insert or update. fromCursor rebuilds one entity
 * from the row the cursor is on. Prices go through text: toString when writing and
 * TextUtils2.parseBigDecimal when reading. create_date is only ever written, never read back.
 */
package com.talbeno.caidi.data.local.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.util.DateUtils;
import com.talbeno.caidi.util.TextUtils2;

public class ProductMapper {

    /**
     * When createDate is true, create_date is set to DateUtils.formatNow(). When it is false, the
     * key is left out, so an update keeps the stored date. All four prices must be non-null, since
     * toString is called on each one.
     */
    public static ContentValues toContentValues(ProductAdapterEntity productAdapterEntity, boolean createDate){
        ContentValues productValues = new ContentValues();
        Product product = productAdapterEntity.getProduct();
        productValues.put("product_id", product.productId());
        productValues.put("product_name", product.productName());
        productValues.put("picture_url", product.pictureUrl());
        productValues.put("base_unit", product.baseUnit());
        productValues.put("unit", product.unit());
        // BigDecimal.toString keeps the scale, so 12.50 is stored as "12.50" and parses back to
        // the same value.
        productValues.put("old_unit_price", product.oldUnitPrice().toString());
        productValues.put("old_total_price", product.oldTotalPrice().toString());
        productValues.put("new_unit_price", product.newUnitPrice().toString());
        productValues.put("new_total_price", product.newTotalPrice().toString());
        productValues.put("specification", product.specification());
        productValues.put("description", product.description());
        productValues.put("category_id", product.categoryId());
        // SQLite binds a Boolean as 1 or 0. fromCursor turns it back into a boolean by testing ==
        // 1.
        productValues.put("saleable", product.saleable());
        productValues.put("property1", product.property1());
        productValues.put("property2", product.property2());
        productValues.put("property3", product.property3());
        productValues.put("is_check", productAdapterEntity.isCheck());
        // The number column is text. fromCursor reads it with getInt, which converts "3" to 3 and
        // gives 0 for text that isn't numeric.
        productValues.put("number", productAdapterEntity.getNum());
        productValues.put("is_fav", productAdapterEntity.isFav());
        productValues.put("is_cart", productAdapterEntity.isCart());

        // The date is only written when asked for, so re-saving an existing product doesn't reset
        // its create_date.
        if(createDate){
            productValues.put("create_date", DateUtils.formatNow());
        }

        return productValues;
    }

    public static ProductAdapterEntity fromCursor(Cursor productCursor){
        // The cursor must already be on a row, and its projection must include every column named
        // here. getColumnIndexOrThrow throws IllegalArgumentException for any column that is
        // missing.
        Product product = Product.builder().setProductId(productCursor.getLong(productCursor.getColumnIndexOrThrow("product_id")))
                .setProductName(productCursor.getString(productCursor.getColumnIndexOrThrow("product_name")))
                .setPictureUrl(productCursor.getString(productCursor.getColumnIndexOrThrow("picture_url")))
                .setBaseUnit(productCursor.getString(productCursor.getColumnIndexOrThrow("base_unit")))
                .setUnit(productCursor.getString(productCursor.getColumnIndexOrThrow("unit")))
                .setOldUnitPrice(TextUtils2.parseBigDecimal(productCursor.getString(productCursor.getColumnIndexOrThrow("old_unit_price"))))
                .setOldTotalPrice(TextUtils2.parseBigDecimal(productCursor.getString(productCursor.getColumnIndexOrThrow("old_total_price"))))
                .setNewUnitPrice(TextUtils2.parseBigDecimal(productCursor.getString(productCursor.getColumnIndexOrThrow("new_unit_price"))))
                .setNewTotalPrice(TextUtils2.parseBigDecimal(productCursor.getString(productCursor.getColumnIndexOrThrow("new_total_price"))))
                .setSpecification(productCursor.getString(productCursor.getColumnIndexOrThrow("specification")))
                .setDescription(productCursor.getString(productCursor.getColumnIndexOrThrow("description")))
                .setCategoryId(productCursor.getLong(productCursor.getColumnIndexOrThrow("category_id")))
                .setSaleable(productCursor.getInt(productCursor.getColumnIndexOrThrow("saleable")) == 1)
                .setProperty1(productCursor.getString(productCursor.getColumnIndexOrThrow("property1")))
                .setProperty2(productCursor.getString(productCursor.getColumnIndexOrThrow("property2")))
                .setProperty3(productCursor.getString(productCursor.getColumnIndexOrThrow("property3")))
                .build();
        // The constructor takes its arguments in this order: product, isCheck, num, isFav, isCart.
        // The is_ columns become booleans only when they equal 1. The text quantity, for example
        // the default '0', comes back through getInt as 0.
        ProductAdapterEntity productAdapterEntity = new ProductAdapterEntity(product,
                productCursor.getInt(productCursor.getColumnIndexOrThrow("is_check")) == 1,
                productCursor.getInt(productCursor.getColumnIndexOrThrow("number")),
                productCursor.getInt(productCursor.getColumnIndexOrThrow("is_fav")) == 1,
                productCursor.getInt(productCursor.getColumnIndexOrThrow("is_cart")) == 1);

        return productAdapterEntity;
    }
}
