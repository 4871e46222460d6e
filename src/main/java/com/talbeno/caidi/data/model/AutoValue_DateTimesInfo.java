/*
 * Parcels DateTimesInfo as a date string followed by its list of time strings, and reads them back
 * in the same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_DateTimesInfo extends $AutoValue_DateTimesInfo {
    public static final Parcelable.Creator<AutoValue_DateTimesInfo> CREATOR
            = new Parcelable.Creator<AutoValue_DateTimesInfo>() {
        @Override
        public AutoValue_DateTimesInfo createFromParcel(Parcel in) {
            // The list is rebuilt with readArrayList using String's class loader, and no null flag
            // is read before it.
            return new AutoValue_DateTimesInfo(
                    in.readString(),
                    in.readArrayList(String.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_DateTimesInfo[] newArray(int size) {
            return new AutoValue_DateTimesInfo[size];
        }
    };

    AutoValue_DateTimesInfo(
            String date,
            List<String> times) {
        super(date, times);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date());
        // The times list is passed to writeList without a null check or flag.
        dest.writeList(times());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
