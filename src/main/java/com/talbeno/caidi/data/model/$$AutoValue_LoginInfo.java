/*
 * Pairs a token string with the User it belongs to as an immutable value, and both parts are
 * required. The constructor rejects either one being null. The nested Builder collects them
 * through setters and reports any that are missing from build().
 */
package com.talbeno.caidi.data.model;

abstract class $$AutoValue_LoginInfo extends LoginInfo {

    private final String token;
    private final User customer;

    $$AutoValue_LoginInfo(
            String token,
            User customer) {
        if (token == null) {
            throw new NullPointerException("Null token");
        }
        this.token = token;
        if (customer == null) {
            throw new NullPointerException("Null customer");
        }
        this.customer = customer;
    }

    @Override
    public String token() {
        return token;
    }

    @Override
    public User customer() {
        return customer;
    }

    @Override
    public String toString() {
        return "LoginInfo{"
                + "token=" + token + ", "
                + "customer=" + customer
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality and the hash rely on User's own equals and hashCode for the customer part, so
        // two logins match only if those agree as well as the tokens.
        if (o instanceof LoginInfo) {
            LoginInfo that = (LoginInfo) o;
            return (this.token.equals(that.token()))
                    && (this.customer.equals(that.customer()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR steps as the other value classes, over token
        // and then customer.
        int h = 1;
        h *= 1000003;
        h ^= this.token.hashCode();
        h *= 1000003;
        h ^= this.customer.hashCode();
        return h;
    }

    static final class Builder extends LoginInfo.Builder {
        private String token;
        private User customer;
        Builder() {
        }
        /**
         * Copies the token and customer from an existing instance, so one of them can be swapped
         * before rebuilding.
         */
        Builder(LoginInfo source) {
            this.token = source.token();
            this.customer = source.customer();
        }
        @Override
        public LoginInfo.Builder setToken(String token) {
            this.token = token;
            return this;
        }
        @Override
        public LoginInfo.Builder setCustomer(User customer) {
            this.customer = customer;
            return this;
        }
        @Override
        public LoginInfo build() {
            // Both names can appear in the message, e.g. "Missing required properties: token
            // customer" when neither was set.
            String missing = "";
            if (this.token == null) {
                missing += " token";
            }
            if (this.customer == null) {
                missing += " customer";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_LoginInfo(
                    this.token,
                    this.customer);
        }
    }

}
