/*
 * Makes Activity values Parcelable so they can be passed through Android Parcels. writeToParcel
 * writes the eight fields in a fixed order, and CREATOR reads them back in the same order, so the
 * two must be changed together. The optional description is preceded by an int flag, and status is
 * written as a Serializable.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

final class AutoValue_Activity extends $AutoValue_Activity {
    public static final Parcelable.Creator<AutoValue_Activity> CREATOR
            = new Parcelable.Creator<AutoValue_Activity>() {
        @Override
        public AutoValue_Activity createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, which keeps the reads in step with
            // writeToParcel; the third argument reads the flag first and reads a description
            // string only when the flag is 0.
            return new AutoValue_Activity(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readString(),
                    (ActivityStatus) in.readSerializable(),
                    in.readString(),
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public AutoValue_Activity[] newArray(int size) {
            return new AutoValue_Activity[size];
        }
    };

    AutoValue_Activity(
            String activityId,
            String activityName,
            @Nullable String description,
            String pictureUrl,
            ActivityStatus status,
            String startTime,
            String endTime,
            String activityUrl) {
        super(activityId, activityName, description, pictureUrl, status, startTime, endTime, activityUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId());
        dest.writeString(activityName());
        // Flag 1 means null and nothing follows; flag 0 means a string follows. For example, a
        // null description writes just 1, and the reader returns null without consuming a string.
        if (description() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(description());
        }
        dest.writeString(pictureUrl());
        // ActivityStatus is written with Java serialization, and the reader casts the result of
        // readSerializable back to that type.
        dest.writeSerializable(status());
        dest.writeString(startTime());
        dest.writeString(endTime());
        dest.writeString(activityUrl());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
