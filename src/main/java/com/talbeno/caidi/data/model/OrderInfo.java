/*
 * Models one order: a serial number, a creation time, customer details, a payment type and status,
 * amounts, an optional activity, the list of OrderProductInfo lines and a status code. It is
 * immutable, decoded from JSON through typeAdapter or assembled with builder(), and parcelable.
 * The builder's build() checks that every property not marked @Nullable was set.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class OrderInfo implements Parcelable {

    public static TypeAdapter<OrderInfo> typeAdapter(final Gson gson) {
        return new AutoValue_OrderInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_OrderInfo.Builder();
    }

    public abstract String serialNumber();

    public abstract String createDatetime();

    public abstract String customerName();

    public abstract String customerPhone();

    public abstract String customerAddress();

    /**
     * payType, payStatus and status are plain Integer codes. Nothing here maps them to named
     * values.
     */
    public abstract Integer payType();

    public abstract Integer payStatus();

    @Nullable
    public abstract String customerRemark();

    @Nullable
    public abstract String distributeTime();

    /**
     * discountAmount may be null, while totalAmount and finalAmount are required. The amounts are
     * Double, so any arithmetic on them is subject to floating-point rounding.
     */
    @Nullable
    public abstract Double discountAmount();

    public abstract Double totalAmount();

    public abstract Double finalAmount();

    @Nullable
    public abstract ActivityInfo activity();

    /**
     * itemList is required but may be empty, since only a null list is rejected.
     */
    public abstract List<OrderProductInfo> itemList();

    public abstract Integer status();

    @Nullable
    public abstract Boolean combineStatus();

    /**
     * orderId is optional, so code that needs it must check it for null.
     */
    @Nullable
    public abstract Long orderId();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setSerialNumber(final String serialNumber);

        public abstract Builder setCreateDatetime(final String createDatetime);

        public abstract Builder setCustomerName(final String customerName);

        public abstract Builder setCustomerPhone(final String customerPhone);

        public abstract Builder setCustomerAddress(final String customerAddress);

        public abstract Builder setPayType(final Integer payType);

        public abstract Builder setPayStatus(final Integer payStatus);

        public abstract Builder setCustomerRemark(final String customerRemark);

        public abstract Builder setDistributeTime(final String distributeTime);

        public abstract Builder setDiscountAmount(final Double discountAmount);

        public abstract Builder setTotalAmount(final Double totalAmount);

        public abstract Builder setFinalAmount(final Double finalAmount);

        public abstract Builder setActivity(final ActivityInfo activity);

        public abstract Builder setItemList(final List<OrderProductInfo> itemList);

        public abstract Builder setStatus(final Integer status);

        /**
         * The parameter is named canCombine but it sets combineStatus, which may be null.
         */
        public abstract Builder setCombineStatus(final Boolean canCombine);

        public abstract Builder setOrderId(final Long orderId);

        public abstract OrderInfo build();
    }
}
