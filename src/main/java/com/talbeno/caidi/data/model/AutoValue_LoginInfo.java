/*
 * Carries a login result, a token string and a customer User, through an Android Parcel. The token
 * goes through writeString and the customer through writeParcelable, which writes the User's own
 * layout and can record null. createFromParcel reads both back in that order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_LoginInfo extends $AutoValue_LoginInfo {

    AutoValue_LoginInfo(
            String token,
            User customer) {
        super(token, customer);
    }

    public static final Parcelable.Creator<AutoValue_LoginInfo> CREATOR
            = new Parcelable.Creator<AutoValue_LoginInfo>() {
        @Override
        public AutoValue_LoginInfo createFromParcel(Parcel in) {
            return new AutoValue_LoginInfo(
                    in.readString(),
                    in.readParcelable(com.talbeno.caidi.data.model.User.class.getClassLoader()));
        }

        @Override
        public AutoValue_LoginInfo[] newArray(int size) {
            return new AutoValue_LoginInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token());
        dest.writeParcelable(customer(), 0);
    }
}
