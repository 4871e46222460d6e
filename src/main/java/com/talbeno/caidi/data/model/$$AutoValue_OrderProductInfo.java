/*
 * Holds one immutable order line of fourteen values: product id, name and unit, an optional
 * commodity unit and specification, product and optional commodity prices, original and final
 * totals and amounts, an optional discount amount, and gift and miss flags. Values reach the
 * constructor either directly, where the ten required ones are null-checked, or through the nested
 * Builder, whose setters check nothing and whose build method reports every unset required value
 * before calling the constructor of AutoValue_OrderProductInfo. equals and hashCode both cover all
 * fourteen values, and two null optional values count as equal.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

/**
 * Abstract, so it is never instantiated on its own; Builder.build creates instances through
 * AutoValue_OrderProductInfo, passing the fourteen values in constructor order.
 */
abstract class $$AutoValue_OrderProductInfo extends OrderProductInfo {

    private final Long productId;
    private final String productName;
    private final String productUnit;
    private final String commodityUnit;
    private final String specification;
    private final Double productPrice;
    private final Double commodityPrice;
    private final Double originalTotal;
    private final Double originalAmount;
    private final Double finalTotal;
    private final Double finalAmount;
    private final Double discountAmount;
    /**
     * gift and miss are boxed and required, so they have no implicit false default: a Builder that
     * never sets them fails in build rather than yielding false.
     */
    private final Boolean gift;
    private final Boolean miss;

    $$AutoValue_OrderProductInfo(
            Long productId,
            String productName,
            String productUnit,
            @Nullable String commodityUnit,
            @Nullable String specification,
            Double productPrice,
            @Nullable Double commodityPrice,
            Double originalTotal,
            Double originalAmount,
            Double finalTotal,
            Double finalAmount,
            @Nullable Double discountAmount,
            Boolean gift,
            Boolean miss) {
        if (productId == null) {
            throw new NullPointerException("Null productId");
        }
        this.productId = productId;
        if (productName == null) {
            throw new NullPointerException("Null productName");
        }
        this.productName = productName;
        if (productUnit == null) {
            throw new NullPointerException("Null productUnit");
        }
        this.productUnit = productUnit;
        this.commodityUnit = commodityUnit;
        this.specification = specification;
        if (productPrice == null) {
            throw new NullPointerException("Null productPrice");
        }
        this.productPrice = productPrice;
        this.commodityPrice = commodityPrice;
        if (originalTotal == null) {
            throw new NullPointerException("Null originalTotal");
        }
        this.originalTotal = originalTotal;
        if (originalAmount == null) {
            throw new NullPointerException("Null originalAmount");
        }
        this.originalAmount = originalAmount;
        if (finalTotal == null) {
            throw new NullPointerException("Null finalTotal");
        }
        this.finalTotal = finalTotal;
        if (finalAmount == null) {
            throw new NullPointerException("Null finalAmount");
        }
        this.finalAmount = finalAmount;
        this.discountAmount = discountAmount;
        if (gift == null) {
            throw new NullPointerException("Null gift");
        }
        this.gift = gift;
        if (miss == null) {
            throw new NullPointerException("Null miss");
        }
        this.miss = miss;
    }

    @Override
    public Long productId() {
        return productId;
    }

    @Override
    public String productName() {
        return productName;
    }

    @Override
    public String productUnit() {
        return productUnit;
    }

    /**
     * Returns null when no commodity unit was given, so callers must check before dereferencing;
     * the same holds for specification, commodityPrice and discountAmount.
     */
    @Nullable
    @Override
    public String commodityUnit() {
        return commodityUnit;
    }

    @Nullable
    @Override
    public String specification() {
        return specification;
    }

    @Override
    public Double productPrice() {
        return productPrice;
    }

    @Nullable
    @Override
    public Double commodityPrice() {
        return commodityPrice;
    }

    @Override
    public Double originalTotal() {
        return originalTotal;
    }

    @Override
    public Double originalAmount() {
        return originalAmount;
    }

    @Override
    public Double finalTotal() {
        return finalTotal;
    }

    @Override
    public Double finalAmount() {
        return finalAmount;
    }

    @Nullable
    @Override
    public Double discountAmount() {
        return discountAmount;
    }

    @Override
    public Boolean gift() {
        return gift;
    }

    @Override
    public Boolean miss() {
        return miss;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order and prints nulls as the text "null", for example
        // "OrderProductInfo{productId=5, ..., discountAmount=null, gift=false, miss=false}".
        return "OrderProductInfo{"
                + "productId=" + productId + ", "
                + "productName=" + productName + ", "
                + "productUnit=" + productUnit + ", "
                + "commodityUnit=" + commodityUnit + ", "
                + "specification=" + specification + ", "
                + "productPrice=" + productPrice + ", "
                + "commodityPrice=" + commodityPrice + ", "
                + "originalTotal=" + originalTotal + ", "
                + "originalAmount=" + originalAmount + ", "
                + "finalTotal=" + finalTotal + ", "
                + "finalAmount=" + finalAmount + ", "
                + "discountAmount=" + discountAmount + ", "
                + "gift=" + gift + ", "
                + "miss=" + miss
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // The identity check returns early, so an instance compared with itself skips the fourteen
        // field comparisons.
        if (o == this) {
            return true;
        }
        // Accepts any OrderProductInfo, not only this class, and reads the other side through its
        // accessors, so another subclass holding the same values compares equal.
        if (o instanceof OrderProductInfo) {
            OrderProductInfo that = (OrderProductInfo) o;
            // Required fields call equals directly because the constructor ruled out null;
            // optional ones match only when both are null or both are equal. Double.equals
            // compares bit patterns, so prices of 0.0 and -0.0 differ while two NaN values match.
            return (this.productId.equals(that.productId()))
                    && (this.productName.equals(that.productName()))
                    && (this.productUnit.equals(that.productUnit()))
                    && ((this.commodityUnit == null) ? (that.commodityUnit() == null) : this.commodityUnit.equals(that.commodityUnit()))
                    && ((this.specification == null) ? (that.specification() == null) : this.specification.equals(that.specification()))
                    && (this.productPrice.equals(that.productPrice()))
                    && ((this.commodityPrice == null) ? (that.commodityPrice() == null) : this.commodityPrice.equals(that.commodityPrice()))
                    && (this.originalTotal.equals(that.originalTotal()))
                    && (this.originalAmount.equals(that.originalAmount()))
                    && (this.finalTotal.equals(that.finalTotal()))
                    && (this.finalAmount.equals(that.finalAmount()))
                    && ((this.discountAmount == null) ? (that.discountAmount() == null) : this.discountAmount.equals(that.discountAmount()))
                    && (this.gift.equals(that.gift()))
                    && (this.miss.equals(that.miss()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes in each field in declaration order by multiplying by 1000003 and XOR-ing the
        // field's hash, with int overflow wrapping. For productId 5L, whose hash is 5, h goes 1 to
        // 1000003 to 1000003 ^ 5 = 1000006. A null optional field XORs in 0, and equals compares
        // the same fields, so equal objects get equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.productId.hashCode();
        h *= 1000003;
        h ^= this.productName.hashCode();
        h *= 1000003;
        h ^= this.productUnit.hashCode();
        h *= 1000003;
        h ^= (this.commodityUnit == null) ? 0 : this.commodityUnit.hashCode();
        h *= 1000003;
        h ^= (this.specification == null) ? 0 : this.specification.hashCode();
        h *= 1000003;
        h ^= this.productPrice.hashCode();
        h *= 1000003;
        h ^= (this.commodityPrice == null) ? 0 : this.commodityPrice.hashCode();
        h *= 1000003;
        h ^= this.originalTotal.hashCode();
        h *= 1000003;
        h ^= this.originalAmount.hashCode();
        h *= 1000003;
        h ^= this.finalTotal.hashCode();
        h *= 1000003;
        h ^= this.finalAmount.hashCode();
        h *= 1000003;
        h ^= (this.discountAmount == null) ? 0 : this.discountAmount.hashCode();
        h *= 1000003;
        h ^= this.gift.hashCode();
        h *= 1000003;
        h ^= this.miss.hashCode();
        return h;
    }

    /**
     * Mutable holder for the fourteen values. Setters return this for chaining, and build can be
     * called more than once, each call creating a new instance from the values present at that
     * moment.
     */
    static final class Builder extends OrderProductInfo.Builder {
        /**
         * Every field starts null, including gift and miss, which lets build tell an unset
         * required field apart from a set one.
         */
        private Long productId;
        private String productName;
        private String productUnit;
        private String commodityUnit;
        private String specification;
        private Double productPrice;
        private Double commodityPrice;
        private Double originalTotal;
        private Double originalAmount;
        private Double finalTotal;
        private Double finalAmount;
        private Double discountAmount;
        private Boolean gift;
        private Boolean miss;
        Builder() {
        }
        /**
         * Copies all fourteen values from any OrderProductInfo through its accessors, so a caller
         * can change a few fields and build an altered copy while the source stays unchanged.
         */
        Builder(OrderProductInfo source) {
            this.productId = source.productId();
            this.productName = source.productName();
            this.productUnit = source.productUnit();
            this.commodityUnit = source.commodityUnit();
            this.specification = source.specification();
            this.productPrice = source.productPrice();
            this.commodityPrice = source.commodityPrice();
            this.originalTotal = source.originalTotal();
            this.originalAmount = source.originalAmount();
            this.finalTotal = source.finalTotal();
            this.finalAmount = source.finalAmount();
            this.discountAmount = source.discountAmount();
            this.gift = source.gift();
            this.miss = source.miss();
        }
        /**
         * No setter rejects null; a null required value is only reported when build runs.
         */
        @Override
        public OrderProductInfo.Builder setProductId(Long productId) {
            this.productId = productId;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setProductUnit(String productUnit) {
            this.productUnit = productUnit;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setCommodityUnit(@Nullable String commodityUnit) {
            this.commodityUnit = commodityUnit;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setSpecification(@Nullable String specification) {
            this.specification = specification;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setProductPrice(Double productPrice) {
            this.productPrice = productPrice;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setCommodityPrice(@Nullable Double commodityPrice) {
            this.commodityPrice = commodityPrice;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setOriginalTotal(Double originalTotal) {
            this.originalTotal = originalTotal;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setOriginalAmount(Double originalAmount) {
            this.originalAmount = originalAmount;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setFinalTotal(Double finalTotal) {
            this.finalTotal = finalTotal;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setFinalAmount(Double finalAmount) {
            this.finalAmount = finalAmount;
            return this;
        }
        /**
         * A null discountAmount is kept as null and later compares equal only to another null
         * discountAmount.
         */
        @Override
        public OrderProductInfo.Builder setDiscountAmount(@Nullable Double discountAmount) {
            this.discountAmount = discountAmount;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setGift(Boolean gift) {
            this.gift = gift;
            return this;
        }
        @Override
        public OrderProductInfo.Builder setMiss(Boolean miss) {
            this.miss = miss;
            return this;
        }
        @Override
        public OrderProductInfo build() {
            // Appends the name of every unset required field, each with a leading space, before
            // failing. Leaving productId and gift unset yields "Missing required properties:
            // productId gift". The four optional fields are not checked.
            String missing = "";
            if (this.productId == null) {
                missing += " productId";
            }
            if (this.productName == null) {
                missing += " productName";
            }
            if (this.productUnit == null) {
                missing += " productUnit";
            }
            if (this.productPrice == null) {
                missing += " productPrice";
            }
            if (this.originalTotal == null) {
                missing += " originalTotal";
            }
            if (this.originalAmount == null) {
                missing += " originalAmount";
            }
            if (this.finalTotal == null) {
                missing += " finalTotal";
            }
            if (this.finalAmount == null) {
                missing += " finalAmount";
            }
            if (this.gift == null) {
                missing += " gift";
            }
            if (this.miss == null) {
                missing += " miss";
            }
            // Collecting names first puts every gap into one exception; when nothing is missing,
            // the constructor's own null checks cannot fail.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments must follow the constructor's parameter order. Swapping two of the same
            // type, such as finalTotal and finalAmount, would still compile and would silently
            // exchange the values.
            return new AutoValue_OrderProductInfo(
                    this.productId,
                    this.productName,
                    this.productUnit,
                    this.commodityUnit,
                    this.specification,
                    this.productPrice,
                    this.commodityPrice,
                    this.originalTotal,
                    this.originalAmount,
                    this.finalTotal,
                    this.finalAmount,
                    this.discountAmount,
                    this.gift,
                    this.miss);
        }
    }

}
