/*
 * Parcels a City by writing its name and code as strings, then its sub-city list behind an int
 * flag. The flag lets a City with no subCities come back with null rather than an empty list.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_City extends $AutoValue_City {
  public static final Parcelable.Creator<AutoValue_City> CREATOR
      = new Parcelable.Creator<AutoValue_City>() {
    @Override
    public AutoValue_City createFromParcel(Parcel in) {
      // Sub-city elements are read with City's class loader, so nested City entries are restored
      // as the same type.
      return new AutoValue_City(
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readArrayList(City.class.getClassLoader()) : null
      );
    }

    @Override
    public AutoValue_City[] newArray(int size) {
      return new AutoValue_City[size];
    }
  };

  AutoValue_City(
      String name,
      String cityCode,
      List<City> subCities) {
    super(name, cityCode, subCities);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name());
    dest.writeString(cityCode());
    // 1 on its own marks a null list; 0 is followed by the list written with writeList.
    if (subCities() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(subCities());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
