/*
 * Moves a product category through an Android Parcel: an id, a name, an optional picture URL and
 * an optional list of child categories. The children are ProductCategory values themselves.
 * writeList writes each one through its own writeToParcel, and readArrayList rebuilds them through
 * their CREATOR. The layout therefore nests as deep as the category tree.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_ProductCategory extends $AutoValue_ProductCategory {

    AutoValue_ProductCategory(
            Long categoryId,
            String categoryName,
            String pictureUrl,
            List<ProductCategory> children) {
        super(categoryId, categoryName, pictureUrl, children);
    }

    public static final Parcelable.Creator<AutoValue_ProductCategory> CREATOR
            = new Parcelable.Creator<AutoValue_ProductCategory>() {
        @Override
        public AutoValue_ProductCategory createFromParcel(Parcel in) {
            return new AutoValue_ProductCategory(
                    in.readLong(),
                    in.readString(),
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readArrayList(com.talbeno.caidi.data.model.ProductCategory.class.getClassLoader()) : null
            );
        }

        @Override
        public AutoValue_ProductCategory[] newArray(int size) {
            return new AutoValue_ProductCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // categoryId is unboxed for writeLong and must be set.
        dest.writeLong(categoryId());
        dest.writeString(categoryName());
        if (pictureUrl() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeString(pictureUrl());
        }
        if (children() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeList(children());
        }
    }
}
