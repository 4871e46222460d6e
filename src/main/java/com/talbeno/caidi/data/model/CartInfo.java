/*
 * Summarises a cart as counts of all, checked and enabled items plus a Double amount. Instances
 * are immutable and come from builder() or from JSON through typeAdapter.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class CartInfo implements Parcelable {

    public static TypeAdapter<CartInfo> typeAdapter(final Gson gson) {
        return new AutoValue_CartInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_CartInfo.Builder();
    }

    public abstract Integer allNum();

    public abstract Integer checkNum();

    public abstract Double amount();

    public abstract Integer enableNum();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setAllNum(final Integer allNum);

        public abstract Builder setCheckNum(final Integer checkNum);

        public abstract Builder setAmount(final Double amount);

        public abstract Builder setEnableNum(final Integer enableNum);

        public abstract CartInfo build();
    }
}
