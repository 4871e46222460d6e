/*
 * Converts PartitionInfo values, with four fields keyed zoneId, zoneName, pictureUrl and
 * zoneDetailUrl, to and from JSON through Gson. The abstract class forwards its arguments to its
 * superclass. The nested GsonTypeAdapter writes the fields in that order and reads them in any
 * order into locals before building an AutoValue_PartitionInfo. pictureUrl and zoneDetailUrl are
 * omitted from the output when null, while zoneId and zoneName are always passed to their
 * adapters.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_PartitionInfo extends $$AutoValue_PartitionInfo {

  $AutoValue_PartitionInfo(
      final Long zoneId,
      final String zoneName,
      final String pictureUrl,
      final String zoneDetailUrl) {
    super(zoneId, zoneName, pictureUrl, zoneDetailUrl);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PartitionInfo> {
    private final TypeAdapter<Long> zoneIdAdapter;
    private final TypeAdapter<String> zoneNameAdapter;
    private final TypeAdapter<String> pictureUrlAdapter;
    private final TypeAdapter<String> zoneDetailUrlAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.zoneIdAdapter = gson.getAdapter(Long.class);
      this.zoneNameAdapter = gson.getAdapter(String.class);
      this.pictureUrlAdapter = gson.getAdapter(String.class);
      this.zoneDetailUrlAdapter = gson.getAdapter(String.class);
    }

    /**
     * zoneId and zoneName are named unconditionally, so a null value reaches the adapter. The two
     * URL fields are dropped entirely when null.
     */
    @Override
    public void write(JsonWriter jsonWriter, PartitionInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("zoneId");
      zoneIdAdapter.write(jsonWriter, object.zoneId());
      jsonWriter.name("zoneName");
      zoneNameAdapter.write(jsonWriter, object.zoneName());
      if (object.pictureUrl() != null) {
        jsonWriter.name("pictureUrl");
        pictureUrlAdapter.write(jsonWriter, object.pictureUrl());
      }
      if (object.zoneDetailUrl() != null) {
        jsonWriter.name("zoneDetailUrl");
        zoneDetailUrlAdapter.write(jsonWriter, object.zoneDetailUrl());
      }
      jsonWriter.endObject();
    }

    /**
     * Fails if the next token is not an object start. A JSON null is skipped and leaves its local
     * null, and unknown keys have their values skipped. When a key repeats, the last occurrence
     * wins.
     */
    @Override
    public PartitionInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Long zoneId = null;
      String zoneName = null;
      String pictureUrl = null;
      String zoneDetailUrl = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "zoneId": {
            zoneId = zoneIdAdapter.read(jsonReader);
            break;
          }
          case "zoneName": {
            zoneName = zoneNameAdapter.read(jsonReader);
            break;
          }
          case "pictureUrl": {
            pictureUrl = pictureUrlAdapter.read(jsonReader);
            break;
          }
          case "zoneDetailUrl": {
            zoneDetailUrl = zoneDetailUrlAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // For example, {"zoneId":3,"zoneName":"A","pictureUrl":null} gives zoneId 3, zoneName A and
      // both URLs null.
      return new AutoValue_PartitionInfo(
          zoneId,
          zoneName,
          pictureUrl,
          zoneDetailUrl);
    }
  }
}
