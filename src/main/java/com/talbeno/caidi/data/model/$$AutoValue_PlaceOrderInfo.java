/*
 * Holds one order summary in nine final fields that are set once by the constructor, read through
 * accessors, and compared, hashed and printed field by field. The nested Builder gathers values
 * through chained setters, starting either empty or as a copy of an existing PlaceOrderInfo.
 * build() checks the four required values (totalAmount, finalAmount, orderNum and discountAmount)
 * and then passes all nine values to a new AutoValue_PlaceOrderInfo. The constructor repeats those
 * null checks, so a required null fails even when the builder is bypassed.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Abstract, so only a subclass can be instantiated. equals accepts any PlaceOrderInfo rather than
 * only this class, and it reads the other object through that object's accessors.
 */
abstract class $$AutoValue_PlaceOrderInfo extends PlaceOrderInfo {

  private final Double totalAmount;
  private final ActivityInfo activity;
  private final Double finalAmount;
  private final String orderNum;
  private final Double discountAmount;
  private final List<OrderProductInfo> placeOrderItems;
  private final String customerName;
  private final String customerPhone;
  private final String customerAddress;

  /**
   * Required values are checked one at a time in parameter order, so only the first null is
   * reported. For example, if totalAmount and orderNum are both null, the exception says "Null
   * totalAmount". The five nullable values are stored exactly as given.
   */
  $$AutoValue_PlaceOrderInfo(
      Double totalAmount,
      @Nullable ActivityInfo activity,
      Double finalAmount,
      String orderNum,
      Double discountAmount,
      @Nullable List<OrderProductInfo> placeOrderItems,
      @Nullable String customerName,
      @Nullable String customerPhone,
      @Nullable String customerAddress) {
    if (totalAmount == null) {
      throw new NullPointerException("Null totalAmount");
    }
    this.totalAmount = totalAmount;
    this.activity = activity;
    if (finalAmount == null) {
      throw new NullPointerException("Null finalAmount");
    }
    this.finalAmount = finalAmount;
    if (orderNum == null) {
      throw new NullPointerException("Null orderNum");
    }
    this.orderNum = orderNum;
    if (discountAmount == null) {
      throw new NullPointerException("Null discountAmount");
    }
    this.discountAmount = discountAmount;
    // The list is stored by reference, so later changes the caller makes to that list show up in
    // placeOrderItems(), equals, hashCode and toString.
    this.placeOrderItems = placeOrderItems;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.customerAddress = customerAddress;
  }

  @Override
  public Double totalAmount() {
    return totalAmount;
  }

  @Nullable
  @Override
  public ActivityInfo activity() {
    return activity;
  }

  @Override
  public Double finalAmount() {
    return finalAmount;
  }

  @Override
  public String orderNum() {
    return orderNum;
  }

  @Override
  public Double discountAmount() {
    return discountAmount;
  }

  @Nullable
  @Override
  public List<OrderProductInfo> placeOrderItems() {
    return placeOrderItems;
  }

  @Nullable
  @Override
  public String customerName() {
    return customerName;
  }

  @Nullable
  @Override
  public String customerPhone() {
    return customerPhone;
  }

  @Nullable
  @Override
  public String customerAddress() {
    return customerAddress;
  }

  @Override
  public String toString() {
    // String concatenation prints a null field as the text null, and the item list prints through
    // its own toString.
    return "PlaceOrderInfo{"
        + "totalAmount=" + totalAmount + ", "
        + "activity=" + activity + ", "
        + "finalAmount=" + finalAmount + ", "
        + "orderNum=" + orderNum + ", "
        + "discountAmount=" + discountAmount + ", "
        + "placeOrderItems=" + placeOrderItems + ", "
        + "customerName=" + customerName + ", "
        + "customerPhone=" + customerPhone + ", "
        + "customerAddress=" + customerAddress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false. Amounts use Double.equals, so
    // 0.0 and -0.0 count as different, while NaN equals NaN.
    if (o instanceof PlaceOrderInfo) {
      PlaceOrderInfo that = (PlaceOrderInfo) o;
      return (this.totalAmount.equals(that.totalAmount()))
           && ((this.activity == null) ? (that.activity() == null) : this.activity.equals(that.activity()))
           && (this.finalAmount.equals(that.finalAmount()))
           && (this.orderNum.equals(that.orderNum()))
           && (this.discountAmount.equals(that.discountAmount()))
           && ((this.placeOrderItems == null) ? (that.placeOrderItems() == null) : this.placeOrderItems.equals(that.placeOrderItems()))
           && ((this.customerName == null) ? (that.customerName() == null) : this.customerName.equals(that.customerName()))
           && ((this.customerPhone == null) ? (that.customerPhone() == null) : this.customerPhone.equals(that.customerPhone()))
           && ((this.customerAddress == null) ? (that.customerAddress() == null) : this.customerAddress.equals(that.customerAddress()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and then XORs in one field's hash, using 0
    // for a null nullable field. Field order therefore changes the result. Equal field values give
    // equal hashes, which matches equals. int overflow wraps without error.
    int h = 1;
    h *= 1000003;
    h ^= this.totalAmount.hashCode();
    h *= 1000003;
    h ^= (activity == null) ? 0 : this.activity.hashCode();
    h *= 1000003;
    h ^= this.finalAmount.hashCode();
    h *= 1000003;
    h ^= this.orderNum.hashCode();
    h *= 1000003;
    h ^= this.discountAmount.hashCode();
    h *= 1000003;
    h ^= (placeOrderItems == null) ? 0 : this.placeOrderItems.hashCode();
    h *= 1000003;
    h ^= (customerName == null) ? 0 : this.customerName.hashCode();
    h *= 1000003;
    h ^= (customerPhone == null) ? 0 : this.customerPhone.hashCode();
    h *= 1000003;
    h ^= (customerAddress == null) ? 0 : this.customerAddress.hashCode();
    return h;
  }

  /**
   * Setters accept null for any field and check nothing; required values are checked only in
   * build(). build() leaves the builder's fields unchanged, so calling it twice gives two equal
   * objects.
   */
  static final class Builder extends PlaceOrderInfo.Builder {
    private Double totalAmount;
    private ActivityInfo activity;
    private Double finalAmount;
    private String orderNum;
    private Double discountAmount;
    private List<OrderProductInfo> placeOrderItems;
    private String customerName;
    private String customerPhone;
    private String customerAddress;
    Builder() {
    }
    /**
     * Copies every value from source, so changing one setter and then building gives a modified
     * copy. The item list is shared with source, not duplicated.
     */
    Builder(PlaceOrderInfo source) {
      this.totalAmount = source.totalAmount();
      this.activity = source.activity();
      this.finalAmount = source.finalAmount();
      this.orderNum = source.orderNum();
      this.discountAmount = source.discountAmount();
      this.placeOrderItems = source.placeOrderItems();
      this.customerName = source.customerName();
      this.customerPhone = source.customerPhone();
      this.customerAddress = source.customerAddress();
    }
    @Override
    public PlaceOrderInfo.Builder setTotalAmount(Double totalAmount) {
      this.totalAmount = totalAmount;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setActivity(@Nullable ActivityInfo activity) {
      this.activity = activity;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setFinalAmount(Double finalAmount) {
      this.finalAmount = finalAmount;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setOrderNum(String orderNum) {
      this.orderNum = orderNum;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setDiscountAmount(Double discountAmount) {
      this.discountAmount = discountAmount;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setPlaceOrderItems(@Nullable List<OrderProductInfo> placeOrderItems) {
      this.placeOrderItems = placeOrderItems;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setCustomerName(@Nullable String customerName) {
      this.customerName = customerName;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setCustomerPhone(@Nullable String customerPhone) {
      this.customerPhone = customerPhone;
      return this;
    }
    @Override
    public PlaceOrderInfo.Builder setCustomerAddress(@Nullable String customerAddress) {
      this.customerAddress = customerAddress;
      return this;
    }
    @Override
    public PlaceOrderInfo build() {
      // Collects every missing required name before failing. If totalAmount and orderNum are
      // unset, the message is "Missing required properties: totalAmount orderNum"; each name
      // carries a leading space, which also separates the first one from the colon.
      String missing = "";
      if (this.totalAmount == null) {
        missing += " totalAmount";
      }
      if (this.finalAmount == null) {
        missing += " finalAmount";
      }
      if (this.orderNum == null) {
        missing += " orderNum";
      }
      if (this.discountAmount == null) {
        missing += " discountAmount";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments are positional, and several share a type (three Double, four String), so
      // swapping two same-typed arguments would still compile.
      return new AutoValue_PlaceOrderInfo(
          this.totalAmount,
          this.activity,
          this.finalAmount,
          this.orderNum,
          this.discountAmount,
          this.placeOrderItems,
          this.customerName,
          this.customerPhone,
          this.customerAddress);
    }
  }

}
