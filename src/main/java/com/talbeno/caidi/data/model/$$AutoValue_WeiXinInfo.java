/*
 * Holds seven required WeiXinInfo strings as an immutable value object. The constructor rejects
 * any null, so later code can dereference every field without checks. Accessors return the stored
 * fields, and equals, hashCode and toString are all built from the same seven values in the same
 * fixed order. The nested Builder collects values through setters, optionally starting from a copy
 * of an existing WeiXinInfo. Its build() checks all seven values before passing them to
 * AutoValue_WeiXinInfo in constructor order.
 */
package com.talbeno.caidi.data.model;

abstract class $$AutoValue_WeiXinInfo extends WeiXinInfo {

  private final String package1;
  private final String appid;
  private final String sign;
  private final String partnerid;
  private final String prepayid;
  private final String noncestr;
  private final String timestamp;

  /**
   * Each argument is checked and assigned in turn, so the first null in parameter order decides
   * the message: a null appid gives "Null appid" even if later arguments are also null, and no
   * field assignment after that point takes place.
   */
  $$AutoValue_WeiXinInfo(
      String package1,
      String appid,
      String sign,
      String partnerid,
      String prepayid,
      String noncestr,
      String timestamp) {
    if (package1 == null) {
      throw new NullPointerException("Null package1");
    }
    this.package1 = package1;
    if (appid == null) {
      throw new NullPointerException("Null appid");
    }
    this.appid = appid;
    if (sign == null) {
      throw new NullPointerException("Null sign");
    }
    this.sign = sign;
    if (partnerid == null) {
      throw new NullPointerException("Null partnerid");
    }
    this.partnerid = partnerid;
    if (prepayid == null) {
      throw new NullPointerException("Null prepayid");
    }
    this.prepayid = prepayid;
    if (noncestr == null) {
      throw new NullPointerException("Null noncestr");
    }
    this.noncestr = noncestr;
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
  }

  @Override
  public String package1() {
    return package1;
  }

  @Override
  public String appid() {
    return appid;
  }

  @Override
  public String sign() {
    return sign;
  }

  @Override
  public String partnerid() {
    return partnerid;
  }

  @Override
  public String prepayid() {
    return prepayid;
  }

  @Override
  public String noncestr() {
    return noncestr;
  }

  @Override
  public String timestamp() {
    return timestamp;
  }

  /**
   * Prints every field, sign included, in declaration order inside "WeiXinInfo{...}" with ", "
   * between entries.
   */
  @Override
  public String toString() {
    return "WeiXinInfo{"
        + "package1=" + package1 + ", "
        + "appid=" + appid + ", "
        + "sign=" + sign + ", "
        + "partnerid=" + partnerid + ", "
        + "prepayid=" + prepayid + ", "
        + "noncestr=" + noncestr + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  /**
   * Accepts any WeiXinInfo, not only this class, and reads the other side through its accessors.
   * No null checks are needed on this side because the constructor forbids null fields.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WeiXinInfo) {
      WeiXinInfo that = (WeiXinInfo) o;
      return (this.package1.equals(that.package1()))
           && (this.appid.equals(that.appid()))
           && (this.sign.equals(that.sign()))
           && (this.partnerid.equals(that.partnerid()))
           && (this.prepayid.equals(that.prepayid()))
           && (this.noncestr.equals(that.noncestr()))
           && (this.timestamp.equals(that.timestamp()));
    }
    return false;
  }

  /**
   * Multiplies then XORs over the fields in declaration order, and int overflow wraps silently.
   * For example, the first step gives 1 * 1000003 = 1000003, which is then XORed with package1's
   * hash. The result stays consistent with equals only while all seven fields take part.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= package1.hashCode();
    h$ *= 1000003;
    h$ ^= appid.hashCode();
    h$ *= 1000003;
    h$ ^= sign.hashCode();
    h$ *= 1000003;
    h$ ^= partnerid.hashCode();
    h$ *= 1000003;
    h$ ^= prepayid.hashCode();
    h$ *= 1000003;
    h$ ^= noncestr.hashCode();
    h$ *= 1000003;
    h$ ^= timestamp.hashCode();
    return h$;
  }

  /**
   * Mutable, and its fields start null until set. Setters return this for chaining and accept null
   * without complaint, so all validation happens in build().
   */
  static final class Builder extends WeiXinInfo.Builder {
    private String package1;
    private String appid;
    private String sign;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    Builder() {
    }
    /**
     * Copies all seven values from an existing instance, so a caller can change a few of them and
     * build a new value.
     */
    Builder(WeiXinInfo source) {
      this.package1 = source.package1();
      this.appid = source.appid();
      this.sign = source.sign();
      this.partnerid = source.partnerid();
      this.prepayid = source.prepayid();
      this.noncestr = source.noncestr();
      this.timestamp = source.timestamp();
    }
    @Override
    public WeiXinInfo.Builder setPackage1(String package1) {
      this.package1 = package1;
      return this;
    }
    @Override
    public WeiXinInfo.Builder setAppid(String appid) {
      this.appid = appid;
      return this;
    }
    @Override
    public WeiXinInfo.Builder setSign(String sign) {
      this.sign = sign;
      return this;
    }
    @Override
    public WeiXinInfo.Builder setPartnerid(String partnerid) {
      this.partnerid = partnerid;
      return this;
    }
    @Override
    public WeiXinInfo.Builder setPrepayid(String prepayid) {
      this.prepayid = prepayid;
      return this;
    }
    @Override
    public WeiXinInfo.Builder setNoncestr(String noncestr) {
      this.noncestr = noncestr;
      return this;
    }
    @Override
    public WeiXinInfo.Builder setTimestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public WeiXinInfo build() {
      // Collects the name of every unset property instead of stopping at the first. With appid and
      // sign unset, the message reads "Missing required properties: appid sign", because each
      // appended name carries its own leading space as separator.
      String missing = "";
      if (this.package1 == null) {
        missing += " package1";
      }
      if (this.appid == null) {
        missing += " appid";
      }
      if (this.sign == null) {
        missing += " sign";
      }
      if (this.partnerid == null) {
        missing += " partnerid";
      }
      if (this.prepayid == null) {
        missing += " prepayid";
      }
      if (this.noncestr == null) {
        missing += " noncestr";
      }
      if (this.timestamp == null) {
        missing += " timestamp";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every value is non-null at this point, so the constructor's null checks cannot fire on
      // this path.
      return new AutoValue_WeiXinInfo(
          this.package1,
          this.appid,
          this.sign,
          this.partnerid,
          this.prepayid,
          this.noncestr,
          this.timestamp);
    }
  }

}
