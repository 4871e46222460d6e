/*
 * Writes one ordered product line into an Android Parcel and reads it back through CREATOR in the
 * same order: its id, name, units, specification, prices, totals and two flags. commodityUnit,
 * specification, commodityPrice and discountAmount each carry an int marker first, 0 for a value
 * and 1 for null. All other numbers are unboxed into raw long and double slots, and the two
 * Boolean flags become single ints.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_OrderProductInfo extends $AutoValue_OrderProductInfo {

    AutoValue_OrderProductInfo(
            Long productId,
            String productName,
            String productUnit,
            String commodityUnit,
            String specification,
            Double productPrice,
            Double commodityPrice,
            Double originalTotal,
            Double originalAmount,
            Double finalTotal,
            Double finalAmount,
            Double discountAmount,
            Boolean gift,
            Boolean miss) {
        super(productId, productName, productUnit, commodityUnit, specification, productPrice, commodityPrice, originalTotal, originalAmount, finalTotal, finalAmount, discountAmount, gift, miss);
    }

    public static final Parcelable.Creator<AutoValue_OrderProductInfo> CREATOR
            = new Parcelable.Creator<AutoValue_OrderProductInfo>() {
        @Override
        public AutoValue_OrderProductInfo createFromParcel(Parcel in) {
            // Left-to-right argument order keeps these reads aligned with writeToParcel. For
            // example, with commodityPrice null the Parcel holds productPrice, then the int 1,
            // then originalTotal. The marker check fails, no double is read, and the next
            // readDouble() gets originalTotal.
            return new AutoValue_OrderProductInfo(
                    in.readLong(),
                    in.readString(),
                    in.readString(),
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    in.readDouble(),
                    (in.readInt() == 0) ? in.readDouble() : null,
                    in.readDouble(),
                    in.readDouble(),
                    in.readDouble(),
                    in.readDouble(),
                    (in.readInt() == 0) ? in.readDouble() : null,
                    in.readInt() == 1,
                    in.readInt() == 1
            );
        }

        @Override
        public AutoValue_OrderProductInfo[] newArray(int size) {
            return new AutoValue_OrderProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values without a marker are unboxed here and must be non-null.
        dest.writeLong(productId());
        dest.writeString(productName());
        dest.writeString(productUnit());
        if (commodityUnit() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(commodityUnit());
        }
        if (specification() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(specification());
        }
        dest.writeDouble(productPrice());
        if (commodityPrice() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeDouble(commodityPrice());
        }
        dest.writeDouble(originalTotal());
        dest.writeDouble(originalAmount());
        dest.writeDouble(finalTotal());
        dest.writeDouble(finalAmount());
        if (discountAmount() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeDouble(discountAmount());
        }
        // gift and miss have no null marker: true is written as 1 and false as 0.
        dest.writeInt(gift() ? 1 : 0);
        dest.writeInt(miss() ? 1 : 0);
    }
}
