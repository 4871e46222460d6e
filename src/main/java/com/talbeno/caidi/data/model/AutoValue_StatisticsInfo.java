/*
 * Carries a statistics record, three Double amounts and a list of ActivityProductInfo, across
 * Android Parcels. writeToParcel writes the fields in a fixed order and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_StatisticsInfo extends $AutoValue_StatisticsInfo {

    AutoValue_StatisticsInfo(
        final Double discountOff,
        final Double totalAmount,
        final Double totalAmountOff,
        final List<ActivityProductInfo> commodities) {
        super(discountOff, totalAmount, totalAmountOff, commodities);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeDouble unboxes each Double, so all three amounts must be non-null when writing.
        dest.writeDouble(discountOff());
        dest.writeDouble(totalAmount());
        dest.writeDouble(totalAmountOff());
        dest.writeList(commodities());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_StatisticsInfo> CREATOR
        = new Parcelable.Creator<AutoValue_StatisticsInfo>() {
        @Override
        public AutoValue_StatisticsInfo createFromParcel(final Parcel in) {
            // Java evaluates these arguments left to right, so the reads take the parcel in write
            // order. The ActivityProductInfo class loader lets readArrayList rebuild the list's
            // elements.
            return new AutoValue_StatisticsInfo(
                in.readDouble(),
                in.readDouble(),
                in.readDouble(),
                in.readArrayList(ActivityProductInfo.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_StatisticsInfo[] newArray(final int size) {
            return new AutoValue_StatisticsInfo[size];
        }
    };
}
