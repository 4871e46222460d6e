/*
 * Immutable record of one ordered product line, carrying names, units and several Double amounts;
 * PlaceOrderInfo holds a list of these as its items. Instances come from JSON through the Gson
 * adapter, from a Parcel, or from the builder, and cannot be changed after they are built.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class OrderProductInfo implements Parcelable {
    public abstract Long productId();

    public abstract String productName();

    @Nullable
    public abstract String specification();

    @Nullable
    public abstract String commodityUnit();

    public abstract String productUnit();

    /**
     * Amounts are boxed Double, so arithmetic on them is binary floating point and the generated
     * equals compares them exactly, field by field.
     */
    public abstract Double originalTotal();

    public abstract Double finalTotal();

    public abstract Boolean gift();

    public abstract Boolean miss();

    public abstract Double finalAmount();

    public abstract Double originalAmount();

    @Nullable
    public abstract Double commodityPrice();

    public abstract Double productPrice();

    @Nullable
    public abstract Double discountAmount();

    public static OrderProductInfo.Builder builder() {
        return new AutoValue_OrderProductInfo.Builder();
    }

    /**
     * Gives Gson the generated adapter, so this value type can be read from and written to JSON.
     */
    public static TypeAdapter<OrderProductInfo> typeAdapter(Gson gson) {
        return new AutoValue_OrderProductInfo.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract OrderProductInfo.Builder setProductId(Long productId);

        public abstract OrderProductInfo.Builder setProductName(String productName);

        public abstract OrderProductInfo.Builder setSpecification(String specification);

        public abstract OrderProductInfo.Builder setCommodityUnit(String commodityUnit);

        public abstract OrderProductInfo.Builder setProductUnit(String productUnit);

        public abstract OrderProductInfo.Builder setOriginalTotal(Double originalTotal);

        public abstract OrderProductInfo.Builder setFinalTotal(Double finalTotal);

        public abstract OrderProductInfo.Builder setGift(Boolean gift);

        public abstract OrderProductInfo.Builder setMiss(Boolean miss);

        public abstract OrderProductInfo.Builder setFinalAmount(Double finalAmount);

        public abstract OrderProductInfo.Builder setOriginalAmount(Double originalAmount);

        public abstract OrderProductInfo.Builder setCommodityPrice(Double commodityPrice);

        public abstract OrderProductInfo.Builder setProductPrice(Double productPrice);

        public abstract OrderProductInfo.Builder setDiscountAmount(Double discountAmount);

        public abstract OrderProductInfo build();
    }
}
