/*
 * Immutable app version record with a required Integer code and an optional url and version name,
 * readable from JSON through the Gson adapter.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class Version implements Parcelable {
    @Nullable
    public abstract String url();

    public abstract Integer version_code();

    @Nullable
    public abstract String version_name();

    /**
     * build() throws IllegalStateException unless setVersion_code was called; url and version_name
     * may be left unset.
     */
    public static Builder builder() {
        return new AutoValue_Version.Builder();
    }

    public static TypeAdapter<Version> typeAdapter(Gson gson) {
        return new AutoValue_Version.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setUrl(String url);

        public abstract Builder setVersion_code(Integer version_code);

        public abstract Builder setVersion_name(String version_name);

        public abstract Version build();
    }
}
