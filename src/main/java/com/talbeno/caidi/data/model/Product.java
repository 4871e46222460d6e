/*
 * Immutable catalogue product with identity, names, descriptive text, pictures, unit data,
 * BigDecimal prices, a category id and a saleable flag. It is read from JSON through the Gson
 * adapter, and ProductAdapterEntity wraps it together with check, count, favourite and cart state.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.math.BigDecimal;
import java.util.List;

@AutoValue
public abstract class Product implements Parcelable{
    public abstract Long productId();

    public abstract String productName();

    public abstract String baseUnit();

    @Nullable
    public abstract String description();

    @Nullable
    public abstract String specification();

    @Nullable
    public abstract String property1();

    @Nullable
    public abstract String property2();

    @Nullable
    public abstract String property3();

    @Nullable
    public abstract String pictureUrl();

    /**
     * The single pictureUrl and the pictureUrls list are independent nullable properties; nothing
     * here keeps them consistent, so either, both or neither may be present.
     */
    @Nullable
    public abstract List<String> pictureUrls();

    public abstract String unit();

    /**
     * The four prices are BigDecimal, so comparisons should use compareTo: BigDecimal equals, and
     * thus the generated equals of Product, treats 2.0 and 2.00 as different.
     */
    public abstract BigDecimal oldUnitPrice();

    public abstract BigDecimal newUnitPrice();

    public abstract BigDecimal oldTotalPrice();

    public abstract BigDecimal newTotalPrice();

    public abstract Long categoryId();

    public abstract Boolean saleable();

    public static Builder builder() {
        return new AutoValue_Product.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setProductId(Long productId);

        public abstract Builder setProductName(String productName);

        public abstract Builder setDescription(String description);

        public abstract Builder setSpecification(String specification);

        public abstract Builder setBaseUnit(String baseUnit);

        public abstract Builder setProperty1(String property1);

        public abstract Builder setProperty2(String property2);

        public abstract Builder setProperty3(String property3);

        public abstract Builder setPictureUrl(String pictureUrl);

        public abstract Builder setPictureUrls(List<String> pictureUrls);

        public abstract Builder setUnit(String unit);

        public abstract Builder setOldUnitPrice(BigDecimal oldUnitPrice);

        public abstract Builder setNewUnitPrice(BigDecimal newUnitPrice);

        public abstract Builder setOldTotalPrice(BigDecimal oldTotalPrice);

        public abstract Builder setNewTotalPrice(BigDecimal newTotalPrice);

        public abstract Builder setCategoryId(Long categoryId);

        public abstract Builder setSaleable(Boolean saleable);

        public abstract Product build();
    }

    public static TypeAdapter<Product> typeAdapter(Gson gson) {
        return new AutoValue_Product.GsonTypeAdapter(gson);
    }
}
