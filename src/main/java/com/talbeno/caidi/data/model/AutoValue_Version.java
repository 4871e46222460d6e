/*
 * Parcels the version model as an int code followed by two flagged strings, and CREATOR rebuilds
 * it by reading them back in the same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Version extends $AutoValue_Version {
  public static final Parcelable.Creator<AutoValue_Version> CREATOR
      = new Parcelable.Creator<AutoValue_Version>() {
    @Override
    public AutoValue_Version createFromParcel(Parcel in) {
      return new AutoValue_Version(
          in.readInt(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_Version[] newArray(int size) {
      return new AutoValue_Version[size];
    }
  };

  AutoValue_Version(
      Integer version_code,
      String version_name,
      String url) {
    super(version_code, version_name, url);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // version_code is unboxed here, so it must be non-null to be parceled.
    dest.writeInt(version_code());
    // A null name is written as 1 with no string after it; otherwise 0 is written, followed by the
    // value, matching the reader.
    if (version_name() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(version_name());
    }
    if (url() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(url());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
