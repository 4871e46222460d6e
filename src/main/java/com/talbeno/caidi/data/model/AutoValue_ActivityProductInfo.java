/*
 * Makes ActivityProductInfo Parcelable by writing its single id as one string and reading it back
 * the same way.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActivityProductInfo extends $AutoValue_ActivityProductInfo {
    public static final Parcelable.Creator<AutoValue_ActivityProductInfo> CREATOR
            = new Parcelable.Creator<AutoValue_ActivityProductInfo>() {
        @Override
        public AutoValue_ActivityProductInfo createFromParcel(Parcel in) {
            // One readString matches the single writeString in writeToParcel, so the Parcel holds
            // nothing else for this type.
            return new AutoValue_ActivityProductInfo(
                    in.readString()
            );
        }

        @Override
        public AutoValue_ActivityProductInfo[] newArray(int size) {
            return new AutoValue_ActivityProductInfo[size];
        }
    };

    AutoValue_ActivityProductInfo(
            String id) {
        super(id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No null flag precedes the id, unlike the optional fields of other models here.
        dest.writeString(id());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
