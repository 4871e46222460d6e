/*
 * Immutable description of a zone with a required id and name plus two optional URLs, built
 * through its builder or read from JSON by the generated Gson adapter.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class PartitionInfo implements Parcelable {
    public abstract Long zoneId();

    public abstract String zoneName();

    @Nullable
    public abstract String zoneDetailUrl();

    @Nullable
    public abstract String pictureUrl();

    /**
     * build() throws IllegalStateException unless zoneId and zoneName were set; the two URL
     * setters may be skipped or given null.
     */
    public static Builder builder() {
        return new AutoValue_PartitionInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setZoneId(Long zoneId);

        public abstract Builder setZoneName(String zoneName);

        public abstract Builder setZoneDetailUrl(String zoneDetailUrl);

        public abstract Builder setPictureUrl(String pictureUrl);

        public abstract PartitionInfo build();
    }

    public static TypeAdapter<PartitionInfo> typeAdapter(Gson gson) {
        return new AutoValue_PartitionInfo.GsonTypeAdapter(gson);
    }
}
