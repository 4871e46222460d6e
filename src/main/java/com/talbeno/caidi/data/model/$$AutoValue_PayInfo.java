/*
 * Pairs a required PaySettingInfo with a required ClientSettingInfo in one immutable value. The
 * constructor throws NullPointerException if either is null. The nested Builder defers that check
 * to build, which names every unset field. equals and hashCode delegate to the two nested objects,
 * so two PayInfo values are equal exactly when both settings objects are equal.
 */
package com.talbeno.caidi.data.model;

abstract class $$AutoValue_PayInfo extends PayInfo {

    private final PaySettingInfo paySettings;
    private final ClientSettingInfo clientSettings;

    /**
     * paySettings is checked first, so with both arguments null the message is "Null paySettings".
     */
    $$AutoValue_PayInfo(
            PaySettingInfo paySettings,
            ClientSettingInfo clientSettings) {
        if (paySettings == null) {
            throw new NullPointerException("Null paySettings");
        }
        this.paySettings = paySettings;
        if (clientSettings == null) {
            throw new NullPointerException("Null clientSettings");
        }
        this.clientSettings = clientSettings;
    }

    @Override
    public PaySettingInfo paySettings() {
        return paySettings;
    }

    @Override
    public ClientSettingInfo clientSettings() {
        return clientSettings;
    }

    @Override
    public String toString() {
        return "PayInfo{"
                + "paySettings=" + paySettings + ", "
                + "clientSettings=" + clientSettings
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PayInfo) {
            PayInfo that = (PayInfo) o;
            // Both fields are non-null after construction, so equals is called on them without
            // guards.
            return (this.paySettings.equals(that.paySettings()))
                    && (this.clientSettings.equals(that.clientSettings()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.paySettings.hashCode();
        h *= 1000003;
        h ^= this.clientSettings.hashCode();
        return h;
    }

    static final class Builder extends PayInfo.Builder {
        private PaySettingInfo paySettings;
        private ClientSettingInfo clientSettings;
        Builder() {
        }
        /**
         * Copies both references from any PayInfo; the settings objects themselves are shared, not
         * duplicated.
         */
        Builder(PayInfo source) {
            this.paySettings = source.paySettings();
            this.clientSettings = source.clientSettings();
        }
        /**
         * Setters accept null; the gap only surfaces when build runs.
         */
        @Override
        public PayInfo.Builder setPaySettings(PaySettingInfo paySettings) {
            this.paySettings = paySettings;
            return this;
        }
        @Override
        public PayInfo.Builder setClientSettings(ClientSettingInfo clientSettings) {
            this.clientSettings = clientSettings;
            return this;
        }
        @Override
        public PayInfo build() {
            // With neither field set, build throws IllegalStateException "Missing required
            // properties: paySettings clientSettings".
            String missing = "";
            if (this.paySettings == null) {
                missing += " paySettings";
            }
            if (this.clientSettings == null) {
                missing += " clientSettings";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_PayInfo(
                    this.paySettings,
                    this.clientSettings);
        }
    }

}
