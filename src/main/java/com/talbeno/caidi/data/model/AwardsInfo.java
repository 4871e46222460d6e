/*
 * Describes an award tied to an activity as an immutable AutoValue value. Gson reads and writes it
 * through typeAdapter, Android passes it through the Parcelable interface, and code creates it
 * with builder(). AutoValue_AwardsInfo supplies both the adapter and the builder.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class AwardsInfo implements Parcelable {

    public static TypeAdapter<AwardsInfo> typeAdapter(final Gson gson) {
        return new AutoValue_AwardsInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_AwardsInfo.Builder();
    }

    public abstract String awardId();

    public abstract String activityId();

    /**
     * activityUrl is the only nullable property. build() fails if any other setter was not called.
     */
    @Nullable
    public abstract String activityUrl();

    public abstract String activityName();

    public abstract String description();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setAwardId(final String awardId);

        public abstract Builder setActivityId(final String activityId);

        public abstract Builder setActivityUrl(final String activityUrl);

        public abstract Builder setActivityName(final String activityName);

        public abstract Builder setDescription(final String description);

        public abstract AwardsInfo build();
    }
}
