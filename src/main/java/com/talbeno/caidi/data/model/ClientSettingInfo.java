/*
 * Carries client settings: a morning and an afternoon ordering window, each as start and end
 * strings, plus a distributeTimes list of DateTimesInfo grouped by date. All five properties are
 * @Nullable, so build() succeeds even when no setter was called, and every getter may return null.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class ClientSettingInfo implements Parcelable {

    public static TypeAdapter<ClientSettingInfo> typeAdapter(final Gson gson) {
        return new AutoValue_ClientSettingInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_ClientSettingInfo.Builder();
    }

    /**
     * The times are kept as raw strings. Nothing here parses them or checks that a start comes
     * before its end.
     */
    @Nullable
    public abstract String orderStartTimeAm();

    @Nullable
    public abstract String orderEndTimeAm();

    @Nullable
    public abstract String orderStartTimePm();

    @Nullable
    public abstract String orderEndTimePm();

    @Nullable
    public abstract List<DateTimesInfo> distributeTimes();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setOrderStartTimeAm(final String orderStartTimeAm);

        public abstract Builder setOrderEndTimeAm(final String orderEndTimeAm);

        public abstract Builder setOrderStartTimePm(final String orderStartTimePm);

        public abstract Builder setOrderEndTimePm(final String orderEndTimePm);

        public abstract Builder setDistributeTimes(final List<DateTimesInfo> distributeTimes);

        public abstract ClientSettingInfo build();
    }
}
