/*
 * Holds an immutable Version made of a required Integer version_code and an optional version_name
 * and url. The nested Builder gathers the values or copies them from an existing Version, and
 * build rejects a missing version_code before creating AutoValue_Version. equals and hashCode
 * cover all three fields, with null treated as a value.
 */
package com.talbeno.caidi.data.model;

import android.support.annotation.Nullable;

abstract class $$AutoValue_Version extends Version {

  private final Integer version_code;
  private final String version_name;
  private final String url;

  $$AutoValue_Version(
      Integer version_code,
      @Nullable String version_name,
      @Nullable String url) {
    // version_name and url are not checked and may be null.
    if (version_code == null) {
      throw new NullPointerException("Null version_code");
    }
    this.version_code = version_code;
    this.version_name = version_name;
    this.url = url;
  }

  @Override
  public Integer version_code() {
    return version_code;
  }

  @Nullable
  @Override
  public String version_name() {
    return version_name;
  }

  @Nullable
  @Override
  public String url() {
    return url;
  }

  @Override
  public String toString() {
    return "Version{"
        + "version_code=" + version_code + ", "
        + "version_name=" + version_name + ", "
        + "url=" + url
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Integer.equals compares values, so two Versions with code 5 match even when they hold
    // different Integer objects; the null-guarded terms make two missing urls count as equal.
    if (o instanceof Version) {
      Version that = (Version) o;
      return (this.version_code.equals(that.version_code()))
           && ((this.version_name == null) ? (that.version_name() == null) : this.version_name.equals(that.version_name()))
           && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For version_code 5 the first steps give 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006; a
    // null version_name or url adds 0 after its multiply.
    int h = 1;
    h *= 1000003;
    h ^= this.version_code.hashCode();
    h *= 1000003;
    h ^= (version_name == null) ? 0 : this.version_name.hashCode();
    h *= 1000003;
    h ^= (url == null) ? 0 : this.url.hashCode();
    return h;
  }

  static final class Builder extends Version.Builder {
    private Integer version_code;
    private String version_name;
    private String url;
    /**
     * A fresh builder has every value null, so build fails until setVersion_code has been given a
     * non-null Integer.
     */
    Builder() {
    }
    Builder(Version source) {
      this.version_code = source.version_code();
      this.version_name = source.version_name();
      this.url = source.url();
    }
    @Override
    public Version.Builder setVersion_code(Integer version_code) {
      this.version_code = version_code;
      return this;
    }
    @Override
    public Version.Builder setVersion_name(@Nullable String version_name) {
      this.version_name = version_name;
      return this;
    }
    @Override
    public Version.Builder setUrl(@Nullable String url) {
      this.url = url;
      return this;
    }
    @Override
    public Version build() {
      // Only version_code is required, so an unset version_code gives "Missing required
      // properties: version_code".
      String missing = "";
      if (this.version_code == null) {
        missing += " version_code";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Version(
          this.version_code,
          this.version_name,
          this.url);
    }
  }

}
