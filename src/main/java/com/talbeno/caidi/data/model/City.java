/*
 * Models a city as a node in a tree. Each City has the short keys n and u and an optional list s
 * of child City values, so a nested JSON region list maps onto it recursively through typeAdapter.
 * The readable accessors wrap the short getters.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class City implements Parcelable {

    public static TypeAdapter<City> typeAdapter(final Gson gson) {
        return new AutoValue_City.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_City.Builder();
    }

    public abstract String n();

    public abstract String u();

    /**
     * s may be null for a city with no children, and subCities() returns that null unchanged.
     */
    @Nullable
    public abstract List<City> s();

    /**
     * The server's short keys n, u and s under their long names.
     */
    public String name() {
        return n();
    }

    public String cityCode() {
        return u();
    }

    @Nullable
    public List<City> subCities() {
        return s();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setN(final String name);

        public abstract Builder setU(final String cityCode);

        public abstract Builder setS(final List<City> subCities);

        public abstract City build();
    }
}
