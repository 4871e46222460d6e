/*
 * Writes six nullable integer settings to an Android Parcel and reads them back through CREATOR.
 * Every field uses the same pair: an int marker, 0 when a value follows and 1 for null, then the
 * value. The order cash, union, ali, weixin, caidi, hsbank must match on both sides, since only
 * position tells the fields apart.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PaySettingInfo extends $AutoValue_PaySettingInfo {

    AutoValue_PaySettingInfo(
            Integer cashPay,
            Integer unionPay,
            Integer aliPay,
            Integer weixinPay,
            Integer caidiPay,
            Integer hsbankPay) {
        super(cashPay, unionPay, aliPay, weixinPay, caidiPay, hsbankPay);
    }

    public static final Parcelable.Creator<AutoValue_PaySettingInfo> CREATOR
            = new Parcelable.Creator<AutoValue_PaySettingInfo>() {
        @Override
        public AutoValue_PaySettingInfo createFromParcel(Parcel in) {
            // Each line reads a marker and, only when it is 0, the value. For example, cashPay 1
            // with unionPay null is stored as 0, 1, 1. The first line reads 0 then 1, and the
            // second reads 1 and returns null, leaving the next int as aliPay's marker.
            return new AutoValue_PaySettingInfo(
                    (in.readInt() == 0) ? in.readInt() : null,
                    (in.readInt() == 0) ? in.readInt() : null,
                    (in.readInt() == 0) ? in.readInt() : null,
                    (in.readInt() == 0) ? in.readInt() : null,
                    (in.readInt() == 0) ? in.readInt() : null,
                    (in.readInt() == 0) ? in.readInt() : null
            );
        }

        @Override
        public AutoValue_PaySettingInfo[] newArray(int size) {
            return new AutoValue_PaySettingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null value writes only the marker. Writing nothing at all would shift every later
        // field.
        if (cashPay() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeInt(cashPay());
        }
        if (unionPay() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeInt(unionPay());
        }
        if (aliPay() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeInt(aliPay());
        }
        if (weixinPay() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeInt(weixinPay());
        }
        if (caidiPay() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeInt(caidiPay());
        }
        if (hsbankPay() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeInt(hsbankPay());
        }
    }
}
