/*
 * Immutable category node with an id, a name and an optional picture, whose optional children list
 * holds nested categories of the same type, forming a tree read from JSON by the Gson adapter.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class ProductCategory implements Parcelable {
    public abstract Long categoryId();

    public abstract String categoryName();

    @Nullable
    public abstract String pictureUrl();

    /**
     * A leaf may carry null instead of an empty list, so recursive walks must check for null
     * before descending.
     */
    @Nullable
    public abstract List<ProductCategory> children();

    public static Builder builder() {
        return new AutoValue_ProductCategory.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setCategoryId(Long categoryId);

        public abstract Builder setCategoryName(String categoryName);

        public abstract Builder setPictureUrl(String pictureUrl);

        public abstract Builder setChildren(List<ProductCategory> children);

        public abstract ProductCategory build();
    }

    public static TypeAdapter<ProductCategory> typeAdapter(Gson gson) {
        return new AutoValue_ProductCategory.GsonTypeAdapter(gson);
    }
}
