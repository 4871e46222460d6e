/*
 * Holds one optional Integer per payment channel, named like the first six PayType constants, with
 * none for the top-up kind. Every field is @Nullable, so a builder with nothing set still builds.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class PaySettingInfo implements Parcelable {
    /**
     * Callers must null-check before unboxing any of these to int, since an absent JSON key or an
     * unset builder field leaves the value null.
     */
    @Nullable
    public abstract Integer cashPay();

    @Nullable
    public abstract Integer unionPay();

    @Nullable
    public abstract Integer aliPay();

    @Nullable
    public abstract Integer weixinPay();

    @Nullable
    public abstract Integer caidiPay();

    @Nullable
    public abstract Integer hsbankPay();

    public static Builder builder() {
        return new AutoValue_PaySettingInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setCashPay(Integer cashPay);

        public abstract Builder setUnionPay(Integer unionPay);

        public abstract Builder setAliPay(Integer aliPay);

        public abstract Builder setWeixinPay(Integer weixinPay);

        public abstract Builder setCaidiPay(Integer caidiPay);

        public abstract Builder setHsbankPay(Integer hsbankPay);

        public abstract PaySettingInfo build();
    }

    public static TypeAdapter<PaySettingInfo> typeAdapter(Gson gson) {
        return new AutoValue_PaySettingInfo.GsonTypeAdapter(gson);
    }
}
