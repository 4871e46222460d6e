/*
 * Holds an immutable location made of a province, city and district, which are required, and a
 * street, longitude and latitude, which may be null. Instances come from the constructor or from
 * the nested Builder. The Builder gathers values through chained setters and passes them to
 * AutoValue_Location's constructor in build(). equals and hashCode both read all six fields, and
 * two nulls in the same optional field count as equal, so the two methods stay consistent for
 * hash-based collections.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

abstract class $$AutoValue_Location extends Location {

    /**
     * Province, city and district are never null once construction succeeds; street and the two
     * coordinates may be null.
     */
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    /**
     * Coordinates are kept as strings, so equals compares their text: "1.0" and "1.00" count as
     * different values.
     */
    private final String longitude;
    private final String latitude;

    $$AutoValue_Location(
            String province,
            String city,
            String district,
            @Nullable String street,
            @Nullable String longitude,
            @Nullable String latitude) {
        // Each required value is checked before the next field is assigned, so the
        // NullPointerException names the first null among province, city and district, in that
        // order.
        if (province == null) {
            throw new NullPointerException("Null province");
        }
        this.province = province;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (district == null) {
            throw new NullPointerException("Null district");
        }
        this.district = district;
        this.street = street;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String province() {
        return province;
    }

    @Override
    public String city() {
        return city;
    }

    @Override
    public String district() {
        return district;
    }

    @Nullable
    @Override
    public String street() {
        return street;
    }

    @Nullable
    @Override
    public String longitude() {
        return longitude;
    }

    @Nullable
    @Override
    public String latitude() {
        return latitude;
    }

    @Override
    public String toString() {
        // Optional fields that are unset print as the word null.
        return "Location{"
                + "province=" + province + ", "
                + "city=" + city + ", "
                + "district=" + district + ", "
                + "street=" + street + ", "
                + "longitude=" + longitude + ", "
                + "latitude=" + latitude
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Location, not only this class, and reads the other side through its
        // accessors, so implementations with different fields still compare by value.
        if (o instanceof Location) {
            Location that = (Location) o;
            // The optional fields match when both are null or when both hold equal strings.
            return (this.province.equals(that.province()))
                    && (this.city.equals(that.city()))
                    && (this.district.equals(that.district()))
                    && ((this.street == null) ? (that.street() == null) : this.street.equals(that.street()))
                    && ((this.longitude == null) ? (that.longitude() == null) : this.longitude.equals(that.longitude()))
                    && ((this.latitude == null) ? (that.latitude() == null) : this.latitude.equals(that.latitude()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // with a null optional adding 0; int overflow simply wraps. For a province of "a" (hash
        // 97) the first step gives 1000003 ^ 97 = 999970. Every field that equals compares feeds
        // in here, so equal locations hash equally.
        int h = 1;
        h *= 1000003;
        h ^= this.province.hashCode();
        h *= 1000003;
        h ^= this.city.hashCode();
        h *= 1000003;
        h ^= this.district.hashCode();
        h *= 1000003;
        h ^= (street == null) ? 0 : this.street.hashCode();
        h *= 1000003;
        h ^= (longitude == null) ? 0 : this.longitude.hashCode();
        h *= 1000003;
        h ^= (latitude == null) ? 0 : this.latitude.hashCode();
        return h;
    }

    /**
     * Mutable holder whose setters accept any value, including null, and return this for chaining;
     * checks happen only in build().
     */
    static final class Builder extends Location.Builder {
        private String province;
        private String city;
        private String district;
        private String street;
        private String longitude;
        private String latitude;
        Builder() {
        }
        /**
         * Starts from an existing location's values, so a caller can change a few of them and
         * build a new one.
         */
        Builder(Location source) {
            this.province = source.province();
            this.city = source.city();
            this.district = source.district();
            this.street = source.street();
            this.longitude = source.longitude();
            this.latitude = source.latitude();
        }
        @Override
        public Location.Builder setProvince(String province) {
            this.province = province;
            return this;
        }
        @Override
        public Location.Builder setCity(String city) {
            this.city = city;
            return this;
        }
        @Override
        public Location.Builder setDistrict(String district) {
            this.district = district;
            return this;
        }
        @Override
        public Location.Builder setStreet(@Nullable String street) {
            this.street = street;
            return this;
        }
        @Override
        public Location.Builder setLongitude(@Nullable String longitude) {
            this.longitude = longitude;
            return this;
        }
        @Override
        public Location.Builder setLatitude(@Nullable String latitude) {
            this.latitude = latitude;
            return this;
        }
        @Override
        public Location build() {
            // Collects every missing required name instead of failing on the first. For example, a
            // null province and district give "Missing required properties: province district".
            // The three optional fields are never checked.
            String missing = "";
            if (this.province == null) {
                missing += " province";
            }
            if (this.city == null) {
                missing += " city";
            }
            if (this.district == null) {
                missing += " district";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Each call makes a new instance from the current values, so the builder can be reused
            // after a build.
            return new AutoValue_Location(
                    this.province,
                    this.city,
                    this.district,
                    this.street,
                    this.longitude,
                    this.latitude);
        }
    }

}
