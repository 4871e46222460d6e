/*
 * Immutable set of seven required strings, appid, package1, partnerid, noncestr, timestamp,
 * prepayid and sign, read from JSON through the Gson adapter.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class WeiXinInfo implements Parcelable {
    public abstract String appid();

    public abstract String package1();

    public abstract String partnerid();

    public abstract String noncestr();

    /**
     * timestamp is kept as a String rather than a number, so it is passed on in exactly the text
     * it arrived with.
     */
    public abstract String timestamp();

    public abstract String prepayid();

    public abstract String sign();

    public static Builder builder() {
        return new AutoValue_WeiXinInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setAppid(String appid);

        public abstract Builder setPackage1(String package1);

        public abstract Builder setPartnerid(String partnerid);

        public abstract Builder setNoncestr(String noncestr);

        public abstract Builder setTimestamp(String timestamp);

        public abstract Builder setPrepayid(String prepayid);

        public abstract Builder setSign(String sign);

        public abstract WeiXinInfo build();
    }

    public static TypeAdapter<WeiXinInfo> typeAdapter(final Gson gson) {
        return new AutoValue_WeiXinInfo.GsonTypeAdapter(gson);
    }
}
