/*
 * Parcels Contact, whose three strings are all optional. Each is written as an int flag, followed
 * by the value only when it is present.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

final class AutoValue_Contact extends $AutoValue_Contact {
  public static final Parcelable.Creator<AutoValue_Contact> CREATOR
      = new Parcelable.Creator<AutoValue_Contact>() {
    @Override
    public AutoValue_Contact createFromParcel(Parcel in) {
      // Each ternary reads its flag first, so the three flag-and-value pairs are consumed in write
      // order.
      return new AutoValue_Contact(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_Contact[] newArray(int size) {
      return new AutoValue_Contact[size];
    }
  };

  AutoValue_Contact(
      @Nullable String contactName,
      @Nullable String phoneNum1,
      @Nullable String phoneNum2) {
    super(contactName, phoneNum1, phoneNum2);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // 1 stands for null and is written alone, while 0 comes before the string; for example, with
    // only phoneNum2 set the Parcel holds 1, 1, 0, then phoneNum2.
    if (contactName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(contactName());
    }
    if (phoneNum1() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(phoneNum1());
    }
    if (phoneNum2() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(phoneNum2());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
