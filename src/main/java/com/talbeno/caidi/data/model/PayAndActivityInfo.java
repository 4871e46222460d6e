/*
 * Bundles payment options, activity data and a balance into one immutable value; all three parts
 * are optional, so a builder with nothing set still builds.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.math.BigDecimal;

@AutoValue
public abstract class PayAndActivityInfo implements Parcelable {
    @Nullable
    public abstract PayInfo payInfo();

    @Nullable
    public abstract ActivityInfo activityInfo();

    /**
     * Balance is BigDecimal, unlike the Double amounts in OrderProductInfo and PlaceOrderInfo, so
     * mixing the two needs an explicit conversion, and callers must check it for null first.
     */
    @Nullable
    public abstract BigDecimal balance();

    public static Builder builder() {
        return new AutoValue_PayAndActivityInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setPayInfo(PayInfo payInfo);

        public abstract Builder setActivityInfo(ActivityInfo activityInfo);
        
        public abstract Builder setBalance(BigDecimal balance);

        public abstract PayAndActivityInfo build();
    }

    public static TypeAdapter<PayAndActivityInfo> typeAdapter(Gson gson) {
        return new AutoValue_PayAndActivityInfo.GsonTypeAdapter(gson);
    }
}
