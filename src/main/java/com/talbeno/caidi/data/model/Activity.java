/*
 * Describes an activity through abstract accessors, with a Builder to create instances and a
 * static factory that gives Gson the matching type adapter. Only description is marked @Nullable,
 * and it is also the only field that AutoValue_Activity's Parcel writer guards with a null flag.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class Activity implements Parcelable{
    public abstract String activityId();

    public abstract String activityName();

    @Nullable
    public abstract String description();

    public abstract String pictureUrl();

    public abstract ActivityStatus status();

    public abstract String startTime();

    public abstract String endTime();

    public abstract String activityUrl();

    /**
     * Returns the concrete builder from $$AutoValue_Activity, on which build() produces the
     * Activity.
     */
    public static Builder builder() {
        return new $$AutoValue_Activity.Builder();
    }

    /**
     * Each call builds a new adapter bound to the Gson passed in.
     */
    public static TypeAdapter<Activity> typeAdapter(Gson gson) {
        return new $AutoValue_Activity.GsonTypeAdapter(gson);
    }

    public abstract static class Builder {
        public abstract Builder setActivityId(String activityId);

        public abstract Builder setActivityName(String activityName);

        public abstract Builder setDescription(String description);

        public abstract Builder setPictureUrl(String pictureUrl);

        public abstract Builder setStatus(ActivityStatus status);

        public abstract Builder setStartTime(String startTime);

        public abstract Builder setEndTime(String endTime);

        public abstract Builder setActivityUrl(String activityUrl);

        public abstract Activity build();
    }
}
