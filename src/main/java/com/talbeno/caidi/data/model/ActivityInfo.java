/*
 * Groups a list of AwardsInfo with one StatisticsInfo. Instances are created through the nested
 * Builder, and the adapter returned by typeAdapter converts them to and from JSON.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

public abstract class ActivityInfo implements Parcelable{
    public abstract List<AwardsInfo> awards();

    public abstract StatisticsInfo statistics();

    public static Builder builder() {
        return new $$AutoValue_ActivityInfo.Builder();
    }

    public static TypeAdapter<ActivityInfo> typeAdapter(Gson gson) {
        return new $AutoValue_ActivityInfo.GsonTypeAdapter(gson);
    }

    public abstract static class Builder {
        public abstract Builder setAwards(List<AwardsInfo> awards);

        public abstract Builder setStatistics(StatisticsInfo statistics);

        public abstract ActivityInfo build();
    }
}
