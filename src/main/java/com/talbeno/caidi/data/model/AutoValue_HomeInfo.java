/*
 * Moves a home-screen value holding three lists through an Android Parcel and back. writeToParcel
 * and CREATOR.createFromParcel share one layout. For each list, in the order banners, products,
 * partitions, an int marker comes first: 0 when a list follows and 1 when it is null. The Parcel
 * carries no field names, so reads must match the write order exactly.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_HomeInfo extends $AutoValue_HomeInfo {

    AutoValue_HomeInfo(
            List<BannerInfo> bannerInfos,
            List<ProductAdapterEntity> products,
            List<PartitionInfo> partitionInfos) {
        super(bannerInfos, products, partitionInfos);
    }

    public static final Parcelable.Creator<AutoValue_HomeInfo> CREATOR
            = new Parcelable.Creator<AutoValue_HomeInfo>() {
        @Override
        public AutoValue_HomeInfo createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so each marker is read just before the
            // list it guards. Each class loader lets readArrayList rebuild that list's element
            // classes, and the cast is unchecked.
            return new AutoValue_HomeInfo(
                    (in.readInt() == 0) ? (java.util.List<com.talbeno.caidi.data.model.BannerInfo>) in.readArrayList(com.talbeno.caidi.data.model.BannerInfo.class.getClassLoader()) : null,
                    (in.readInt() == 0) ? (java.util.List<com.talbeno.caidi.data.model.ProductAdapterEntity>) in.readArrayList(com.talbeno.caidi.data.model.ProductAdapterEntity.class.getClassLoader()) : null,
                    (in.readInt() == 0) ? (java.util.List<com.talbeno.caidi.data.model.PartitionInfo>) in.readArrayList(com.talbeno.caidi.data.model.PartitionInfo.class.getClassLoader()) : null
            );
        }

        @Override
        public AutoValue_HomeInfo[] newArray(int size) {
            return new AutoValue_HomeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list writes only the marker 1, so the reader goes straight on to the next field's
        // marker.
        if (bannerInfos() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeList(bannerInfos());
        }
        if (products() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeList(products());
        }
        if (partitionInfos() == null) {
            dest.writeInt(1);
        }
        else {
            dest.writeInt(0);
            dest.writeList(partitionInfos());
        }
    }
}
