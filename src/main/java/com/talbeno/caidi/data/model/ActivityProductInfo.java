/*
 * Wraps a single string id, with a Builder for construction and a factory that gives Gson its type
 * adapter. AutoValue_ActivityProductInfo carries the id through a Parcel as one string.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class ActivityProductInfo implements Parcelable{
    public abstract String id();

    public static Builder builder() {
        return new $$AutoValue_ActivityProductInfo.Builder();
    }

    public static TypeAdapter<ActivityProductInfo> typeAdapter(Gson gson) {
        return new $AutoValue_ActivityProductInfo.GsonTypeAdapter(gson);
    }

    public abstract static class Builder {
        public abstract Builder setId(String id);

        public abstract ActivityProductInfo build();
    }
}
