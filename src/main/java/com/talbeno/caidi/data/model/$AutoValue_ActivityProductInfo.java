/*
 * Maps ActivityProductInfo, which carries a single id string, to and from a one-property JSON
 * object {"id": ...} through a Gson TypeAdapter. The constructor just forwards the id to
 * $$AutoValue_ActivityProductInfo.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_ActivityProductInfo extends $$AutoValue_ActivityProductInfo {

  $AutoValue_ActivityProductInfo(
      String id) {
    super(id);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ActivityProductInfo> {
    private final TypeAdapter<String> idAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ActivityProductInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.endObject();
    }

    @Override
    public ActivityProductInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String readId = null;
      // Names other than "id" are skipped. An explicit null id, or an empty object {}, leaves
      // readId null. If "id" appears twice, the last value wins.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "id": {
            readId = idAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_ActivityProductInfo(
          readId);
    }
  }

}
