/*
 * Holds one category in four final fields: a required id and name, an optional picture URL and an
 * optional list of child categories, which form a tree. The nested Builder gathers values through
 * chained setters, starting empty or copied from an existing ProductCategory, and build() rejects
 * a missing id or name before creating an AutoValue_ProductCategory. equals, hashCode and toString
 * work field by field, in the same way as the other model types.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Abstract, so only a subclass can be instantiated. equals accepts any ProductCategory and reads
 * the other object through its accessors.
 */
abstract class $$AutoValue_ProductCategory extends ProductCategory {

  private final Long categoryId;
  private final String categoryName;
  private final String pictureUrl;
  /**
   * Child categories of the same type, stored by reference. equals, hashCode and toString reach
   * them through the list's own methods, so their cost grows with the whole subtree.
   */
  private final List<ProductCategory> children;

  $$AutoValue_ProductCategory(
      Long categoryId,
      String categoryName,
      @Nullable String pictureUrl,
      @Nullable List<ProductCategory> children) {
    // Only the first null is reported: if both categoryId and categoryName are null, the exception
    // says "Null categoryId".
    if (categoryId == null) {
      throw new NullPointerException("Null categoryId");
    }
    this.categoryId = categoryId;
    if (categoryName == null) {
      throw new NullPointerException("Null categoryName");
    }
    this.categoryName = categoryName;
    this.pictureUrl = pictureUrl;
    this.children = children;
  }

  @Override
  public Long categoryId() {
    return categoryId;
  }

  @Override
  public String categoryName() {
    return categoryName;
  }

  @Nullable
  @Override
  public String pictureUrl() {
    return pictureUrl;
  }

  @Nullable
  @Override
  public List<ProductCategory> children() {
    return children;
  }

  @Override
  public String toString() {
    return "ProductCategory{"
        + "categoryId=" + categoryId + ", "
        + "categoryName=" + categoryName + ", "
        + "pictureUrl=" + pictureUrl + ", "
        + "children=" + children
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProductCategory) {
      ProductCategory that = (ProductCategory) o;
      return (this.categoryId.equals(that.categoryId()))
           && (this.categoryName.equals(that.categoryName()))
           && ((this.pictureUrl == null) ? (that.pictureUrl() == null) : this.pictureUrl.equals(that.pictureUrl()))
           && ((this.children == null) ? (that.children() == null) : this.children.equals(that.children()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies the running value by 1000003 and XORs in each of the four fields in order, using
    // 0 for a null URL or child list. int overflow wraps without error.
    int h = 1;
    h *= 1000003;
    h ^= this.categoryId.hashCode();
    h *= 1000003;
    h ^= this.categoryName.hashCode();
    h *= 1000003;
    h ^= (pictureUrl == null) ? 0 : this.pictureUrl.hashCode();
    h *= 1000003;
    h ^= (children == null) ? 0 : this.children.hashCode();
    return h;
  }

  static final class Builder extends ProductCategory.Builder {
    private Long categoryId;
    private String categoryName;
    private String pictureUrl;
    private List<ProductCategory> children;
    Builder() {
    }
    /**
     * Copies all four values; the child list is shared with source.
     */
    Builder(ProductCategory source) {
      this.categoryId = source.categoryId();
      this.categoryName = source.categoryName();
      this.pictureUrl = source.pictureUrl();
      this.children = source.children();
    }
    @Override
    public ProductCategory.Builder setCategoryId(Long categoryId) {
      this.categoryId = categoryId;
      return this;
    }
    @Override
    public ProductCategory.Builder setCategoryName(String categoryName) {
      this.categoryName = categoryName;
      return this;
    }
    @Override
    public ProductCategory.Builder setPictureUrl(@Nullable String pictureUrl) {
      this.pictureUrl = pictureUrl;
      return this;
    }
    @Override
    public ProductCategory.Builder setChildren(@Nullable List<ProductCategory> children) {
      this.children = children;
      return this;
    }
    @Override
    public ProductCategory build() {
      // Collects both missing names before failing. With neither value set, the message is
      // "Missing required properties: categoryId categoryName".
      String missing = "";
      if (this.categoryId == null) {
        missing += " categoryId";
      }
      if (this.categoryName == null) {
        missing += " categoryName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ProductCategory(
          this.categoryId,
          this.categoryName,
          this.pictureUrl,
          this.children);
    }
  }

}
