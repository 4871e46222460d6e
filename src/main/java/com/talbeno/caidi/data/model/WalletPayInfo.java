/*
 * Combines a wallet balance, payment options and a page of wallet trades into one immutable value;
 * all three are @Nullable, so any subset may be present.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.math.BigDecimal;

@AutoValue
public abstract class WalletPayInfo implements Parcelable {
    @Nullable
    public abstract BigDecimal balance();

    @Nullable
    public abstract PayInfo payInfo();

    /**
     * Null when no trade page was supplied; when present, each entry is a WalletTradeInfo whose
     * own required fields must all be non-null for it to be built.
     */
    @Nullable
    public abstract PageResult<WalletTradeInfo> walletTradeInfos();

    public static Builder builder() {
        return new AutoValue_WalletPayInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setBalance(BigDecimal balance);

        public abstract Builder setPayInfo(PayInfo payInfo);

        public abstract Builder setWalletTradeInfos(PageResult<WalletTradeInfo> walletTradeInfos);

        public abstract WalletPayInfo build();
    }

    public static TypeAdapter<WalletPayInfo> typeAdapter(Gson gson) {
        return new AutoValue_WalletPayInfo.GsonTypeAdapter(gson);
    }
}
