/*
 * Holds an immutable WalletPayInfo that pairs an optional PayInfo, a PageResult page of
 * WalletTradeInfo entries and a BigDecimal balance. None of the three is required: the constructor
 * stores each as given, and the nested Builder's build creates AutoValue_WalletPayInfo without any
 * check, so an instance with every field null is valid. equals and hashCode treat null as a value
 * for each field.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

abstract class $$AutoValue_WalletPayInfo extends WalletPayInfo {

  private final PayInfo payInfo;
  private final PageResult<WalletTradeInfo> walletTradeInfos;
  private final java.math.BigDecimal balance;

  $$AutoValue_WalletPayInfo(
      @Nullable PayInfo payInfo,
      @Nullable PageResult<WalletTradeInfo> walletTradeInfos,
      @Nullable java.math.BigDecimal balance) {
    // No argument is checked, so the constructor never throws.
    this.payInfo = payInfo;
    this.walletTradeInfos = walletTradeInfos;
    this.balance = balance;
  }

  @Nullable
  @Override
  public PayInfo payInfo() {
    return payInfo;
  }

  @Nullable
  @Override
  public PageResult<WalletTradeInfo> walletTradeInfos() {
    return walletTradeInfos;
  }

  @Nullable
  @Override
  public java.math.BigDecimal balance() {
    return balance;
  }

  @Override
  public String toString() {
    return "WalletPayInfo{"
        + "payInfo=" + payInfo + ", "
        + "walletTradeInfos=" + walletTradeInfos + ", "
        + "balance=" + balance
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WalletPayInfo) {
      WalletPayInfo that = (WalletPayInfo) o;
      // Two instances with all three fields null are equal. balance is compared with
      // BigDecimal.equals, so 5.0 and 5.00 differ.
      return ((this.payInfo == null) ? (that.payInfo() == null) : this.payInfo.equals(that.payInfo()))
           && ((this.walletTradeInfos == null) ? (that.walletTradeInfos() == null) : this.walletTradeInfos.equals(that.walletTradeInfos()))
           && ((this.balance == null) ? (that.balance() == null) : this.balance.equals(that.balance()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null field contributes 0, so an all-null instance still hashes to one fixed value.
    h ^= (payInfo == null) ? 0 : this.payInfo.hashCode();
    h *= 1000003;
    h ^= (walletTradeInfos == null) ? 0 : this.walletTradeInfos.hashCode();
    h *= 1000003;
    h ^= (balance == null) ? 0 : this.balance.hashCode();
    return h;
  }

  static final class Builder extends WalletPayInfo.Builder {
    private PayInfo payInfo;
    private PageResult<WalletTradeInfo> walletTradeInfos;
    private java.math.BigDecimal balance;
    Builder() {
    }
    Builder(WalletPayInfo source) {
      this.payInfo = source.payInfo();
      this.walletTradeInfos = source.walletTradeInfos();
      this.balance = source.balance();
    }
    @Override
    public WalletPayInfo.Builder setPayInfo(@Nullable PayInfo payInfo) {
      this.payInfo = payInfo;
      return this;
    }
    @Override
    public WalletPayInfo.Builder setWalletTradeInfos(@Nullable PageResult<WalletTradeInfo> walletTradeInfos) {
      this.walletTradeInfos = walletTradeInfos;
      return this;
    }
    @Override
    public WalletPayInfo.Builder setBalance(@Nullable java.math.BigDecimal balance) {
      this.balance = balance;
      return this;
    }
    @Override
    public WalletPayInfo build() {
      // Nothing is checked here, so build on a fresh builder succeeds and returns a WalletPayInfo
      // whose fields are all null.
      return new AutoValue_WalletPayInfo(
          this.payInfo,
          this.walletTradeInfos,
          this.balance);
    }
  }

}
