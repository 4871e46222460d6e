/*
 * Gives AwardsInfo Android Parcel support by writing its five string fields in constructor order
 * and reading them back in the same order. Only activityUrl, the one @Nullable field, is preceded
 * by an int flag.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

final class AutoValue_AwardsInfo extends $AutoValue_AwardsInfo {
    public static final Parcelable.Creator<AutoValue_AwardsInfo> CREATOR
            = new Parcelable.Creator<AutoValue_AwardsInfo>() {
        @Override
        public AutoValue_AwardsInfo createFromParcel(Parcel in) {
            // The reads follow writeToParcel exactly; the third argument consumes the flag and
            // reads activityUrl only when that flag is 0.
            return new AutoValue_AwardsInfo(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public AutoValue_AwardsInfo[] newArray(int size) {
            return new AutoValue_AwardsInfo[size];
        }
    };

    AutoValue_AwardsInfo(
            String awardId,
            String activityId,
            @Nullable String activityUrl,
            String activityName,
            String description) {
        super(awardId, activityId, activityUrl, activityName, description);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awardId());
        dest.writeString(activityId());
        // Writing 1 marks a null activityUrl with no string after it, while 0 is followed by the
        // value; the other four strings carry no flag.
        if (activityUrl() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(activityUrl());
        }
        dest.writeString(activityName());
        dest.writeString(description());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
