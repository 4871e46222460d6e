/*
 * Holds one banner: a picture URL, an optional description, a BannerType action with its id, and
 * an optional action URL. It is immutable and is made with builder() or read by Gson through
 * typeAdapter.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class BannerInfo implements Parcelable {

    public static TypeAdapter<BannerInfo> typeAdapter(final Gson gson) {
        return new AutoValue_BannerInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_BannerInfo.Builder();
    }

    public abstract String pictureUrl();

    @Nullable
    public abstract String description();

    /**
     * pictureUrl, actionType and actionId are required, so build() fails if any of them is unset.
     * Only description and actionUrl may stay null.
     */
    public abstract BannerType actionType();

    public abstract Long actionId();

    @Nullable
    public abstract String actionUrl();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setPictureUrl(final String pictureUrl);

        public abstract Builder setActionType(final BannerType actionType);

        public abstract Builder setActionId(final Long actionId);

        public abstract Builder setActionUrl(final String actionUrl);

        public abstract Builder setDescription(final String description);

        public abstract BannerInfo build();
    }
}
