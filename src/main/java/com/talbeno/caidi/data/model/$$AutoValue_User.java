/*
 * Holds a customer record as an immutable User whose only required value is customerId; the other
 * eleven values, among them contact, location, balance and points, may be null. The nested Builder
 * collects values through chained setters or from an existing User, and build checks only
 * customerId before creating AutoValue_User. equals, hashCode and toString each cover all twelve
 * fields, with null treated as a value of its own.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

abstract class $$AutoValue_User extends User {

  /**
   * Never null once constructed, so equals and hashCode use it without a guard.
   */
  private final Long customerId;
  private final String customerName;
  private final String logoUrl;
  private final Contact contact;
  private final Location location;
  private final String shippingAddress;
  /**
   * A Boolean rather than a boolean, so it has three states: true, false and unset (null).
   */
  private final Boolean enable;
  private final Long franchiseeId;
  private final String password;
  /**
   * Compared with BigDecimal.equals, which also compares scale, so balances of 10.0 and 10.00 make
   * two Users unequal.
   */
  private final java.math.BigDecimal balance;
  private final Long points;
  private final String servicePhone;

  $$AutoValue_User(
      Long customerId,
      @Nullable String customerName,
      @Nullable String logoUrl,
      @Nullable Contact contact,
      @Nullable Location location,
      @Nullable String shippingAddress,
      @Nullable Boolean enable,
      @Nullable Long franchiseeId,
      @Nullable String password,
      @Nullable java.math.BigDecimal balance,
      @Nullable Long points,
      @Nullable String servicePhone) {
    // Only customerId is checked; every other argument may be null and is stored as it is.
    if (customerId == null) {
      throw new NullPointerException("Null customerId");
    }
    this.customerId = customerId;
    this.customerName = customerName;
    this.logoUrl = logoUrl;
    this.contact = contact;
    this.location = location;
    this.shippingAddress = shippingAddress;
    this.enable = enable;
    this.franchiseeId = franchiseeId;
    this.password = password;
    this.balance = balance;
    this.points = points;
    this.servicePhone = servicePhone;
  }

  @Override
  public Long customerId() {
    return customerId;
  }

  @Nullable
  @Override
  public String customerName() {
    return customerName;
  }

  @Nullable
  @Override
  public String logoUrl() {
    return logoUrl;
  }

  @Nullable
  @Override
  public Contact contact() {
    return contact;
  }

  @Nullable
  @Override
  public Location location() {
    return location;
  }

  @Nullable
  @Override
  public String shippingAddress() {
    return shippingAddress;
  }

  @Nullable
  @Override
  public Boolean enable() {
    return enable;
  }

  @Nullable
  @Override
  public Long franchiseeId() {
    return franchiseeId;
  }

  @Nullable
  @Override
  public String password() {
    return password;
  }

  @Nullable
  @Override
  public java.math.BigDecimal balance() {
    return balance;
  }

  @Nullable
  @Override
  public Long points() {
    return points;
  }

  @Nullable
  @Override
  public String servicePhone() {
    return servicePhone;
  }

  @Override
  public String toString() {
    // Each null field prints as "null", so the text shows which optional values are unset.
    return "User{"
        + "customerId=" + customerId + ", "
        + "customerName=" + customerName + ", "
        + "logoUrl=" + logoUrl + ", "
        + "contact=" + contact + ", "
        + "location=" + location + ", "
        + "shippingAddress=" + shippingAddress + ", "
        + "enable=" + enable + ", "
        + "franchiseeId=" + franchiseeId + ", "
        + "password=" + password + ", "
        + "balance=" + balance + ", "
        + "points=" + points + ", "
        + "servicePhone=" + servicePhone
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any User and reads the other side through its accessors. For each optional field two
    // nulls count as equal and null against a value counts as unequal, so a User with customerName
    // null differs from one whose customerName is "".
    if (o instanceof User) {
      User that = (User) o;
      return (this.customerId.equals(that.customerId()))
           && ((this.customerName == null) ? (that.customerName() == null) : this.customerName.equals(that.customerName()))
           && ((this.logoUrl == null) ? (that.logoUrl() == null) : this.logoUrl.equals(that.logoUrl()))
           && ((this.contact == null) ? (that.contact() == null) : this.contact.equals(that.contact()))
           && ((this.location == null) ? (that.location() == null) : this.location.equals(that.location()))
           && ((this.shippingAddress == null) ? (that.shippingAddress() == null) : this.shippingAddress.equals(that.shippingAddress()))
           && ((this.enable == null) ? (that.enable() == null) : this.enable.equals(that.enable()))
           && ((this.franchiseeId == null) ? (that.franchiseeId() == null) : this.franchiseeId.equals(that.franchiseeId()))
           && ((this.password == null) ? (that.password() == null) : this.password.equals(that.password()))
           && ((this.balance == null) ? (that.balance() == null) : this.balance.equals(that.balance()))
           && ((this.points == null) ? (that.points() == null) : this.points.equals(that.points()))
           && ((this.servicePhone == null) ? (that.servicePhone() == null) : this.servicePhone.equals(that.servicePhone()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: a null field contributes 0 after the multiply by 1000003, so Users that are
    // equal hash alike. Only customerId is hashed without a null guard, which the constructor
    // check allows.
    int h = 1;
    h *= 1000003;
    h ^= this.customerId.hashCode();
    h *= 1000003;
    h ^= (customerName == null) ? 0 : this.customerName.hashCode();
    h *= 1000003;
    h ^= (logoUrl == null) ? 0 : this.logoUrl.hashCode();
    h *= 1000003;
    h ^= (contact == null) ? 0 : this.contact.hashCode();
    h *= 1000003;
    h ^= (location == null) ? 0 : this.location.hashCode();
    h *= 1000003;
    h ^= (shippingAddress == null) ? 0 : this.shippingAddress.hashCode();
    h *= 1000003;
    h ^= (enable == null) ? 0 : this.enable.hashCode();
    h *= 1000003;
    h ^= (franchiseeId == null) ? 0 : this.franchiseeId.hashCode();
    h *= 1000003;
    h ^= (password == null) ? 0 : this.password.hashCode();
    h *= 1000003;
    h ^= (balance == null) ? 0 : this.balance.hashCode();
    h *= 1000003;
    h ^= (points == null) ? 0 : this.points.hashCode();
    h *= 1000003;
    h ^= (servicePhone == null) ? 0 : this.servicePhone.hashCode();
    return h;
  }

  /**
   * Every field starts null, so a builder made with the no-argument constructor fails in build
   * until setCustomerId has been given a non-null value.
   */
  static final class Builder extends User.Builder {
    private Long customerId;
    private String customerName;
    private String logoUrl;
    private Contact contact;
    private Location location;
    private String shippingAddress;
    private Boolean enable;
    private Long franchiseeId;
    private String password;
    private java.math.BigDecimal balance;
    private Long points;
    private String servicePhone;
    Builder() {
    }
    /**
     * Starts from every value of source, so changing one field of an existing User takes this
     * constructor plus one setter. Object fields such as contact and location are shared by
     * reference.
     */
    Builder(User source) {
      this.customerId = source.customerId();
      this.customerName = source.customerName();
      this.logoUrl = source.logoUrl();
      this.contact = source.contact();
      this.location = source.location();
      this.shippingAddress = source.shippingAddress();
      this.enable = source.enable();
      this.franchiseeId = source.franchiseeId();
      this.password = source.password();
      this.balance = source.balance();
      this.points = source.points();
      this.servicePhone = source.servicePhone();
    }
    /**
     * Accepts null without complaint; a null customerId only fails later, when build runs.
     */
    @Override
    public User.Builder setCustomerId(Long customerId) {
      this.customerId = customerId;
      return this;
    }
    /**
     * Optional setters may be called with null, which clears a value copied in from a source User.
     */
    @Override
    public User.Builder setCustomerName(@Nullable String customerName) {
      this.customerName = customerName;
      return this;
    }
    @Override
    public User.Builder setLogoUrl(@Nullable String logoUrl) {
      this.logoUrl = logoUrl;
      return this;
    }
    @Override
    public User.Builder setContact(@Nullable Contact contact) {
      this.contact = contact;
      return this;
    }
    @Override
    public User.Builder setLocation(@Nullable Location location) {
      this.location = location;
      return this;
    }
    @Override
    public User.Builder setShippingAddress(@Nullable String shippingAddress) {
      this.shippingAddress = shippingAddress;
      return this;
    }
    @Override
    public User.Builder setEnable(@Nullable Boolean enable) {
      this.enable = enable;
      return this;
    }
    @Override
    public User.Builder setFranchiseeId(@Nullable Long franchiseeId) {
      this.franchiseeId = franchiseeId;
      return this;
    }
    @Override
    public User.Builder setPassword(@Nullable String password) {
      this.password = password;
      return this;
    }
    @Override
    public User.Builder setBalance(@Nullable java.math.BigDecimal balance) {
      this.balance = balance;
      return this;
    }
    @Override
    public User.Builder setPoints(@Nullable Long points) {
      this.points = points;
      return this;
    }
    @Override
    public User.Builder setServicePhone(@Nullable String servicePhone) {
      this.servicePhone = servicePhone;
      return this;
    }
    @Override
    public User build() {
      // With customerId unset the message is "Missing required properties: customerId"; the
      // optional fields never add to it.
      String missing = "";
      if (this.customerId == null) {
        missing += " customerId";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_User(
          this.customerId,
          this.customerName,
          this.logoUrl,
          this.contact,
          this.location,
          this.shippingAddress,
          this.enable,
          this.franchiseeId,
          this.password,
          this.balance,
          this.points,
          this.servicePhone);
    }
  }

}
