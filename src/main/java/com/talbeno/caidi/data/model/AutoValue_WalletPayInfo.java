/*
 * Parcels a wallet payment record that holds a PayInfo, a PageResult of WalletTradeInfo and a
 * BigDecimal balance. Every property is optional: writeToParcel puts an int flag before each one
 * (0 for a value, 1 for null), and createFromParcel checks that flag before reading, in the same
 * order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

final class AutoValue_WalletPayInfo extends $AutoValue_WalletPayInfo {

  AutoValue_WalletPayInfo(
      final PayInfo payInfo,
      final PageResult<WalletTradeInfo> walletTradeInfos,
      final BigDecimal balance) {
    super(payInfo, walletTradeInfos, balance);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    if (payInfo() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // writeParcelable records the object's class name, so readParcelable can locate its CREATOR
      // on the way back.
      dest.writeParcelable(payInfo(), 0);
    }
    if (walletTradeInfos() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeParcelable(walletTradeInfos(), 0);
    }
    if (balance() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(balance());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_WalletPayInfo> CREATOR
      = new Parcelable.Creator<AutoValue_WalletPayInfo>() {
    @Override
    public AutoValue_WalletPayInfo createFromParcel(final Parcel in) {
      // Java evaluates these arguments left to right, which keeps each flag read next to the read
      // of its value.
      return new AutoValue_WalletPayInfo(
          (in.readInt() == 0) ? (PayInfo) in.readParcelable(PayInfo.class.getClassLoader()) : null,
          (in.readInt() == 0) ? (PageResult<WalletTradeInfo>) in.readParcelable(WalletTradeInfo.class.getClassLoader()) : null,
          (in.readInt() == 0) ? (BigDecimal) in.readSerializable() : null
      );
    }

    @Override
    public AutoValue_WalletPayInfo[] newArray(final int size) {
      return new AutoValue_WalletPayInfo[size];
    }
  };
}
