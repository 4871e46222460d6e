/*
 * Moves a zone entry, an id, a name and two optional URLs, through an Android Parcel.
 * writeToParcel writes the id as a long and the name through writeString. Each URL then gets an
 * int marker (0 present, 1 null), followed by the string when present. createFromParcel reads in
 * that same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PartitionInfo extends $AutoValue_PartitionInfo {

    AutoValue_PartitionInfo(
            Long zoneId,
            String zoneName,
            String pictureUrl,
            String zoneDetailUrl) {
        super(zoneId, zoneName, pictureUrl, zoneDetailUrl);
    }

    public static final Parcelable.Creator<AutoValue_PartitionInfo> CREATOR
            = new Parcelable.Creator<AutoValue_PartitionInfo>() {
        @Override
        public AutoValue_PartitionInfo createFromParcel(Parcel in) {
            return new AutoValue_PartitionInfo(
                    in.readLong(),
                    in.readString(),
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null
            );
        }

        @Override
        public AutoValue_PartitionInfo[] newArray(int size) {
            return new AutoValue_PartitionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // zoneId is unboxed for writeLong and must be set.
        dest.writeLong(zoneId());
        dest.writeString(zoneName());
        if (pictureUrl() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(pictureUrl());
        }
        if (zoneDetailUrl() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(zoneDetailUrl());
        }
    }
}
