/*
 * Holds one product record in seventeen final fields that are set once by the constructor, read
 * through accessors, and compared, hashed and printed field by field. Ten fields are required: the
 * id, name, both units, four prices, category id and saleable flag. The other seven may be null.
 * The nested Builder gathers values through chained setters, starting empty or copied from an
 * existing Product. build() reports every missing required value at once before passing all
 * seventeen to a new AutoValue_Product. The constructor checks the required values again, so a
 * null fails even without the builder.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

import java.math.BigDecimal;
import java.util.List;

/**
 * Abstract, so only a subclass can be instantiated. equals accepts any Product and reads the other
 * object through its accessors.
 */
abstract class $$AutoValue_Product extends Product {

  private final Long productId;
  private final String productName;
  private final String pictureUrl;
  /**
   * Kept independently of pictureUrl; nothing checks that the two agree, and both may be null.
   */
  private final List<String> pictureUrls;
  private final String baseUnit;
  private final String unit;
  /**
   * The four prices are BigDecimal and are compared with BigDecimal.equals, which also compares
   * scale. So 1.0 and 1.00 make two products unequal and usually give different hashes.
   */
  private final BigDecimal oldUnitPrice;
  private final BigDecimal oldTotalPrice;
  private final BigDecimal newUnitPrice;
  private final BigDecimal newTotalPrice;
  private final String specification;
  private final String description;
  private final Long categoryId;
  /**
   * A boxed Boolean that is required, so null is rejected even though false is accepted.
   */
  private final Boolean saleable;
  /**
   * Three optional strings, each nullable on its own, and each included in equals, hashCode and
   * toString.
   */
  private final String property1;
  private final String property2;
  private final String property3;

  /**
   * Required values are checked one at a time in parameter order, so only the first null is named.
   * For example, if unit and categoryId are both null, the exception says "Null unit".
   */
  $$AutoValue_Product(
      Long productId,
      String productName,
      @Nullable String pictureUrl,
      @Nullable List<String> pictureUrls,
      String baseUnit,
      String unit,
      BigDecimal oldUnitPrice,
      BigDecimal oldTotalPrice,
      BigDecimal newUnitPrice,
      BigDecimal newTotalPrice,
      @Nullable String specification,
      @Nullable String description,
      Long categoryId,
      Boolean saleable,
      @Nullable String property1,
      @Nullable String property2,
      @Nullable String property3) {
    if (productId == null) {
      throw new NullPointerException("Null productId");
    }
    this.productId = productId;
    if (productName == null) {
      throw new NullPointerException("Null productName");
    }
    this.productName = productName;
    this.pictureUrl = pictureUrl;
    // The URL list is stored by reference, so later changes the caller makes to it show up in
    // pictureUrls(), equals and hashCode.
    this.pictureUrls = pictureUrls;
    if (baseUnit == null) {
      throw new NullPointerException("Null baseUnit");
    }
    this.baseUnit = baseUnit;
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
    if (oldUnitPrice == null) {
      throw new NullPointerException("Null oldUnitPrice");
    }
    this.oldUnitPrice = oldUnitPrice;
    if (oldTotalPrice == null) {
      throw new NullPointerException("Null oldTotalPrice");
    }
    this.oldTotalPrice = oldTotalPrice;
    if (newUnitPrice == null) {
      throw new NullPointerException("Null newUnitPrice");
    }
    this.newUnitPrice = newUnitPrice;
    if (newTotalPrice == null) {
      throw new NullPointerException("Null newTotalPrice");
    }
    this.newTotalPrice = newTotalPrice;
    this.specification = specification;
    this.description = description;
    if (categoryId == null) {
      throw new NullPointerException("Null categoryId");
    }
    this.categoryId = categoryId;
    if (saleable == null) {
      throw new NullPointerException("Null saleable");
    }
    this.saleable = saleable;
    this.property1 = property1;
    this.property2 = property2;
    this.property3 = property3;
  }

  @Override
  public Long productId() {
    return productId;
  }

  @Override
  public String productName() {
    return productName;
  }

  @Nullable
  @Override
  public String pictureUrl() {
    return pictureUrl;
  }

  @Nullable
  @Override
  public List<String> pictureUrls() {
    return pictureUrls;
  }

  @Override
  public String baseUnit() {
    return baseUnit;
  }

  @Override
  public String unit() {
    return unit;
  }

  @Override
  public BigDecimal oldUnitPrice() {
    return oldUnitPrice;
  }

  @Override
  public BigDecimal oldTotalPrice() {
    return oldTotalPrice;
  }

  @Override
  public BigDecimal newUnitPrice() {
    return newUnitPrice;
  }

  @Override
  public BigDecimal newTotalPrice() {
    return newTotalPrice;
  }

  @Nullable
  @Override
  public String specification() {
    return specification;
  }

  @Nullable
  @Override
  public String description() {
    return description;
  }

  @Override
  public Long categoryId() {
    return categoryId;
  }

  @Override
  public Boolean saleable() {
    return saleable;
  }

  @Nullable
  @Override
  public String property1() {
    return property1;
  }

  @Nullable
  @Override
  public String property2() {
    return property2;
  }

  @Nullable
  @Override
  public String property3() {
    return property3;
  }

  /**
   * A null field prints as the text null. BigDecimal prices print through BigDecimal.toString,
   * which can use exponent form; for example, a value with unscaled 1 and scale -3 prints as 1E+3.
   */
  @Override
  public String toString() {
    return "Product{"
        + "productId=" + productId + ", "
        + "productName=" + productName + ", "
        + "pictureUrl=" + pictureUrl + ", "
        + "pictureUrls=" + pictureUrls + ", "
        + "baseUnit=" + baseUnit + ", "
        + "unit=" + unit + ", "
        + "oldUnitPrice=" + oldUnitPrice + ", "
        + "oldTotalPrice=" + oldTotalPrice + ", "
        + "newUnitPrice=" + newUnitPrice + ", "
        + "newTotalPrice=" + newTotalPrice + ", "
        + "specification=" + specification + ", "
        + "description=" + description + ", "
        + "categoryId=" + categoryId + ", "
        + "saleable=" + saleable + ", "
        + "property1=" + property1 + ", "
        + "property2=" + property2 + ", "
        + "property3=" + property3
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false. Long and Boolean compare by
    // value, and the prices compare by value and scale, as noted at the fields.
    if (o instanceof Product) {
      Product that = (Product) o;
      return (this.productId.equals(that.productId()))
           && (this.productName.equals(that.productName()))
           && ((this.pictureUrl == null) ? (that.pictureUrl() == null) : this.pictureUrl.equals(that.pictureUrl()))
           && ((this.pictureUrls == null) ? (that.pictureUrls() == null) : this.pictureUrls.equals(that.pictureUrls()))
           && (this.baseUnit.equals(that.baseUnit()))
           && (this.unit.equals(that.unit()))
           && (this.oldUnitPrice.equals(that.oldUnitPrice()))
           && (this.oldTotalPrice.equals(that.oldTotalPrice()))
           && (this.newUnitPrice.equals(that.newUnitPrice()))
           && (this.newTotalPrice.equals(that.newTotalPrice()))
           && ((this.specification == null) ? (that.specification() == null) : this.specification.equals(that.specification()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && (this.categoryId.equals(that.categoryId()))
           && (this.saleable.equals(that.saleable()))
           && ((this.property1 == null) ? (that.property1() == null) : this.property1.equals(that.property1()))
           && ((this.property2 == null) ? (that.property2() == null) : this.property2.equals(that.property2()))
           && ((this.property3 == null) ? (that.property3() == null) : this.property3.equals(that.property3()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies the running value by 1000003 and then XORs in each field's hash, seventeen times
    // in field order, using 0 for a null optional field. Because of this, moving a field changes
    // every hash. Equal fields give equal hashes, which is what equals needs. int overflow wraps
    // without error.
    int h = 1;
    h *= 1000003;
    h ^= this.productId.hashCode();
    h *= 1000003;
    h ^= this.productName.hashCode();
    h *= 1000003;
    h ^= (pictureUrl == null) ? 0 : this.pictureUrl.hashCode();
    h *= 1000003;
    h ^= (pictureUrls == null) ? 0 : this.pictureUrls.hashCode();
    h *= 1000003;
    h ^= this.baseUnit.hashCode();
    h *= 1000003;
    h ^= this.unit.hashCode();
    h *= 1000003;
    h ^= this.oldUnitPrice.hashCode();
    h *= 1000003;
    h ^= this.oldTotalPrice.hashCode();
    h *= 1000003;
    h ^= this.newUnitPrice.hashCode();
    h *= 1000003;
    h ^= this.newTotalPrice.hashCode();
    h *= 1000003;
    h ^= (specification == null) ? 0 : this.specification.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= this.categoryId.hashCode();
    h *= 1000003;
    h ^= this.saleable.hashCode();
    h *= 1000003;
    h ^= (property1 == null) ? 0 : this.property1.hashCode();
    h *= 1000003;
    h ^= (property2 == null) ? 0 : this.property2.hashCode();
    h *= 1000003;
    h ^= (property3 == null) ? 0 : this.property3.hashCode();
    return h;
  }

  /**
   * Setters store whatever they are given, null included, and check nothing; build() is the only
   * place required values are checked. Building does not clear the builder, so it can be changed
   * and built again.
   */
  static final class Builder extends Product.Builder {
    private Long productId;
    private String productName;
    private String pictureUrl;
    private List<String> pictureUrls;
    private String baseUnit;
    private String unit;
    private BigDecimal oldUnitPrice;
    private BigDecimal oldTotalPrice;
    private BigDecimal newUnitPrice;
    private BigDecimal newTotalPrice;
    private String specification;
    private String description;
    private Long categoryId;
    private Boolean saleable;
    private String property1;
    private String property2;
    private String property3;
    Builder() {
    }
    /**
     * Copies all seventeen values from source, so setting a single field before build() gives a
     * modified copy. The URL list is shared with source.
     */
    Builder(Product source) {
      this.productId = source.productId();
      this.productName = source.productName();
      this.pictureUrl = source.pictureUrl();
      this.pictureUrls = source.pictureUrls();
      this.baseUnit = source.baseUnit();
      this.unit = source.unit();
      this.oldUnitPrice = source.oldUnitPrice();
      this.oldTotalPrice = source.oldTotalPrice();
      this.newUnitPrice = source.newUnitPrice();
      this.newTotalPrice = source.newTotalPrice();
      this.specification = source.specification();
      this.description = source.description();
      this.categoryId = source.categoryId();
      this.saleable = source.saleable();
      this.property1 = source.property1();
      this.property2 = source.property2();
      this.property3 = source.property3();
    }
    @Override
    public Product.Builder setProductId(Long productId) {
      this.productId = productId;
      return this;
    }
    @Override
    public Product.Builder setProductName(String productName) {
      this.productName = productName;
      return this;
    }
    @Override
    public Product.Builder setPictureUrl(@Nullable String pictureUrl) {
      this.pictureUrl = pictureUrl;
      return this;
    }
    @Override
    public Product.Builder setPictureUrls(@Nullable List<String> pictureUrls) {
      this.pictureUrls = pictureUrls;
      return this;
    }
    @Override
    public Product.Builder setBaseUnit(String baseUnit) {
      this.baseUnit = baseUnit;
      return this;
    }
    @Override
    public Product.Builder setUnit(String unit) {
      this.unit = unit;
      return this;
    }
    @Override
    public Product.Builder setOldUnitPrice(BigDecimal oldUnitPrice) {
      this.oldUnitPrice = oldUnitPrice;
      return this;
    }
    @Override
    public Product.Builder setOldTotalPrice(BigDecimal oldTotalPrice) {
      this.oldTotalPrice = oldTotalPrice;
      return this;
    }
    @Override
    public Product.Builder setNewUnitPrice(BigDecimal newUnitPrice) {
      this.newUnitPrice = newUnitPrice;
      return this;
    }
    @Override
    public Product.Builder setNewTotalPrice(BigDecimal newTotalPrice) {
      this.newTotalPrice = newTotalPrice;
      return this;
    }
    @Override
    public Product.Builder setSpecification(@Nullable String specification) {
      this.specification = specification;
      return this;
    }
    @Override
    public Product.Builder setDescription(@Nullable String description) {
      this.description = description;
      return this;
    }
    @Override
    public Product.Builder setCategoryId(Long categoryId) {
      this.categoryId = categoryId;
      return this;
    }
    @Override
    public Product.Builder setSaleable(Boolean saleable) {
      this.saleable = saleable;
      return this;
    }
    @Override
    public Product.Builder setProperty1(@Nullable String property1) {
      this.property1 = property1;
      return this;
    }
    @Override
    public Product.Builder setProperty2(@Nullable String property2) {
      this.property2 = property2;
      return this;
    }
    @Override
    public Product.Builder setProperty3(@Nullable String property3) {
      this.property3 = property3;
      return this;
    }
    @Override
    public Product build() {
      // Checks the ten required fields in field order and collects each missing name with a
      // leading space. With only productId and saleable set, the message is "Missing required
      // properties: productName baseUnit unit oldUnitPrice oldTotalPrice newUnitPrice
      // newTotalPrice categoryId".
      String missing = "";
      if (this.productId == null) {
        missing += " productId";
      }
      if (this.productName == null) {
        missing += " productName";
      }
      if (this.baseUnit == null) {
        missing += " baseUnit";
      }
      if (this.unit == null) {
        missing += " unit";
      }
      if (this.oldUnitPrice == null) {
        missing += " oldUnitPrice";
      }
      if (this.oldTotalPrice == null) {
        missing += " oldTotalPrice";
      }
      if (this.newUnitPrice == null) {
        missing += " newUnitPrice";
      }
      if (this.newTotalPrice == null) {
        missing += " newTotalPrice";
      }
      if (this.categoryId == null) {
        missing += " categoryId";
      }
      if (this.saleable == null) {
        missing += " saleable";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Seventeen positional arguments, including nine String, four BigDecimal and two Long
      // values, so swapping two same-typed arguments here would still compile.
      return new AutoValue_Product(
          this.productId,
          this.productName,
          this.pictureUrl,
          this.pictureUrls,
          this.baseUnit,
          this.unit,
          this.oldUnitPrice,
          this.oldTotalPrice,
          this.newUnitPrice,
          this.newTotalPrice,
          this.specification,
          this.description,
          this.categoryId,
          this.saleable,
          this.property1,
          this.property2,
          this.property3);
    }
  }

}
