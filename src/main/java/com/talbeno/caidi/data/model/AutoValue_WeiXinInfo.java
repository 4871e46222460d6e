/*
 * Parcels the seven String properties of a WeiXinInfo, package1 through timestamp, in one fixed
 * order, and CREATOR reads them back in that same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_WeiXinInfo extends $AutoValue_WeiXinInfo {

    AutoValue_WeiXinInfo(
        final String package1,
        final String appid,
        final String sign,
        final String partnerid,
        final String prepayid,
        final String noncestr,
        final String timestamp) {
        super(package1, appid, sign, partnerid, prepayid, noncestr, timestamp);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // No presence flags are written. Parcel.writeString encodes null itself and readString
        // returns it as null, so each slot holds exactly one string.
        dest.writeString(package1());
        dest.writeString(appid());
        dest.writeString(sign());
        dest.writeString(partnerid());
        dest.writeString(prepayid());
        dest.writeString(noncestr());
        dest.writeString(timestamp());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_WeiXinInfo> CREATOR
        = new Parcelable.Creator<AutoValue_WeiXinInfo>() {
        @Override
        public AutoValue_WeiXinInfo createFromParcel(final Parcel in) {
            // All seven reads are readString, so a reordering shows up as swapped values and not
            // as an error. Keep this list aligned with writeToParcel.
            return new AutoValue_WeiXinInfo(
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString()
            );
        }

        @Override
        public AutoValue_WeiXinInfo[] newArray(final int size) {
            return new AutoValue_WeiXinInfo[size];
        }
    };
}
