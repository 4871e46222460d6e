/*
 * Parcels CartInfo as three ints followed by a double, then reads them back in the same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_CartInfo extends $AutoValue_CartInfo {
  public static final Parcelable.Creator<AutoValue_CartInfo> CREATOR
      = new Parcelable.Creator<AutoValue_CartInfo>() {
    @Override
    public AutoValue_CartInfo createFromParcel(Parcel in) {
      // The reads follow write order: allNum, enableNum and checkNum, then amount.
      return new AutoValue_CartInfo(
          in.readInt(),
          in.readInt(),
          in.readInt(),
          in.readDouble()
      );
    }

    @Override
    public AutoValue_CartInfo[] newArray(int size) {
      return new AutoValue_CartInfo[size];
    }
  };

  AutoValue_CartInfo(
      Integer allNum,
      Integer enableNum,
      Integer checkNum,
      Double amount) {
    super(allNum, enableNum, checkNum, amount);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each boxed Integer or Double is unboxed on write, so every field must be non-null here, or a
    // NullPointerException is thrown.
    dest.writeInt(allNum());
    dest.writeInt(enableNum());
    dest.writeInt(checkNum());
    dest.writeDouble(amount());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
