/*
 * Represents one message with an id, a creation time, a title and content. It is immutable and
 * comes from builder() or from JSON via typeAdapter.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class Message implements Parcelable {

    public static TypeAdapter<Message> typeAdapter(final Gson gson) {
        return new AutoValue_Message.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_Message.Builder();
    }

    /**
     * All four properties are required, so build() fails if any setter was skipped. createDatetime
     * stays a raw string and is not parsed here.
     */
    public abstract Long id();

    public abstract String createDatetime();

    public abstract String title();

    public abstract String content();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setId(final Long id);

        public abstract Builder setCreateDatetime(final String createDatetime);

        public abstract Builder setTitle(final String title);

        public abstract Builder setContent(final String content);

        public abstract Message build();
    }
}
