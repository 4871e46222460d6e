/*
 * Pairs a User customer with a token string as an immutable value, read from JSON through
 * typeAdapter or built with builder().
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class LoginInfo implements Parcelable {

    public static TypeAdapter<LoginInfo> typeAdapter(final Gson gson) {
        return new AutoValue_LoginInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_LoginInfo.Builder();
    }

    public abstract User customer();

    public abstract String token();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setCustomer(final User customer);

        public abstract Builder setToken(final String token);

        public abstract LoginInfo build();
    }
}
