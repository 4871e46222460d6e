/*
 * Parcels one wallet trade: a trade number, a TradeType action, a BigDecimal amount, a time
 * string, a PayType charge type and an order number. Only tradeNumber and orderNumber carry a
 * presence flag. The middle four are written straight through, and createFromParcel reads the same
 * six slots in the same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

final class AutoValue_WalletTradeInfo extends $AutoValue_WalletTradeInfo {

  AutoValue_WalletTradeInfo(
      final String tradeNumber,
      final TradeType tradeAction,
      final BigDecimal tradeAmount,
      final String tradeTime,
      final PayType chargeType,
      final String orderNumber) {
    super(tradeNumber, tradeAction, tradeAmount, tradeTime, chargeType, orderNumber);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    if (tradeNumber() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(tradeNumber());
    }
    // The two enums and the BigDecimal go through Java serialization. readSerializable returns
    // each as Object, so the reader casts it back to its type.
    dest.writeSerializable(tradeAction());
    dest.writeSerializable(tradeAmount());
    dest.writeString(tradeTime());
    dest.writeSerializable(chargeType());
    if (orderNumber() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(orderNumber());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_WalletTradeInfo> CREATOR
      = new Parcelable.Creator<AutoValue_WalletTradeInfo>() {
    @Override
    public AutoValue_WalletTradeInfo createFromParcel(final Parcel in) {
      // The casts must follow the write order exactly. Swapping tradeAction and chargeType here
      // would make a cast fail at runtime with ClassCastException.
      return new AutoValue_WalletTradeInfo(
          (in.readInt() == 0) ? in.readString() : null,
          (TradeType) in.readSerializable(),
          (BigDecimal) in.readSerializable(),
          in.readString(),
          (PayType) in.readSerializable(),
          (in.readInt() == 0) ? in.readString() : null
      );
    }

    @Override
    public AutoValue_WalletTradeInfo[] newArray(final int size) {
      return new AutoValue_WalletTradeInfo[size];
    }
  };
}
