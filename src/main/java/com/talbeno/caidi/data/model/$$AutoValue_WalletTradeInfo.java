/*
 * Holds one wallet transaction as an immutable WalletTradeInfo: tradeAction, tradeAmount,
 * tradeTime and chargeType are required, while tradeNumber and orderNumber may be null. The nested
 * Builder gathers values by chained setters or from an existing WalletTradeInfo. build lists every
 * missing required property before creating AutoValue_WalletTradeInfo, and the constructor checks
 * the same four again. equals and hashCode guard the two optional fields against null and rely on
 * the four required ones never being null.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

abstract class $$AutoValue_WalletTradeInfo extends WalletTradeInfo {

  private final String tradeNumber;
  private final TradeType tradeAction;
  private final java.math.BigDecimal tradeAmount;
  /**
   * Kept as text and not parsed, so equals compares it character by character; the same time
   * written in two formats makes two trades unequal.
   */
  private final String tradeTime;
  private final PayType chargeType;
  private final String orderNumber;

  $$AutoValue_WalletTradeInfo(
      @Nullable String tradeNumber,
      TradeType tradeAction,
      java.math.BigDecimal tradeAmount,
      String tradeTime,
      PayType chargeType,
      @Nullable String orderNumber) {
    // tradeNumber comes first but is optional, so the null checks start with tradeAction; the
    // exception names the first null required argument in declaration order.
    this.tradeNumber = tradeNumber;
    if (tradeAction == null) {
      throw new NullPointerException("Null tradeAction");
    }
    this.tradeAction = tradeAction;
    if (tradeAmount == null) {
      throw new NullPointerException("Null tradeAmount");
    }
    this.tradeAmount = tradeAmount;
    if (tradeTime == null) {
      throw new NullPointerException("Null tradeTime");
    }
    this.tradeTime = tradeTime;
    if (chargeType == null) {
      throw new NullPointerException("Null chargeType");
    }
    this.chargeType = chargeType;
    // orderNumber, like tradeNumber, is stored without a check.
    this.orderNumber = orderNumber;
  }

  @Nullable
  @Override
  public String tradeNumber() {
    return tradeNumber;
  }

  @Override
  public TradeType tradeAction() {
    return tradeAction;
  }

  @Override
  public java.math.BigDecimal tradeAmount() {
    return tradeAmount;
  }

  @Override
  public String tradeTime() {
    return tradeTime;
  }

  @Override
  public PayType chargeType() {
    return chargeType;
  }

  @Nullable
  @Override
  public String orderNumber() {
    return orderNumber;
  }

  @Override
  public String toString() {
    return "WalletTradeInfo{"
        + "tradeNumber=" + tradeNumber + ", "
        + "tradeAction=" + tradeAction + ", "
        + "tradeAmount=" + tradeAmount + ", "
        + "tradeTime=" + tradeTime + ", "
        + "chargeType=" + chargeType + ", "
        + "orderNumber=" + orderNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WalletTradeInfo) {
      WalletTradeInfo that = (WalletTradeInfo) o;
      // Accepts any WalletTradeInfo through its accessors. Required fields are compared directly
      // because the constructor rules out null on this side; tradeAmount uses BigDecimal.equals,
      // so 1.0 and 1.00 are not equal.
      return ((this.tradeNumber == null) ? (that.tradeNumber() == null) : this.tradeNumber.equals(that.tradeNumber()))
           && (this.tradeAction.equals(that.tradeAction()))
           && (this.tradeAmount.equals(that.tradeAmount()))
           && (this.tradeTime.equals(that.tradeTime()))
           && (this.chargeType.equals(that.chargeType()))
           && ((this.orderNumber == null) ? (that.orderNumber() == null) : this.orderNumber.equals(that.orderNumber()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the order equals compares them: multiply by 1000003, then xor the
    // field's hash, using 0 for a null tradeNumber or orderNumber.
    int h = 1;
    h *= 1000003;
    h ^= (tradeNumber == null) ? 0 : this.tradeNumber.hashCode();
    h *= 1000003;
    h ^= this.tradeAction.hashCode();
    h *= 1000003;
    h ^= this.tradeAmount.hashCode();
    h *= 1000003;
    h ^= this.tradeTime.hashCode();
    h *= 1000003;
    h ^= this.chargeType.hashCode();
    h *= 1000003;
    h ^= (orderNumber == null) ? 0 : this.orderNumber.hashCode();
    return h;
  }

  static final class Builder extends WalletTradeInfo.Builder {
    private String tradeNumber;
    private TradeType tradeAction;
    private java.math.BigDecimal tradeAmount;
    private String tradeTime;
    private PayType chargeType;
    private String orderNumber;
    Builder() {
    }
    /**
     * Copies all six values from source, so a changed copy of an existing trade needs only the
     * setters for the values that differ.
     */
    Builder(WalletTradeInfo source) {
      this.tradeNumber = source.tradeNumber();
      this.tradeAction = source.tradeAction();
      this.tradeAmount = source.tradeAmount();
      this.tradeTime = source.tradeTime();
      this.chargeType = source.chargeType();
      this.orderNumber = source.orderNumber();
    }
    @Override
    public WalletTradeInfo.Builder setTradeNumber(@Nullable String tradeNumber) {
      this.tradeNumber = tradeNumber;
      return this;
    }
    /**
     * Setters for required values accept null; the gap is only reported when build runs.
     */
    @Override
    public WalletTradeInfo.Builder setTradeAction(TradeType tradeAction) {
      this.tradeAction = tradeAction;
      return this;
    }
    @Override
    public WalletTradeInfo.Builder setTradeAmount(java.math.BigDecimal tradeAmount) {
      this.tradeAmount = tradeAmount;
      return this;
    }
    @Override
    public WalletTradeInfo.Builder setTradeTime(String tradeTime) {
      this.tradeTime = tradeTime;
      return this;
    }
    @Override
    public WalletTradeInfo.Builder setChargeType(PayType chargeType) {
      this.chargeType = chargeType;
      return this;
    }
    @Override
    public WalletTradeInfo.Builder setOrderNumber(@Nullable String orderNumber) {
      this.orderNumber = orderNumber;
      return this;
    }
    @Override
    public WalletTradeInfo build() {
      // With tradeAmount and chargeType unset the message is "Missing required properties:
      // tradeAmount chargeType", which lists every gap at once, while the constructor names only
      // the first.
      String missing = "";
      if (this.tradeAction == null) {
        missing += " tradeAction";
      }
      if (this.tradeAmount == null) {
        missing += " tradeAmount";
      }
      if (this.tradeTime == null) {
        missing += " tradeTime";
      }
      if (this.chargeType == null) {
        missing += " chargeType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_WalletTradeInfo(
          this.tradeNumber,
          this.tradeAction,
          this.tradeAmount,
          this.tradeTime,
          this.chargeType,
          this.orderNumber);
    }
  }

}
