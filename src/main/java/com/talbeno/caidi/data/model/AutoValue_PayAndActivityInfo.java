/*
 * Packs payment info, activity info and a balance into an Android Parcel and rebuilds them through
 * CREATOR. Each of the three fields is preceded by an int marker, 0 when a value follows and 1 for
 * null. The two info objects travel as Parcelables with their own layouts, while the BigDecimal
 * balance goes through Java serialization.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

final class AutoValue_PayAndActivityInfo extends $AutoValue_PayAndActivityInfo {

    AutoValue_PayAndActivityInfo(
            PayInfo payInfo,
            ActivityInfo activityInfo,
            BigDecimal balance) {
        super(payInfo, activityInfo, balance);
    }

    public static final Parcelable.Creator<AutoValue_PayAndActivityInfo> CREATOR
            = new Parcelable.Creator<AutoValue_PayAndActivityInfo>() {
        @Override
        public AutoValue_PayAndActivityInfo createFromParcel(Parcel in) {
            return new AutoValue_PayAndActivityInfo(
                    (in.readInt() == 0) ? in.readParcelable(com.talbeno.caidi.data.model.PayInfo.class.getClassLoader()) : null,
                    (in.readInt() == 0) ? in.readParcelable(com.talbeno.caidi.data.model.ActivityInfo.class.getClassLoader()) : null,
                    (in.readInt() == 0) ? (java.math.BigDecimal) in.readSerializable() : null
            );
        }

        @Override
        public AutoValue_PayAndActivityInfo[] newArray(int size) {
            return new AutoValue_PayAndActivityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (payInfo() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeParcelable(payInfo(), 0);
        }
        if (activityInfo() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeParcelable(activityInfo(), 0);
        }
        if (balance() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            // Parcel has no dedicated BigDecimal writer, so the balance is written as a
            // Serializable.
            dest.writeSerializable(balance());
        }
    }
}
