/*
 * Groups optional pay info, optional activity info and an optional BigDecimal balance into one
 * immutable value. Every field may be null, so neither the constructor nor Builder.build rejects
 * anything, and a Builder with nothing set builds an instance whose three accessors all return
 * null. equals and hashCode delegate to PayInfo, ActivityInfo and BigDecimal, and two nulls count
 * as equal.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

import java.math.BigDecimal;

abstract class $$AutoValue_PayAndActivityInfo extends PayAndActivityInfo {

    private final PayInfo payInfo;
    private final ActivityInfo activityInfo;
    private final BigDecimal balance;

    /**
     * Stores all three arguments as given with no checks, so callers must null-check each accessor
     * before use.
     */
    $$AutoValue_PayAndActivityInfo(
            @Nullable PayInfo payInfo,
            @Nullable ActivityInfo activityInfo,
            @Nullable BigDecimal balance) {
        this.payInfo = payInfo;
        this.activityInfo = activityInfo;
        this.balance = balance;
    }

    @Nullable
    @Override
    public PayInfo payInfo() {
        return payInfo;
    }

    @Nullable
    @Override
    public ActivityInfo activityInfo() {
        return activityInfo;
    }

    @Nullable
    @Override
    public BigDecimal balance() {
        return balance;
    }

    @Override
    public String toString() {
        return "PayAndActivityInfo{"
                + "payInfo=" + payInfo + ", "
                + "activityInfo=" + activityInfo + ", "
                + "balance=" + balance
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PayAndActivityInfo) {
            PayAndActivityInfo that = (PayAndActivityInfo) o;
            // balance uses BigDecimal.equals, which also compares scale, so balances of 1.0 and
            // 1.00 are unequal here and also hash differently (311 against 3102).
            return ((this.payInfo == null) ? (that.payInfo() == null) : this.payInfo.equals(that.payInfo()))
                    && ((this.activityInfo == null) ? (that.activityInfo() == null) : this.activityInfo.equals(that.activityInfo()))
                    && ((this.balance == null) ? (that.balance() == null) : this.balance.equals(that.balance()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0 after its multiply step, so all instances with three null
        // fields share one hash.
        int h = 1;
        h *= 1000003;
        h ^= (this.payInfo == null) ? 0 : this.payInfo.hashCode();
        h *= 1000003;
        h ^= (this.activityInfo == null) ? 0 : this.activityInfo.hashCode();
        h *= 1000003;
        h ^= (this.balance == null) ? 0 : this.balance.hashCode();
        return h;
    }

    static final class Builder extends PayAndActivityInfo.Builder {
        private PayInfo payInfo;
        private ActivityInfo activityInfo;
        private BigDecimal balance;
        Builder() {
        }
        /**
         * Copies the three references from any PayAndActivityInfo; the nested PayInfo and
         * ActivityInfo objects are shared with the source.
         */
        Builder(PayAndActivityInfo source) {
            this.payInfo = source.payInfo();
            this.activityInfo = source.activityInfo();
            this.balance = source.balance();
        }
        @Override
        public PayAndActivityInfo.Builder setPayInfo(@Nullable PayInfo payInfo) {
            this.payInfo = payInfo;
            return this;
        }
        @Override
        public PayAndActivityInfo.Builder setActivityInfo(@Nullable ActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
            return this;
        }
        @Override
        public PayAndActivityInfo.Builder setBalance(@Nullable BigDecimal balance) {
            this.balance = balance;
            return this;
        }
        @Override
        public PayAndActivityInfo build() {
            // Never throws, because no field is required; each call creates a new instance from
            // the current values.
            return new AutoValue_PayAndActivityInfo(
                    this.payInfo,
                    this.activityInfo,
                    this.balance);
        }
    }

}
