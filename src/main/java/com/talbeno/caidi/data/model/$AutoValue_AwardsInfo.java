/*
 * Converts AwardsInfo to and from a JSON object with five string properties through a Gson
 * TypeAdapter; the constructor only passes its five values up to $$AutoValue_AwardsInfo. Delegate
 * adapters are fetched once from the Gson given to the adapter's constructor. write uses a fixed
 * property order and drops activityUrl when it is null. read takes properties in any order, and
 * passes every property it did not find, or found as null, to AutoValue_AwardsInfo as null.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_AwardsInfo extends $$AutoValue_AwardsInfo {

  /**
   * All five parameters are Strings, so the order here, in the super call and in the
   * AutoValue_AwardsInfo call in read must stay in step; a swap would not be caught at compile
   * time.
   */
  $AutoValue_AwardsInfo(
      String awardId,
      String activityId,
      String activityUrl,
      String activityName,
      String description) {
    super(awardId, activityId, activityUrl, activityName, description);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AwardsInfo> {
    private final TypeAdapter<String> awardIdAdapter;
    private final TypeAdapter<String> activityIdAdapter;
    private final TypeAdapter<String> activityUrlAdapter;
    private final TypeAdapter<String> activityNameAdapter;
    private final TypeAdapter<String> descriptionAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.awardIdAdapter = gson.getAdapter(String.class);
      this.activityIdAdapter = gson.getAdapter(String.class);
      this.activityUrlAdapter = gson.getAdapter(String.class);
      this.activityNameAdapter = gson.getAdapter(String.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, AwardsInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("awardId");
      awardIdAdapter.write(jsonWriter, object.awardId());
      jsonWriter.name("activityId");
      activityIdAdapter.write(jsonWriter, object.activityId());
      // activityUrl is the only optional property on output; a null activityName or description is
      // still written through its delegate.
      if (object.activityUrl() != null) {
        jsonWriter.name("activityUrl");
        activityUrlAdapter.write(jsonWriter, object.activityUrl());
      }
      jsonWriter.name("activityName");
      activityNameAdapter.write(jsonWriter, object.activityName());
      jsonWriter.name("description");
      descriptionAdapter.write(jsonWriter, object.description());
      jsonWriter.endObject();
    }

    @Override
    public AwardsInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String readAwardId = null;
      String readActivityId = null;
      String readActivityUrl = null;
      String readActivityName = null;
      String readDescription = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping a null value here leaves the local at null, so {"awardId":null} reads the same
        // as {}.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Matching is exact and case-sensitive, so a key such as "awardID" falls to default and
        // its value is discarded.
        switch (_name) {
          case "awardId": {
            readAwardId = awardIdAdapter.read(jsonReader);
            break;
          }
          case "activityId": {
            readActivityId = activityIdAdapter.read(jsonReader);
            break;
          }
          case "activityUrl": {
            readActivityUrl = activityUrlAdapter.read(jsonReader);
            break;
          }
          case "activityName": {
            readActivityName = activityNameAdapter.read(jsonReader);
            break;
          }
          case "description": {
            readDescription = descriptionAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Arguments follow the constructor's parameter order, not the order the properties appeared
      // in the JSON.
      return new AutoValue_AwardsInfo(
          readAwardId,
          readActivityId,
          readActivityUrl,
          readActivityName,
          readDescription);
    }
  }

}
