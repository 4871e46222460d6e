/*
 * Immutable totals record holding a list of ActivityProductInfo commodities and three Double
 * amounts. No property is @Nullable, so build() throws IllegalStateException unless all four are
 * set, and the commodities list must be non-null though it may be empty.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class StatisticsInfo implements Parcelable {
    public abstract List<ActivityProductInfo> commodities();

    public abstract Double discountOff();

    public abstract Double totalAmountOff();

    public abstract Double totalAmount();

    public static Builder builder() {
        return new AutoValue_StatisticsInfo.Builder();
    }

    /**
     * Gives Gson the generated adapter, so the record can be read straight from JSON.
     */
    public static TypeAdapter<StatisticsInfo> typeAdapter(Gson gson) {
        return new AutoValue_StatisticsInfo.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setCommodities(List<ActivityProductInfo> commodities);

        public abstract Builder setDiscountOff(Double discountOff);

        public abstract Builder setTotalAmountOff(Double totalAmountOff);

        public abstract Builder setTotalAmount(Double totalAmount);

        public abstract StatisticsInfo build();
    }
}
