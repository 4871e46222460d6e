/*
 * Mutable pair of a ProductCategory and a checked flag; unlike ProductAdapterEntity it is not
 * Parcelable, so it cannot be put into a Bundle or Intent as is.
 */
package com.talbeno.caidi.data.model;

public class ProductCategoryAdapterEntity {
    private ProductCategory category;
    private boolean isCheck = false;

    public ProductCategoryAdapterEntity(ProductCategory category, boolean isCheck) {
        this.category = category;
        this.isCheck = isCheck;
    }

    public ProductCategory getCategory() {
        return category;
    }

    public void setCategory(ProductCategory category) {
        this.category = category;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
