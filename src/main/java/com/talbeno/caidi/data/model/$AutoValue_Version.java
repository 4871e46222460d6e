package com.talbeno.caidi.data.model;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;

abstract class $AutoValue_Version extends $$AutoValue_Version {
  $AutoValue_Version(
      final Integer version_code,
      final String version_name,
      final String url) {
    super(version_code, version_name, url);
  }

  /**
   * Keys stay in snake_case because they are the literal strings below, not derived from accessor
   * names. Renaming an accessor does not change the JSON.
   */
  public static final class GsonTypeAdapter extends q<Version> {
    private final q<Integer> version_codeAdapter;

    private final q<String> version_nameAdapter;

    private final q<String> urlAdapter;

    public GsonTypeAdapter(e gson) {
      this.version_codeAdapter = gson.a(Integer.class);
      this.version_nameAdapter = gson.a(String.class);
      this.urlAdapter = gson.a(String.class);
    }

    /**
     * version_code is always written, even when null. version_name and url are omitted when null.
     */
    @Override
    public void write(b jsonWriter, Version object) throws IOException {
      jsonWriter.d();
      jsonWriter.a("version_code");
      version_codeAdapter.write(jsonWriter, object.version_code());
      if (object.version_name() != null) {
        jsonWriter.a("version_name");
        version_nameAdapter.write(jsonWriter, object.version_name());
      }
      if (object.url() != null) {
        jsonWriter.a("url");
        urlAdapter.write(jsonWriter, object.url());
      }
      jsonWriter.e();
    }

    @Override
    public Version read(a_2 jsonReader) throws IOException {
      jsonReader.c();
      Integer version_codeValue = null;
      String version_nameValue = null;
      String urlValue = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // An explicit null skips the key. version_codeValue can therefore reach the constructor as
        // null when the input holds no usable code.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.n();
          continue;
        }
        switch (_name) {
          case "version_code": {
            version_codeValue = version_codeAdapter.read(jsonReader);
            break;
          }
          case "version_name": {
            version_nameValue = version_nameAdapter.read(jsonReader);
            break;
          }
          case "url": {
            urlValue = urlAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_Version(version_codeValue, version_nameValue, urlValue);
    }
  }
}
