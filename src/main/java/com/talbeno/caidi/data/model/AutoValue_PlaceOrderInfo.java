/*
 * Serializes an order about to be placed to an Android Parcel and rebuilds it with CREATOR: its
 * amounts, optional activity, order number, item list and customer contact fields. Both sides walk
 * nine fields in one fixed order. totalAmount, finalAmount and discountAmount go as raw doubles
 * and orderNum through writeString, with no marker. The activity, the item list and the three
 * customer strings each follow an int marker, 0 when present and 1 for null.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_PlaceOrderInfo extends $AutoValue_PlaceOrderInfo {

    AutoValue_PlaceOrderInfo(
            Double totalAmount,
            ActivityInfo activity,
            Double finalAmount,
            String orderNum,
            Double discountAmount,
            List<OrderProductInfo> placeOrderItems,
            String customerName,
            String customerPhone,
            String customerAddress) {
        super(totalAmount, activity, finalAmount, orderNum, discountAmount, placeOrderItems, customerName, customerPhone, customerAddress);
    }

    public static final Parcelable.Creator<AutoValue_PlaceOrderInfo> CREATOR
            = new Parcelable.Creator<AutoValue_PlaceOrderInfo>() {
        @Override
        public AutoValue_PlaceOrderInfo createFromParcel(Parcel in) {
            // Reads follow writeToParcel field for field, relying on left-to-right argument
            // evaluation. For example, if activity was null the Parcel holds totalAmount, the int
            // 1, then finalAmount. The marker check yields null, and the next readDouble() gets
            // finalAmount.
            return new AutoValue_PlaceOrderInfo(
                    in.readDouble(),
                    (in.readInt() == 0) ? in.readParcelable(com.talbeno.caidi.data.model.ActivityInfo.class.getClassLoader()) : null,
                    in.readDouble(),
                    in.readString(),
                    in.readDouble(),
                    (in.readInt() == 0) ? (java.util.List<com.talbeno.caidi.data.model.OrderProductInfo>) in.readArrayList(com.talbeno.caidi.data.model.OrderProductInfo.class.getClassLoader()) : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null
            );
        }

        @Override
        public AutoValue_PlaceOrderInfo[] newArray(int size) {
            return new AutoValue_PlaceOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three amounts are unboxed for writeDouble and must be non-null.
        dest.writeDouble(totalAmount());
        if (activity() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeParcelable(activity(), 0);
        }
        dest.writeDouble(finalAmount());
        dest.writeString(orderNum());
        dest.writeDouble(discountAmount());
        if (placeOrderItems() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeList(placeOrderItems());
        }
        // Each customer field may be null on its own, so each gets its own marker.
        if (customerName() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(customerName());
        }
        if (customerPhone() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(customerPhone());
        }
        if (customerAddress() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(customerAddress());
        }
    }
}
