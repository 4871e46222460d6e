/*
 * Holds one order as an immutable value: an id and serial number, an optional activity, the list
 * of ordered items, customer contact details, the creation time, money amounts, pay and status
 * codes and an optional combine flag. Eleven of the seventeen fields are required and rejected by
 * the constructor when null; the other six may be null. The nested Builder gathers values through
 * chained setters and can start from an existing order. In build() it reports all missing required
 * fields before handing everything to AutoValue_OrderInfo's constructor. equals and hashCode cover
 * every field and are null-safe for the optional ones.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

import java.util.List;

abstract class $$AutoValue_OrderInfo extends OrderInfo {

    /**
     * May be null, unlike most fields; equals treats a null id as matching only another null id.
     */
    private final Long orderId;
    private final String serialNumber;
    /**
     * Optional, like orderId; a null activity equals only another null activity.
     */
    private final ActivityInfo activity;
    /**
     * Required. The list object passed in is stored and returned as is, with no copy, and the
     * list's own equals and hashCode decide equality for this part of the order.
     */
    private final List<OrderProductInfo> itemList;
    private final String customerAddress;
    private final String customerName;
    private final String customerPhone;
    private final String createDatetime;
    /**
     * The three amounts are stored independently; no relation between total, final and discount is
     * computed or enforced here.
     */
    private final Double totalAmount;
    private final Double finalAmount;
    private final Double discountAmount;
    private final String customerRemark;
    private final String distributeTime;
    /**
     * Three required Integer codes compared with Integer.equals, so they match by value regardless
     * of which boxed object holds them.
     */
    private final Integer payType;
    private final Integer payStatus;
    private final Integer status;
    /**
     * Nullable Boolean, so null, true and false are three distinct states for equals.
     */
    private final Boolean combineStatus;

    /**
     * Checks the eleven required arguments in declaration order and throws a NullPointerException
     * naming the first null one. For example, it reports "Null serialNumber" even if itemList is
     * also null. The six nullable arguments are assigned without checks.
     */
    $$AutoValue_OrderInfo(
            @Nullable Long orderId,
            String serialNumber,
            @Nullable ActivityInfo activity,
            List<OrderProductInfo> itemList,
            String customerAddress,
            String customerName,
            String customerPhone,
            String createDatetime,
            Double totalAmount,
            Double finalAmount,
            @Nullable Double discountAmount,
            @Nullable String customerRemark,
            @Nullable String distributeTime,
            Integer payType,
            Integer payStatus,
            Integer status,
            @Nullable Boolean combineStatus) {
        // orderId is optional and is stored without a check.
        this.orderId = orderId;
        if (serialNumber == null) {
            throw new NullPointerException("Null serialNumber");
        }
        this.serialNumber = serialNumber;
        this.activity = activity;
        if (itemList == null) {
            throw new NullPointerException("Null itemList");
        }
        this.itemList = itemList;
        if (customerAddress == null) {
            throw new NullPointerException("Null customerAddress");
        }
        this.customerAddress = customerAddress;
        if (customerName == null) {
            throw new NullPointerException("Null customerName");
        }
        this.customerName = customerName;
        if (customerPhone == null) {
            throw new NullPointerException("Null customerPhone");
        }
        this.customerPhone = customerPhone;
        if (createDatetime == null) {
            throw new NullPointerException("Null createDatetime");
        }
        this.createDatetime = createDatetime;
        if (totalAmount == null) {
            throw new NullPointerException("Null totalAmount");
        }
        this.totalAmount = totalAmount;
        if (finalAmount == null) {
            throw new NullPointerException("Null finalAmount");
        }
        this.finalAmount = finalAmount;
        // The three optional values between the required amounts and the pay codes are stored as
        // given.
        this.discountAmount = discountAmount;
        this.customerRemark = customerRemark;
        this.distributeTime = distributeTime;
        if (payType == null) {
            throw new NullPointerException("Null payType");
        }
        this.payType = payType;
        if (payStatus == null) {
            throw new NullPointerException("Null payStatus");
        }
        this.payStatus = payStatus;
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.combineStatus = combineStatus;
    }

    @Nullable
    @Override
    public Long orderId() {
        return orderId;
    }

    @Override
    public String serialNumber() {
        return serialNumber;
    }

    @Nullable
    @Override
    public ActivityInfo activity() {
        return activity;
    }

    /**
     * Hands back the held list itself rather than a copy.
     */
    @Override
    public List<OrderProductInfo> itemList() {
        return itemList;
    }

    @Override
    public String customerAddress() {
        return customerAddress;
    }

    @Override
    public String customerName() {
        return customerName;
    }

    @Override
    public String customerPhone() {
        return customerPhone;
    }

    @Override
    public String createDatetime() {
        return createDatetime;
    }

    @Override
    public Double totalAmount() {
        return totalAmount;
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

    @Nullable
    @Override
    public String customerRemark() {
        return customerRemark;
    }

    @Nullable
    @Override
    public String distributeTime() {
        return distributeTime;
    }

    @Override
    public Integer payType() {
        return payType;
    }

    @Override
    public Integer payStatus() {
        return payStatus;
    }

    @Override
    public Integer status() {
        return status;
    }

    @Nullable
    @Override
    public Boolean combineStatus() {
        return combineStatus;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order. itemList prints through the list's own
        // toString, and each unset nullable field prints as null.
        return "OrderInfo{"
                + "orderId=" + orderId + ", "
                + "serialNumber=" + serialNumber + ", "
                + "activity=" + activity + ", "
                + "itemList=" + itemList + ", "
                + "customerAddress=" + customerAddress + ", "
                + "customerName=" + customerName + ", "
                + "customerPhone=" + customerPhone + ", "
                + "createDatetime=" + createDatetime + ", "
                + "totalAmount=" + totalAmount + ", "
                + "finalAmount=" + finalAmount + ", "
                + "discountAmount=" + discountAmount + ", "
                + "customerRemark=" + customerRemark + ", "
                + "distributeTime=" + distributeTime + ", "
                + "payType=" + payType + ", "
                + "payStatus=" + payStatus + ", "
                + "status=" + status + ", "
                + "combineStatus=" + combineStatus
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any OrderInfo qualifies, and its values are read through accessors. Required fields use
        // plain equals, while the six nullable ones get a null check first, so a null on this side
        // does not throw.
        if (o instanceof OrderInfo) {
            OrderInfo that = (OrderInfo) o;
            // totalAmount and finalAmount use Double.equals, which compares bit patterns: 0.0 and
            // -0.0 differ, and NaN equals NaN, unlike with the == operator.
            return ((this.orderId == null) ? (that.orderId() == null) : this.orderId.equals(that.orderId()))
                    && (this.serialNumber.equals(that.serialNumber()))
                    && ((this.activity == null) ? (that.activity() == null) : this.activity.equals(that.activity()))
                    && (this.itemList.equals(that.itemList()))
                    && (this.customerAddress.equals(that.customerAddress()))
                    && (this.customerName.equals(that.customerName()))
                    && (this.customerPhone.equals(that.customerPhone()))
                    && (this.createDatetime.equals(that.createDatetime()))
                    && (this.totalAmount.equals(that.totalAmount()))
                    && (this.finalAmount.equals(that.finalAmount()))
                    && ((this.discountAmount == null) ? (that.discountAmount() == null) : this.discountAmount.equals(that.discountAmount()))
                    && ((this.customerRemark == null) ? (that.customerRemark() == null) : this.customerRemark.equals(that.customerRemark()))
                    && ((this.distributeTime == null) ? (that.distributeTime() == null) : this.distributeTime.equals(that.distributeTime()))
                    && (this.payType.equals(that.payType()))
                    && (this.payStatus.equals(that.payStatus()))
                    && (this.status.equals(that.status()))
                    && ((this.combineStatus == null) ? (that.combineStatus() == null) : this.combineStatus.equals(that.combineStatus()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Runs seventeen rounds of multiplying by 1000003 and then XORing, one round per field in
        // declaration order, with 0 for each null optional field. Because the order is fixed,
        // swapping two field values usually changes the hash. With a null orderId, the first round
        // gives 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (orderId == null) ? 0 : this.orderId.hashCode();
        h *= 1000003;
        h ^= this.serialNumber.hashCode();
        h *= 1000003;
        h ^= (activity == null) ? 0 : this.activity.hashCode();
        h *= 1000003;
        h ^= this.itemList.hashCode();
        h *= 1000003;
        h ^= this.customerAddress.hashCode();
        h *= 1000003;
        h ^= this.customerName.hashCode();
        h *= 1000003;
        h ^= this.customerPhone.hashCode();
        h *= 1000003;
        h ^= this.createDatetime.hashCode();
        h *= 1000003;
        // Double.hashCode mixes the high and low halves of the bit pattern, which matches the
        // Double.equals comparison above.
        h ^= this.totalAmount.hashCode();
        h *= 1000003;
        h ^= this.finalAmount.hashCode();
        h *= 1000003;
        h ^= (discountAmount == null) ? 0 : this.discountAmount.hashCode();
        h *= 1000003;
        h ^= (customerRemark == null) ? 0 : this.customerRemark.hashCode();
        h *= 1000003;
        h ^= (distributeTime == null) ? 0 : this.distributeTime.hashCode();
        h *= 1000003;
        h ^= this.payType.hashCode();
        h *= 1000003;
        h ^= this.payStatus.hashCode();
        h *= 1000003;
        h ^= this.status.hashCode();
        h *= 1000003;
        h ^= (combineStatus == null) ? 0 : this.combineStatus.hashCode();
        return h;
    }

    /**
     * Mutable builder holding all seventeen values. Its setters store whatever they receive, null
     * included, and return this for chaining, so a required field can be cleared back to null and
     * will then be reported by build().
     */
    static final class Builder extends OrderInfo.Builder {
        private Long orderId;
        private String serialNumber;
        private ActivityInfo activity;
        private List<OrderProductInfo> itemList;
        private String customerAddress;
        private String customerName;
        private String customerPhone;
        private String createDatetime;
        private Double totalAmount;
        private Double finalAmount;
        private Double discountAmount;
        private String customerRemark;
        private String distributeTime;
        private Integer payType;
        private Integer payStatus;
        private Integer status;
        private Boolean combineStatus;
        /**
         * Starts with every field null, so build() fails until all eleven required values have
         * been set.
         */
        Builder() {
        }
        /**
         * Copies every field from an existing order, including the same itemList object rather
         * than a copy of the list, so a changed order can be built from another's values.
         */
        Builder(OrderInfo source) {
            this.orderId = source.orderId();
            this.serialNumber = source.serialNumber();
            this.activity = source.activity();
            this.itemList = source.itemList();
            this.customerAddress = source.customerAddress();
            this.customerName = source.customerName();
            this.customerPhone = source.customerPhone();
            this.createDatetime = source.createDatetime();
            this.totalAmount = source.totalAmount();
            this.finalAmount = source.finalAmount();
            this.discountAmount = source.discountAmount();
            this.customerRemark = source.customerRemark();
            this.distributeTime = source.distributeTime();
            this.payType = source.payType();
            this.payStatus = source.payStatus();
            this.status = source.status();
            this.combineStatus = source.combineStatus();
        }
        @Override
        public OrderInfo.Builder setOrderId(@Nullable Long orderId) {
            this.orderId = orderId;
            return this;
        }
        @Override
        public OrderInfo.Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }
        @Override
        public OrderInfo.Builder setActivity(@Nullable ActivityInfo activity) {
            this.activity = activity;
            return this;
        }
        /**
         * Stores the list reference, so changes made to that list before build() show up in the
         * built order.
         */
        @Override
        public OrderInfo.Builder setItemList(List<OrderProductInfo> itemList) {
            this.itemList = itemList;
            return this;
        }
        @Override
        public OrderInfo.Builder setCustomerAddress(String customerAddress) {
            this.customerAddress = customerAddress;
            return this;
        }
        @Override
        public OrderInfo.Builder setCustomerName(String customerName) {
            this.customerName = customerName;
            return this;
        }
        @Override
        public OrderInfo.Builder setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
            return this;
        }
        @Override
        public OrderInfo.Builder setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
            return this;
        }
        @Override
        public OrderInfo.Builder setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }
        @Override
        public OrderInfo.Builder setFinalAmount(Double finalAmount) {
            this.finalAmount = finalAmount;
            return this;
        }
        @Override
        public OrderInfo.Builder setDiscountAmount(@Nullable Double discountAmount) {
            this.discountAmount = discountAmount;
            return this;
        }
        @Override
        public OrderInfo.Builder setCustomerRemark(@Nullable String customerRemark) {
            this.customerRemark = customerRemark;
            return this;
        }
        @Override
        public OrderInfo.Builder setDistributeTime(@Nullable String distributeTime) {
            this.distributeTime = distributeTime;
            return this;
        }
        /**
         * No range check is made on the code; any Integer, including a negative one, is accepted.
         */
        @Override
        public OrderInfo.Builder setPayType(Integer payType) {
            this.payType = payType;
            return this;
        }
        @Override
        public OrderInfo.Builder setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
            return this;
        }
        @Override
        public OrderInfo.Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }
        @Override
        public OrderInfo.Builder setCombineStatus(@Nullable Boolean combineStatus) {
            this.combineStatus = combineStatus;
            return this;
        }
        @Override
        public OrderInfo build() {
            // Tests the eleven required fields in declaration order and adds each missing name
            // with a leading space. For example, a missing serialNumber and status give "Missing
            // required properties: serialNumber status". The six optional fields may stay unset.
            String missing = "";
            if (this.serialNumber == null) {
                missing += " serialNumber";
            }
            if (this.itemList == null) {
                missing += " itemList";
            }
            if (this.customerAddress == null) {
                missing += " customerAddress";
            }
            if (this.customerName == null) {
                missing += " customerName";
            }
            if (this.customerPhone == null) {
                missing += " customerPhone";
            }
            if (this.createDatetime == null) {
                missing += " createDatetime";
            }
            if (this.totalAmount == null) {
                missing += " totalAmount";
            }
            if (this.finalAmount == null) {
                missing += " finalAmount";
            }
            if (this.payType == null) {
                missing += " payType";
            }
            if (this.payStatus == null) {
                missing += " payStatus";
            }
            if (this.status == null) {
                missing += " status";
            }
            // Thrown only after all the checks, so a single failure reports the whole set of
            // missing fields at once.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Passes values by position in declaration order. This argument list must stay aligned
            // with the constructor, because many neighbouring fields share a type such as String
            // or Integer, and a swapped pair would still compile.
            return new AutoValue_OrderInfo(
                    this.orderId,
                    this.serialNumber,
                    this.activity,
                    this.itemList,
                    this.customerAddress,
                    this.customerName,
                    this.customerPhone,
                    this.createDatetime,
                    this.totalAmount,
                    this.finalAmount,
                    this.discountAmount,
                    this.customerRemark,
                    this.distributeTime,
                    this.payType,
                    this.payStatus,
                    this.status,
                    this.combineStatus);
        }
    }

}
