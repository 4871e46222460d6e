/*
 * Holds four required values, three Double amounts and a list of ActivityProductInfo, as an
 * immutable StatisticsInfo that compares by value. Instances come from the nested Builder, which
 * gathers values through chained setters or copies them from an existing StatisticsInfo. The
 * Builder creates AutoValue_StatisticsInfo in build only once all four are set, and the
 * constructor checks the same four again. equals and hashCode read the same fields, so objects
 * that compare equal also hash alike.
 */
package com.talbeno.caidi.data.model;

import java.util.List;

abstract class $$AutoValue_StatisticsInfo extends StatisticsInfo {

  private final Double discountOff;
  private final Double totalAmount;
  private final Double totalAmountOff;
  private final List<ActivityProductInfo> commodities;

  $$AutoValue_StatisticsInfo(
      Double discountOff,
      Double totalAmount,
      Double totalAmountOff,
      List<ActivityProductInfo> commodities) {
    // Checked in declaration order, so the exception names only the first null argument; these
    // checks are what let equals and hashCode call field methods with no null guard.
    if (discountOff == null) {
      throw new NullPointerException("Null discountOff");
    }
    this.discountOff = discountOff;
    if (totalAmount == null) {
      throw new NullPointerException("Null totalAmount");
    }
    this.totalAmount = totalAmount;
    if (totalAmountOff == null) {
      throw new NullPointerException("Null totalAmountOff");
    }
    this.totalAmountOff = totalAmountOff;
    if (commodities == null) {
      throw new NullPointerException("Null commodities");
    }
    // The list is stored as given and not copied, so later changes the caller makes to it show
    // through commodities() and alter equals and hashCode.
    this.commodities = commodities;
  }

  @Override
  public Double discountOff() {
    return discountOff;
  }

  @Override
  public Double totalAmount() {
    return totalAmount;
  }

  @Override
  public Double totalAmountOff() {
    return totalAmountOff;
  }

  @Override
  public List<ActivityProductInfo> commodities() {
    return commodities;
  }

  @Override
  public String toString() {
    // The list prints through its own toString, so that part of the text depends on the List
    // implementation passed in.
    return "StatisticsInfo{"
        + "discountOff=" + discountOff + ", "
        + "totalAmount=" + totalAmount + ", "
        + "totalAmountOff=" + totalAmountOff + ", "
        + "commodities=" + commodities
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any StatisticsInfo, read through its accessors, so an instance of another subclass
    // with the same values is equal. Double.equals treats NaN as equal to NaN and 0.0 as different
    // from -0.0.
    if (o instanceof StatisticsInfo) {
      StatisticsInfo that = (StatisticsInfo) o;
      return (this.discountOff.equals(that.discountOff()))
           && (this.totalAmount.equals(that.totalAmount()))
           && (this.totalAmountOff.equals(that.totalAmountOff()))
           && (this.commodities.equals(that.commodities()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then xor-ing its hash; int overflow
    // simply wraps. Unlike a sum, the result depends on field order.
    int h = 1;
    h *= 1000003;
    h ^= this.discountOff.hashCode();
    h *= 1000003;
    h ^= this.totalAmount.hashCode();
    h *= 1000003;
    h ^= this.totalAmountOff.hashCode();
    h *= 1000003;
    h ^= this.commodities.hashCode();
    return h;
  }

  static final class Builder extends StatisticsInfo.Builder {
    private Double discountOff;
    private Double totalAmount;
    private Double totalAmountOff;
    private List<ActivityProductInfo> commodities;
    Builder() {
    }
    /**
     * Copies the four references from source, so a builder made from an instance can change one
     * value and build a new object; the list itself is shared, not duplicated.
     */
    Builder(StatisticsInfo source) {
      this.discountOff = source.discountOff();
      this.totalAmount = source.totalAmount();
      this.totalAmountOff = source.totalAmountOff();
      this.commodities = source.commodities();
    }
    @Override
    public StatisticsInfo.Builder setDiscountOff(Double discountOff) {
      this.discountOff = discountOff;
      return this;
    }
    @Override
    public StatisticsInfo.Builder setTotalAmount(Double totalAmount) {
      this.totalAmount = totalAmount;
      return this;
    }
    @Override
    public StatisticsInfo.Builder setTotalAmountOff(Double totalAmountOff) {
      this.totalAmountOff = totalAmountOff;
      return this;
    }
    @Override
    public StatisticsInfo.Builder setCommodities(List<ActivityProductInfo> commodities) {
      this.commodities = commodities;
      return this;
    }
    @Override
    public StatisticsInfo build() {
      // Collects every unset property before failing, so leaving totalAmount and commodities unset
      // gives "Missing required properties: totalAmount commodities"; each name carries its own
      // leading space.
      String missing = "";
      if (this.discountOff == null) {
        missing += " discountOff";
      }
      if (this.totalAmount == null) {
        missing += " totalAmount";
      }
      if (this.totalAmountOff == null) {
        missing += " totalAmountOff";
      }
      if (this.commodities == null) {
        missing += " commodities";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_StatisticsInfo(
          this.discountOff,
          this.totalAmount,
          this.totalAmountOff,
          this.commodities);
    }
  }

}
