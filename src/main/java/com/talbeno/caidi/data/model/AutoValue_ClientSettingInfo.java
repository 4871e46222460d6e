/*
 * Parcels ClientSettingInfo, whose five fields are all @Nullable: four time strings and a list of
 * DateTimesInfo. Each field is written as an int flag, followed by the value itself only when the
 * value is present. CREATOR reads the pairs back in the same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_ClientSettingInfo extends $AutoValue_ClientSettingInfo {
  public static final Parcelable.Creator<AutoValue_ClientSettingInfo> CREATOR
      = new Parcelable.Creator<AutoValue_ClientSettingInfo>() {
    @Override
    public AutoValue_ClientSettingInfo createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so each flag is read just before its own value; the
      // order is PM start, AM start, AM end, PM end, matching the writer.
      return new AutoValue_ClientSettingInfo(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(DateTimesInfo.class.getClassLoader()) : null
      );
    }

    @Override
    public AutoValue_ClientSettingInfo[] newArray(int size) {
      return new AutoValue_ClientSettingInfo[size];
    }
  };

  AutoValue_ClientSettingInfo(
    @Nullable String orderStartTimePm,
    @Nullable String orderStartTimeAm,
    @Nullable String orderEndTimeAm,
    @Nullable String orderEndTimePm,
    @Nullable List<DateTimesInfo> distributeTimes) {
    super(orderStartTimePm, orderStartTimeAm, orderEndTimeAm, orderEndTimePm, distributeTimes);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Example: with orderStartTimePm null and orderStartTimeAm set, the Parcel holds 1, then 0 and
    // the AM string; the reader sees the 1, returns null, and moves on to the next flag.
    if (orderStartTimePm() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(orderStartTimePm());
    }
    if (orderStartTimeAm() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(orderStartTimeAm());
    }
    if (orderEndTimeAm() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(orderEndTimeAm());
    }
    if (orderEndTimePm() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(orderEndTimePm());
    }
    // When present, the list is written with writeList and read back using DateTimesInfo's class
    // loader.
    if (distributeTimes() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(distributeTimes());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
