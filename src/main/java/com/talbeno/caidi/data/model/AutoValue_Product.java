/*
 * Turns the product model into a Parcelable. writeToParcel flattens its seventeen properties in a
 * fixed order, and CREATOR's createFromParcel reads them back in that same order to build a new
 * instance through the package-private constructor.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

final class AutoValue_Product extends $AutoValue_Product {
  /**
   * Android finds the Creator through this public static field named CREATOR, so its name and
   * modifiers must stay as they are.
   */
  public static final Parcelable.Creator<AutoValue_Product> CREATOR
      = new Parcelable.Creator<AutoValue_Product>() {
    @Override
    public AutoValue_Product createFromParcel(Parcel in) {
      // Same order as writeToParcel; each nullable value sits behind a 0 (present) or 1 (null)
      // flag.
      return new AutoValue_Product(
          in.readLong(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(String.class.getClassLoader()) : null,
          in.readString(),
          in.readString(),
          (BigDecimal) in.readSerializable(),
          (BigDecimal) in.readSerializable(),
          (BigDecimal) in.readSerializable(),
          (BigDecimal) in.readSerializable(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readLong(),
          in.readInt() == 1,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_Product[] newArray(int size) {
      return new AutoValue_Product[size];
    }
  };

  /**
   * Passes every argument on to $AutoValue_Product unchanged, in declaration order.
   */
  AutoValue_Product(
      Long productId,
      String productName,
      String pictureUrl,
      List<String> pictureUrls,
      String baseUnit,
      String unit,
      BigDecimal oldUnitPrice,
      BigDecimal oldTotalPrice,
      BigDecimal newUnitPrice,
      BigDecimal newTotalPrice,
      String specification,
      String description,
      Long categoryId,
      Boolean saleable,
      String property1,
      String property2,
      String property3) {
    super(productId, productName, pictureUrl, pictureUrls, baseUnit, unit, oldUnitPrice, oldTotalPrice, newUnitPrice, newTotalPrice, specification, description, categoryId, saleable, property1, property2, property3);
  }

  /**
   * Seven nullable properties carry a flag int ahead of their value: pictureUrl, pictureUrls,
   * specification, description and property1 to property3. The rest are written bare. For example,
   * a product with no description writes 1 at that spot and no string, so the reader's
   * in.readInt() == 0 test yields null and moves straight on to categoryId.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // productId, categoryId and saleable are unboxed when written, so each of them must be
    // non-null before a product is parceled; they come back boxed when read.
    dest.writeLong(productId());
    dest.writeString(productName());
    if (pictureUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(pictureUrl());
    }
    if (pictureUrls() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // The list is read back with String's class loader, so it is expected to hold strings only.
      dest.writeList(pictureUrls());
    }
    dest.writeString(baseUnit());
    dest.writeString(unit());
    // writeSerializable and the matching readSerializable cast carry the four BigDecimal prices,
    // null included, without any flag.
    dest.writeSerializable(oldUnitPrice());
    dest.writeSerializable(oldTotalPrice());
    dest.writeSerializable(newUnitPrice());
    dest.writeSerializable(newTotalPrice());
    if (specification() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(specification());
    }
    if (description() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(description());
    }
    dest.writeLong(categoryId());
    dest.writeInt(saleable() ? 1 : 0);
    if (property1() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(property1());
    }
    if (property2() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(property2());
    }
    if (property3() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(property3());
    }
  }

  /**
   * 0 means the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
