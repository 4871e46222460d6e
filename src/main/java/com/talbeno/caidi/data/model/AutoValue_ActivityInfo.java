/*
 * Lets ActivityInfo pass through Android Parcels by writing the awards list and then the
 * statistics object. CREATOR reads them back in that order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_ActivityInfo extends $AutoValue_ActivityInfo {
    public static final Parcelable.Creator<AutoValue_ActivityInfo> CREATOR
            = new Parcelable.Creator<AutoValue_ActivityInfo>() {
        @Override
        public AutoValue_ActivityInfo createFromParcel(Parcel in) {
            // The list elements and the statistics object are each restored with the class loader
            // of their own type, which Parcel uses to load those classes.
            return new AutoValue_ActivityInfo(
                    in.readArrayList(AwardsInfo.class.getClassLoader()),
                    in.readParcelable(StatisticsInfo.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_ActivityInfo[] newArray(int size) {
            return new AutoValue_ActivityInfo[size];
        }
    };

    AutoValue_ActivityInfo(
            List<AwardsInfo> awards,
            StatisticsInfo statistics) {
        super(awards, statistics);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Neither value gets a null flag: the list goes through writeList, and the statistics
        // through writeParcelable with flags 0.
        dest.writeList(awards());
        dest.writeParcelable(statistics(), 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
