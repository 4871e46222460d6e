/*
 * Pairs one date string with its list of time strings; ClientSettingInfo holds a list of these.
 * Both properties are required, so build() fails unless setDate and setTimes were both called.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class DateTimesInfo implements Parcelable {

    public static TypeAdapter<DateTimesInfo> typeAdapter(final Gson gson) {
        return new AutoValue_DateTimesInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_DateTimesInfo.Builder();
    }

    public abstract String date();

    /**
     * The list may be empty; only null is rejected.
     */
    public abstract List<String> times();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setDate(final String date);

        public abstract Builder setTimes(final List<String> times);

        public abstract DateTimesInfo build();
    }
}
