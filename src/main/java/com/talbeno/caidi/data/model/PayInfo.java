/*
 * Pairs client settings with the per-channel payment settings held in PaySettingInfo; both parts
 * are required, so build() throws IllegalStateException if either is unset and the constructor
 * rejects null for either.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class PayInfo implements Parcelable {
    public abstract ClientSettingInfo clientSettings();

    public abstract PaySettingInfo paySettings();

    public static Builder builder() {
        return new AutoValue_PayInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setClientSettings(ClientSettingInfo clientSettings);

        public abstract Builder setPaySettings(PaySettingInfo paySettings);

        public abstract PayInfo build();
    }

    public static TypeAdapter<PayInfo> typeAdapter(Gson gson) {
        return new AutoValue_PayInfo.GsonTypeAdapter(gson);
    }
}
