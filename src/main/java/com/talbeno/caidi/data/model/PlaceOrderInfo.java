/*
 * Immutable summary of a placed order: serial number, three Double amounts, an optional activity,
 * the items and customer contact details. fromOrderInfo builds one from an OrderInfo, and the Gson
 * adapter and Parcelable support let it travel as JSON or between Android components.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class PlaceOrderInfo implements Parcelable {
    @Nullable
    public abstract ActivityInfo activity();

    public abstract String orderNum();

    public abstract Double discountAmount();

    public abstract Double totalAmount();

    public abstract Double finalAmount();

    /**
     * Items are nullable, so an order without a list reads back null rather than an empty list;
     * callers iterating it must check first.
     */
    @Nullable
    public abstract List<OrderProductInfo> placeOrderItems();

    @Nullable
    public abstract String customerName();

    @Nullable
    public abstract String customerPhone();

    @Nullable
    public abstract String customerAddress();

    public static Builder builder() {
        return new AutoValue_PlaceOrderInfo.Builder();
    }

    public static PlaceOrderInfo fromOrderInfo(OrderInfo orderInfo) {
        return PlaceOrderInfo.builder()
                .setTotalAmount(orderInfo.totalAmount())
                .setFinalAmount(orderInfo.finalAmount())
                .setOrderNum(orderInfo.serialNumber())
                .setDiscountAmount(orderInfo.discountAmount())
                .setPlaceOrderItems(orderInfo.itemList())
                .setCustomerName(orderInfo.customerName())
                .setCustomerPhone(orderInfo.customerPhone())
                .setCustomerAddress(orderInfo.customerAddress())
                .build();
    }

    public static TypeAdapter<PlaceOrderInfo> typeAdapter(Gson gson) {
        return new AutoValue_PlaceOrderInfo.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setActivity(ActivityInfo activity);

        public abstract Builder setOrderNum(String orderNum);

        public abstract Builder setDiscountAmount(Double discountAmount);

        public abstract Builder setTotalAmount(Double totalAmount);

        public abstract Builder setFinalAmount(Double finalAmount);

        public abstract Builder setPlaceOrderItems(List<OrderProductInfo> placeOrderItems);

        public abstract Builder setCustomerName(String customerName);

        public abstract Builder setCustomerPhone(String customerPhone);

        public abstract Builder setCustomerAddress(String customerAddress);

        public abstract PlaceOrderInfo build();
    }
}
