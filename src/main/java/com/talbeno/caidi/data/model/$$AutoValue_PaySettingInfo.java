/*
 * Holds six optional Integer values, cashPay through hsbankPay, in one immutable value. Nothing is
 * required: the constructor stores each argument as given and Builder.build never throws, so an
 * empty builder yields an instance whose six accessors all return null. equals treats null as
 * different from every number, and hashCode mixes the fields in declaration order with null
 * counted as 0.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

abstract class $$AutoValue_PaySettingInfo extends PaySettingInfo {

    private final Integer cashPay;
    private final Integer unionPay;
    private final Integer aliPay;
    private final Integer weixinPay;
    private final Integer caidiPay;
    private final Integer hsbankPay;

    /**
     * No validation: any Integer, including a negative one or null, is stored as is.
     */
    $$AutoValue_PaySettingInfo(
            @Nullable Integer cashPay,
            @Nullable Integer unionPay,
            @Nullable Integer aliPay,
            @Nullable Integer weixinPay,
            @Nullable Integer caidiPay,
            @Nullable Integer hsbankPay) {
        this.cashPay = cashPay;
        this.unionPay = unionPay;
        this.aliPay = aliPay;
        this.weixinPay = weixinPay;
        this.caidiPay = caidiPay;
        this.hsbankPay = hsbankPay;
    }

    /**
     * Each accessor may return null, so unboxing a result into an int without a check throws
     * NullPointerException.
     */
    @Nullable
    @Override
    public Integer cashPay() {
        return cashPay;
    }

    @Nullable
    @Override
    public Integer unionPay() {
        return unionPay;
    }

    @Nullable
    @Override
    public Integer aliPay() {
        return aliPay;
    }

    @Nullable
    @Override
    public Integer weixinPay() {
        return weixinPay;
    }

    @Nullable
    @Override
    public Integer caidiPay() {
        return caidiPay;
    }

    @Nullable
    @Override
    public Integer hsbankPay() {
        return hsbankPay;
    }

    @Override
    public String toString() {
        return "PaySettingInfo{"
                + "cashPay=" + cashPay + ", "
                + "unionPay=" + unionPay + ", "
                + "aliPay=" + aliPay + ", "
                + "weixinPay=" + weixinPay + ", "
                + "caidiPay=" + caidiPay + ", "
                + "hsbankPay=" + hsbankPay
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PaySettingInfo) {
            PaySettingInfo that = (PaySettingInfo) o;
            // Compares with any PaySettingInfo field by field. Integer.equals compares numeric
            // values, so two distinct Integer objects holding the same number match, and a null
            // field matches only null.
            return ((this.cashPay == null) ? (that.cashPay() == null) : this.cashPay.equals(that.cashPay()))
                    && ((this.unionPay == null) ? (that.unionPay() == null) : this.unionPay.equals(that.unionPay()))
                    && ((this.aliPay == null) ? (that.aliPay() == null) : this.aliPay.equals(that.aliPay()))
                    && ((this.weixinPay == null) ? (that.weixinPay() == null) : this.weixinPay.equals(that.weixinPay()))
                    && ((this.caidiPay == null) ? (that.caidiPay() == null) : this.caidiPay.equals(that.caidiPay()))
                    && ((this.hsbankPay == null) ? (that.hsbankPay() == null) : this.hsbankPay.equals(that.hsbankPay()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Integer's hash is its value and a null field contributes 0. An instance with cashPay
        // null and one with cashPay 0, all other fields alike, therefore hash the same even though
        // equals reports them different, so hashed collections fall back on equals to tell them
        // apart.
        int h = 1;
        h *= 1000003;
        h ^= (this.cashPay == null) ? 0 : this.cashPay.hashCode();
        h *= 1000003;
        h ^= (this.unionPay == null) ? 0 : this.unionPay.hashCode();
        h *= 1000003;
        h ^= (this.aliPay == null) ? 0 : this.aliPay.hashCode();
        h *= 1000003;
        h ^= (this.weixinPay == null) ? 0 : this.weixinPay.hashCode();
        h *= 1000003;
        h ^= (this.caidiPay == null) ? 0 : this.caidiPay.hashCode();
        h *= 1000003;
        h ^= (this.hsbankPay == null) ? 0 : this.hsbankPay.hashCode();
        return h;
    }

    /**
     * Mutable; each setter returns this for chaining, and any field left unset stays null in the
     * built instance.
     */
    static final class Builder extends PaySettingInfo.Builder {
        private Integer cashPay;
        private Integer unionPay;
        private Integer aliPay;
        private Integer weixinPay;
        private Integer caidiPay;
        private Integer hsbankPay;
        Builder() {
        }
        /**
         * Copies all six values from any PaySettingInfo, so one channel value can be changed and a
         * new instance built.
         */
        Builder(PaySettingInfo source) {
            this.cashPay = source.cashPay();
            this.unionPay = source.unionPay();
            this.aliPay = source.aliPay();
            this.weixinPay = source.weixinPay();
            this.caidiPay = source.caidiPay();
            this.hsbankPay = source.hsbankPay();
        }
        @Override
        public PaySettingInfo.Builder setCashPay(@Nullable Integer cashPay) {
            this.cashPay = cashPay;
            return this;
        }
        @Override
        public PaySettingInfo.Builder setUnionPay(@Nullable Integer unionPay) {
            this.unionPay = unionPay;
            return this;
        }
        @Override
        public PaySettingInfo.Builder setAliPay(@Nullable Integer aliPay) {
            this.aliPay = aliPay;
            return this;
        }
        @Override
        public PaySettingInfo.Builder setWeixinPay(@Nullable Integer weixinPay) {
            this.weixinPay = weixinPay;
            return this;
        }
        @Override
        public PaySettingInfo.Builder setCaidiPay(@Nullable Integer caidiPay) {
            this.caidiPay = caidiPay;
            return this;
        }
        @Override
        public PaySettingInfo.Builder setHsbankPay(@Nullable Integer hsbankPay) {
            this.hsbankPay = hsbankPay;
            return this;
        }
        @Override
        public PaySettingInfo build() {
            // Performs no checks and never throws; each call creates a new instance from the
            // current values.
            return new AutoValue_PaySettingInfo(
                    this.cashPay,
                    this.unionPay,
                    this.aliPay,
                    this.weixinPay,
                    this.caidiPay,
                    this.hsbankPay);
        }
    }

}
