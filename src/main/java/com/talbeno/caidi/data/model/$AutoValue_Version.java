/*
 * Holds an integer code, a name and a URL, forwarding them to $$AutoValue_Version. It provides a
 * Gson TypeAdapter that writes a Version as a JSON object under the keys version_code,
 * version_name and url, and reads it back. version_code is always written; the other two are left
 * out when null.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Version extends $$AutoValue_Version {
  $AutoValue_Version(
      final Integer version_code,
      final String version_name,
      final String url) {
    super(version_code, version_name, url);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Version> {
    private final TypeAdapter<Integer> version_codeAdapter;

    private final TypeAdapter<String> version_nameAdapter;

    private final TypeAdapter<String> urlAdapter;

    public GsonTypeAdapter(Gson gson) {
      // version_code is a boxed Integer, so a missing or null key gives null rather than 0. A JSON
      // number outside int range makes the delegate throw.
      this.version_codeAdapter = gson.getAdapter(Integer.class);
      this.version_nameAdapter = gson.getAdapter(String.class);
      this.urlAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, Version object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("version_code");
      version_codeAdapter.write(jsonWriter, object.version_code());
      if (object.version_name() != null) {
        jsonWriter.name("version_name");
        version_nameAdapter.write(jsonWriter, object.version_name());
      }
      if (object.url() != null) {
        jsonWriter.name("url");
        urlAdapter.write(jsonWriter, object.url());
      }
      jsonWriter.endObject();
    }

    @Override
    public Version read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Integer version_codeValue = null;
      String version_nameValue = null;
      String urlValue = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // For example, {"version_code":12,"url":null} gives code 12 with name and url both null,
        // since the null url is skipped.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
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
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_Version(version_codeValue, version_nameValue, urlValue);
    }
  }
}
