/*
 * Immutable customer record in which only customerId is required; name, contact, location,
 * balance, points and the other details are all optional, so a User built from sparse JSON may
 * hold little beyond its id.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.math.BigDecimal;

@AutoValue
public abstract class User implements Parcelable {
    public abstract Long customerId();

    @Nullable
    public abstract String password();

    @Nullable
    public abstract String customerName();

    @Nullable
    public abstract Contact contact();

    @Nullable
    public abstract String logoUrl();

    /**
     * Balance is BigDecimal while points is a Long; both may be null, so callers must check before
     * doing arithmetic or unboxing.
     */
    @Nullable
    public abstract BigDecimal balance();

    @Nullable
    public abstract Long franchiseeId();

    @Nullable
    public abstract Location location();

    @Nullable
    public abstract Long points();

    /**
     * enable is a boxed Boolean that may be null, so a test like if (user.enable()) throws
     * NullPointerException when the value is absent.
     */
    @Nullable
    public abstract Boolean enable();

    @Nullable
    public abstract String servicePhone();

    @Nullable
    public abstract String shippingAddress();

    /**
     * build() throws IllegalStateException only when customerId was never set; every other setter
     * is optional.
     */
    public static Builder builder() {
        return new AutoValue_User.Builder();
    }

    public static TypeAdapter<User> typeAdapter(Gson gson) {
        return new AutoValue_User.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setCustomerId(Long customerId);

        public abstract Builder setPassword(String password);

        public abstract Builder setCustomerName(String customerName);

        public abstract Builder setContact(Contact contact);

        public abstract Builder setLogoUrl(String logoUrl);

        public abstract Builder setBalance(BigDecimal balance);

        public abstract Builder setFranchiseeId(Long franchiseeId);

        public abstract Builder setLocation(Location location);

        public abstract Builder setPoints(Long points);

        public abstract Builder setEnable(Boolean enable);

        public abstract Builder setServicePhone(String servicePhone);

        public abstract Builder setShippingAddress(String shippingAddress);

        public abstract User build();
    }
}
