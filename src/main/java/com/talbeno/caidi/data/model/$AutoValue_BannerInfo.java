/*
 * Converts BannerInfo to and from JSON via a Gson TypeAdapter covering a Long actionId, a picture
 * URL, a BannerType and two optional strings; the constructor forwards all five values to
 * $$AutoValue_BannerInfo. Delegates, including the ones for Long and BannerType, are looked up
 * once from the Gson passed in. write omits description and actionUrl when they are null and
 * writes the rest in a fixed order. read fills in whatever properties appear, in any order, and
 * builds an AutoValue_BannerInfo.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_BannerInfo extends $$AutoValue_BannerInfo {

  $AutoValue_BannerInfo(
      Long actionId,
      String pictureUrl,
      String description,
      BannerType actionType,
      String actionUrl) {
    super(actionId, pictureUrl, description, actionType, actionUrl);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<BannerInfo> {
    private final TypeAdapter<Long> actionIdAdapter;
    private final TypeAdapter<String> pictureUrlAdapter;
    private final TypeAdapter<String> descriptionAdapter;
    private final TypeAdapter<BannerType> actionTypeAdapter;
    private final TypeAdapter<String> actionUrlAdapter;

    public GsonTypeAdapter(Gson gson) {
      // actionId goes through Gson's Long adapter, so a JSON number such as 42 is read as 42L.
      this.actionIdAdapter = gson.getAdapter(Long.class);
      this.pictureUrlAdapter = gson.getAdapter(String.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
      // BannerType values are converted by whatever adapter the supplied Gson has for that type.
      this.actionTypeAdapter = gson.getAdapter(BannerType.class);
      this.actionUrlAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, BannerInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("actionId");
      actionIdAdapter.write(jsonWriter, object.actionId());
      jsonWriter.name("pictureUrl");
      pictureUrlAdapter.write(jsonWriter, object.pictureUrl());
      if (object.description() != null) {
        jsonWriter.name("description");
        descriptionAdapter.write(jsonWriter, object.description());
      }
      jsonWriter.name("actionType");
      actionTypeAdapter.write(jsonWriter, object.actionType());
      if (object.actionUrl() != null) {
        jsonWriter.name("actionUrl");
        actionUrlAdapter.write(jsonWriter, object.actionUrl());
      }
      jsonWriter.endObject();
    }

    @Override
    public BannerInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Long readActionId = null;
      String readPictureUrl = null;
      String readDescription = null;
      BannerType readActionType = null;
      String readActionUrl = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is skipped, so that property stays null just as if it were absent.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Unknown names are skipped along with their full value; a repeated known name overwrites
        // the earlier value.
        switch (_name) {
          case "actionId": {
            readActionId = actionIdAdapter.read(jsonReader);
            break;
          }
          case "pictureUrl": {
            readPictureUrl = pictureUrlAdapter.read(jsonReader);
            break;
          }
          case "description": {
            readDescription = descriptionAdapter.read(jsonReader);
            break;
          }
          case "actionType": {
            readActionType = actionTypeAdapter.read(jsonReader);
            break;
          }
          case "actionUrl": {
            readActionUrl = actionUrlAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Each property not found is passed as null, in constructor parameter order.
      return new AutoValue_BannerInfo(
          readActionId,
          readPictureUrl,
          readDescription,
          readActionType,
          readActionUrl);
    }
  }

}
