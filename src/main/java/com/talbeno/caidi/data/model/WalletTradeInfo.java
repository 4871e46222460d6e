/*
 * Immutable wallet trade entry with optional order and trade numbers and a required action, charge
 * type, BigDecimal amount and time.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.math.BigDecimal;

@AutoValue
public abstract class WalletTradeInfo implements Parcelable {
    @Nullable
    public abstract String orderNumber();

    @Nullable
    public abstract String tradeNumber();

    public abstract TradeType tradeAction();

    public abstract PayType chargeType();

    public abstract BigDecimal tradeAmount();

    /**
     * The time is kept as an unparsed String, so ordering or formatting it is left to callers.
     */
    public abstract String tradeTime();

    public static Builder builder() {
        return new AutoValue_WalletTradeInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setOrderNumber(String orderNumber);

        public abstract Builder setTradeNumber(String tradeNumber);

        public abstract Builder setTradeAction(TradeType tradeAction);

        public abstract Builder setChargeType(PayType chargeType);

        public abstract Builder setTradeAmount(BigDecimal tradeAmount);

        public abstract Builder setTradeTime(String tradeTime);

        public abstract WalletTradeInfo build();
    }

    public static TypeAdapter<WalletTradeInfo> typeAdapter(Gson gson) {
        return new AutoValue_WalletTradeInfo.GsonTypeAdapter(gson);
    }
}
