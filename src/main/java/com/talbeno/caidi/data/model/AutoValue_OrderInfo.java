/*
 * Flattens an order into an Android Parcel and rebuilds it through CREATOR: its optional activity,
 * its list of ordered products, customer details, amounts and status codes. writeToParcel and
 * createFromParcel walk the seventeen fields in one fixed order. Six nullable fields are each
 * preceded by an int marker, 0 when a value follows and 1 for null: orderId, activity,
 * discountAmount, customerRemark, distributeTime and combineStatus. The other fields are written
 * directly, so reordering one side without the other corrupts every later field.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_OrderInfo extends $AutoValue_OrderInfo {

    AutoValue_OrderInfo(
            Long orderId,
            String serialNumber,
            ActivityInfo activity,
            List<OrderProductInfo> itemList,
            String customerAddress,
            String customerName,
            String customerPhone,
            String createDatetime,
            Double totalAmount,
            Double finalAmount,
            Double discountAmount,
            String customerRemark,
            String distributeTime,
            Integer payType,
            Integer payStatus,
            Integer status,
            Boolean combineStatus) {
        super(orderId, serialNumber, activity, itemList, customerAddress, customerName, customerPhone, createDatetime, totalAmount, finalAmount, discountAmount, customerRemark, distributeTime, payType, payStatus, status, combineStatus);
    }

    public static final Parcelable.Creator<AutoValue_OrderInfo> CREATOR
            = new Parcelable.Creator<AutoValue_OrderInfo>() {
        @Override
        public AutoValue_OrderInfo createFromParcel(Parcel in) {
            // Arguments run left to right, so each readInt() marker is consumed just before the
            // value it guards. For example, a true combineStatus was written as 0 then 1, so the
            // marker check passes and readInt() == 1 yields true. A null one was written as the
            // single int 1 and yields null.
            return new AutoValue_OrderInfo(
                    (in.readInt() == 0) ? in.readLong() : null,
                    in.readString(),
                    (in.readInt() == 0) ? in.readParcelable(com.talbeno.caidi.data.model.ActivityInfo.class.getClassLoader()) : null,
                    (java.util.List<com.talbeno.caidi.data.model.OrderProductInfo>) in.readArrayList(com.talbeno.caidi.data.model.OrderProductInfo.class.getClassLoader()),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readDouble(),
                    in.readDouble(),
                    (in.readInt() == 0) ? in.readDouble() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    (in.readInt() == 0) ? (in.readInt() == 1) : null
            );
        }

        @Override
        public AutoValue_OrderInfo[] newArray(int size) {
            return new AutoValue_OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (orderId() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeLong(orderId());
        }
        dest.writeString(serialNumber());
        if (activity() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeParcelable(activity(), 0);
        }
        // writeList records a null list by itself, which is why no marker precedes it.
        dest.writeList(itemList());
        dest.writeString(customerAddress());
        dest.writeString(customerName());
        dest.writeString(customerPhone());
        dest.writeString(createDatetime());
        // These two amounts and the three status codes below are unboxed into primitives, so they
        // must hold values. The reader boxes them back.
        dest.writeDouble(totalAmount());
        dest.writeDouble(finalAmount());
        if (discountAmount() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeDouble(discountAmount());
        }
        if (customerRemark() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(customerRemark());
        }
        if (distributeTime() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(distributeTime());
        }
        dest.writeInt(payType());
        dest.writeInt(payStatus());
        dest.writeInt(status());
        if (combineStatus() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            // A Boolean takes two ints: the marker 0, then 1 for true or 0 for false.
            dest.writeInt(combineStatus() ? 1 : 0);
        }
    }
}
