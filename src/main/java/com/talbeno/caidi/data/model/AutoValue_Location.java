/*
 * Writes a location's six text fields to an Android Parcel and reads them back in the same order.
 * The first three go through writeString alone, which records null by itself. Street, longitude
 * and latitude are each preceded by an int marker, 0 for present and 1 for null.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Location extends $AutoValue_Location {

    AutoValue_Location(
            String province,
            String city,
            String district,
            String street,
            String longitude,
            String latitude) {
        super(province, city, district, street, longitude, latitude);
    }

    public static final Parcelable.Creator<AutoValue_Location> CREATOR
            = new Parcelable.Creator<AutoValue_Location>() {
        @Override
        public AutoValue_Location createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, matching the write order. For example, a null
            // street was written as the single int 1, so the marker check fails and no string is
            // read. The next readInt() is then longitude's marker.
            return new AutoValue_Location(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null
            );
        }

        @Override
        public AutoValue_Location[] newArray(int size) {
            return new AutoValue_Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province());
        dest.writeString(city());
        dest.writeString(district());
        // From here on, each value needs its marker in front of it, or the reader's marker checks
        // would fall out of step.
        if (street() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(street());
        }
        if (longitude() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(longitude());
        }
        if (latitude() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(latitude());
        }
    }
}
