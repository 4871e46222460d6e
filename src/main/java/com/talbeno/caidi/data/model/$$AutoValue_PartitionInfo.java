/*
 * Holds an immutable zone record made of a required id and name plus optional picture and detail
 * URLs. The constructor rejects a null id or name. The nested Builder accepts values without
 * checks until build, which lists any unset required ones and then constructs
 * AutoValue_PartitionInfo. equals and hashCode cover all four values, and two null URLs count as
 * equal.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

abstract class $$AutoValue_PartitionInfo extends PartitionInfo {

    private final Long zoneId;
    private final String zoneName;
    private final String pictureUrl;
    private final String zoneDetailUrl;

    /**
     * zoneId is checked before zoneName, so when both are null the exception reads "Null zoneId";
     * both URLs are stored as given, null included.
     */
    $$AutoValue_PartitionInfo(
            Long zoneId,
            String zoneName,
            @Nullable String pictureUrl,
            @Nullable String zoneDetailUrl) {
        if (zoneId == null) {
            throw new NullPointerException("Null zoneId");
        }
        this.zoneId = zoneId;
        if (zoneName == null) {
            throw new NullPointerException("Null zoneName");
        }
        this.zoneName = zoneName;
        this.pictureUrl = pictureUrl;
        this.zoneDetailUrl = zoneDetailUrl;
    }

    @Override
    public Long zoneId() {
        return zoneId;
    }

    @Override
    public String zoneName() {
        return zoneName;
    }

    @Nullable
    @Override
    public String pictureUrl() {
        return pictureUrl;
    }

    @Nullable
    @Override
    public String zoneDetailUrl() {
        return zoneDetailUrl;
    }

    @Override
    public String toString() {
        return "PartitionInfo{"
                + "zoneId=" + zoneId + ", "
                + "zoneName=" + zoneName + ", "
                + "pictureUrl=" + pictureUrl + ", "
                + "zoneDetailUrl=" + zoneDetailUrl
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any PartitionInfo through its accessors. A null URL equals only another
        // null URL, so an instance without a picture URL never equals one that has any picture
        // URL.
        if (o instanceof PartitionInfo) {
            PartitionInfo that = (PartitionInfo) o;
            return (this.zoneId.equals(that.zoneId()))
                    && (this.zoneName.equals(that.zoneName()))
                    && ((this.pictureUrl == null) ? (that.pictureUrl() == null) : this.pictureUrl.equals(that.pictureUrl()))
                    && ((this.zoneDetailUrl == null) ? (that.zoneDetailUrl() == null) : this.zoneDetailUrl.equals(that.zoneDetailUrl()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR mixing over zoneId, zoneName, pictureUrl and
        // zoneDetailUrl in that order, with null URLs contributing 0.
        int h = 1;
        h *= 1000003;
        h ^= this.zoneId.hashCode();
        h *= 1000003;
        h ^= this.zoneName.hashCode();
        h *= 1000003;
        h ^= (this.pictureUrl == null) ? 0 : this.pictureUrl.hashCode();
        h *= 1000003;
        h ^= (this.zoneDetailUrl == null) ? 0 : this.zoneDetailUrl.hashCode();
        return h;
    }

    /**
     * Mutable and unchecked until build; setters return this for chaining, and each build call
     * makes a new instance from the current values.
     */
    static final class Builder extends PartitionInfo.Builder {
        private Long zoneId;
        private String zoneName;
        private String pictureUrl;
        private String zoneDetailUrl;
        Builder() {
        }
        /**
         * Copies all four values from any PartitionInfo, so a caller can alter one field and build
         * a changed copy.
         */
        Builder(PartitionInfo source) {
            this.zoneId = source.zoneId();
            this.zoneName = source.zoneName();
            this.pictureUrl = source.pictureUrl();
            this.zoneDetailUrl = source.zoneDetailUrl();
        }
        @Override
        public PartitionInfo.Builder setZoneId(Long zoneId) {
            this.zoneId = zoneId;
            return this;
        }
        @Override
        public PartitionInfo.Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }
        @Override
        public PartitionInfo.Builder setPictureUrl(@Nullable String pictureUrl) {
            this.pictureUrl = pictureUrl;
            return this;
        }
        @Override
        public PartitionInfo.Builder setZoneDetailUrl(@Nullable String zoneDetailUrl) {
            this.zoneDetailUrl = zoneDetailUrl;
            return this;
        }
        @Override
        public PartitionInfo build() {
            // With neither required field set, the message is "Missing required properties: zoneId
            // zoneName"; with only zoneId set, it is "Missing required properties: zoneName". The
            // URLs are never checked.
            String missing = "";
            if (this.zoneId == null) {
                missing += " zoneId";
            }
            if (this.zoneName == null) {
                missing += " zoneName";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_PartitionInfo(
                    this.zoneId,
                    this.zoneName,
                    this.pictureUrl,
                    this.zoneDetailUrl);
        }
    }

}
