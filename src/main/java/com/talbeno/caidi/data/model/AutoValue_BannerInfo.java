/*
 * Lets BannerInfo pass through Parcels. actionId is written as a long, pictureUrl as a string and
 * actionType as a Serializable. The two optional strings, description and actionUrl, each sit
 * behind an int flag. CREATOR reads all five back in writeToParcel's order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

final class AutoValue_BannerInfo extends $AutoValue_BannerInfo {
  public static final Parcelable.Creator<AutoValue_BannerInfo> CREATOR
      = new Parcelable.Creator<AutoValue_BannerInfo>() {
    @Override
    public AutoValue_BannerInfo createFromParcel(Parcel in) {
      return new AutoValue_BannerInfo(
          in.readLong(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          (BannerType) in.readSerializable(),
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_BannerInfo[] newArray(int size) {
      return new AutoValue_BannerInfo[size];
    }
  };

  AutoValue_BannerInfo(
      Long actionId,
      String pictureUrl,
      @Nullable String description,
      BannerType actionType,
      @Nullable String actionUrl) {
    super(actionId, pictureUrl, description, actionType, actionUrl);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // actionId is a Long that is unboxed here, so a null actionId would throw
    // NullPointerException; the reader always returns a value from readLong.
    dest.writeLong(actionId());
    dest.writeString(pictureUrl());
    if (description() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(description());
    }
    dest.writeSerializable(actionType());
    // Uses the same flag scheme as description: 1 alone for null, or 0 followed by the url.
    if (actionUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(actionUrl());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
