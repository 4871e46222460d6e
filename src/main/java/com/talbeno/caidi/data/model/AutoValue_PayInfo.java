/*
 * Carries pay settings and client settings, two nested Parcelables, through an Android Parcel.
 * writeToParcel writes paySettings, then clientSettings, through writeParcelable with no extra
 * marker, since writeParcelable records null by itself. createFromParcel reads them in the same
 * order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PayInfo extends $AutoValue_PayInfo {

    AutoValue_PayInfo(
            PaySettingInfo paySettings,
            ClientSettingInfo clientSettings) {
        super(paySettings, clientSettings);
    }

    public static final Parcelable.Creator<AutoValue_PayInfo> CREATOR
            = new Parcelable.Creator<AutoValue_PayInfo>() {
        @Override
        public AutoValue_PayInfo createFromParcel(Parcel in) {
            return new AutoValue_PayInfo(
                    in.readParcelable(com.talbeno.caidi.data.model.PaySettingInfo.class.getClassLoader()),
                    in.readParcelable(com.talbeno.caidi.data.model.ClientSettingInfo.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_PayInfo[] newArray(int size) {
            return new AutoValue_PayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paySettings(), 0);
        dest.writeParcelable(clientSettings(), 0);
    }
}
