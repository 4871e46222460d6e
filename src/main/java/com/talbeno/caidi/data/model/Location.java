/*
 * Describes a place by province, city, district and street, plus latitude and longitude, all as
 * strings. It is immutable and comes from create, builder() or Gson via typeAdapter, and User
 * parcels it as a nested Parcelable.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class Location implements Parcelable {

    public static Location create(
        final String city,
        final String district,
        final String latitude,
        final String longitude,
        final String province,
        final String street) {
        // create bypasses the builder and hands its six values straight to AutoValue_Location. The
        // argument order here is province, city, district, street, longitude, latitude, which
        // differs from the parameter order.
        return new AutoValue_Location(province, city, district, street, longitude, latitude);
    }

    public static TypeAdapter<Location> typeAdapter(final Gson gson) {
        return new AutoValue_Location.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_Location.Builder();
    }

    public abstract String city();

    public abstract String district();

    /**
     * latitude, longitude and street may be null. city, district and province are required, and
     * build() fails if one of them is unset. The coordinates stay strings, with no numeric parsing
     * here.
     */
    @Nullable
    public abstract String latitude();

    @Nullable
    public abstract String longitude();

    public abstract String province();

    @Nullable
    public abstract String street();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setCity(final String city);

        public abstract Builder setDistrict(final String district);

        public abstract Builder setLatitude(final String latitude);

        public abstract Builder setLongitude(final String longitude);

        public abstract Builder setProvince(final String province);

        public abstract Builder setStreet(final String street);

        public abstract Location build();
    }
}
