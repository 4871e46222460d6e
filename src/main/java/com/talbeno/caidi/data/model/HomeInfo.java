/*
 * Bundles three lists: BannerInfo banners, PartitionInfo entries and ProductAdapterEntity
 * products. Each list is @Nullable, so a JSON response that lacks any section still decodes and
 * builds. Callers must check each getter for null before iterating, because an absent section
 * arrives as null and not as an empty list.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class HomeInfo implements Parcelable {

    public static TypeAdapter<HomeInfo> typeAdapter(final Gson gson) {
        return new AutoValue_HomeInfo.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_HomeInfo.Builder();
    }

    @Nullable
    public abstract List<BannerInfo> bannerInfos();

    @Nullable
    public abstract List<PartitionInfo> partitionInfos();

    @Nullable
    public abstract List<ProductAdapterEntity> products();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setBannerInfos(final List<BannerInfo> bannerInfos);

        public abstract Builder setPartitionInfos(final List<PartitionInfo> partitionInfos);

        public abstract Builder setProducts(final List<ProductAdapterEntity> products);

        public abstract HomeInfo build();
    }
}
