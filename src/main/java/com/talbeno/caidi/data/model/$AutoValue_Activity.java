/*
 * Adds a Gson TypeAdapter that maps Activity to and from a JSON object with eight named
 * properties; the constructor only forwards its values to $$AutoValue_Activity. The adapter
 * fetches one delegate adapter per property from the supplied Gson when it is constructed, then
 * reuses them in write and read. write emits properties in a fixed order and leaves out
 * description when it is null. read takes properties in any order, ignores unknown names and
 * explicit nulls, and builds an AutoValue_Activity from whatever it found.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Activity extends $$AutoValue_Activity {

  $AutoValue_Activity(
      String activityId,
      String activityName,
      String description,
      String pictureUrl,
      ActivityStatus status,
      String startTime,
      String endTime,
      String activityUrl) {
    super(activityId, activityName, description, pictureUrl, status, startTime, endTime, activityUrl);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Activity> {
    private final TypeAdapter<String> activityIdAdapter;
    private final TypeAdapter<String> activityNameAdapter;
    private final TypeAdapter<String> descriptionAdapter;
    private final TypeAdapter<String> pictureUrlAdapter;
    private final TypeAdapter<ActivityStatus> statusAdapter;
    private final TypeAdapter<String> startTimeAdapter;
    private final TypeAdapter<String> endTimeAdapter;
    private final TypeAdapter<String> activityUrlAdapter;

    /**
     * All delegate lookups happen once here, so the Gson passed in must already be configured;
     * status is converted by whatever adapter that Gson provides for ActivityStatus.
     */
    public GsonTypeAdapter(Gson gson) {
      this.activityIdAdapter = gson.getAdapter(String.class);
      this.activityNameAdapter = gson.getAdapter(String.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
      this.pictureUrlAdapter = gson.getAdapter(String.class);
      this.statusAdapter = gson.getAdapter(ActivityStatus.class);
      this.startTimeAdapter = gson.getAdapter(String.class);
      this.endTimeAdapter = gson.getAdapter(String.class);
      this.activityUrlAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, Activity object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("activityId");
      activityIdAdapter.write(jsonWriter, object.activityId());
      jsonWriter.name("activityName");
      activityNameAdapter.write(jsonWriter, object.activityName());
      if (object.description() != null) {
        jsonWriter.name("description");
        descriptionAdapter.write(jsonWriter, object.description());
      }
      jsonWriter.name("pictureUrl");
      pictureUrlAdapter.write(jsonWriter, object.pictureUrl());
      jsonWriter.name("status");
      statusAdapter.write(jsonWriter, object.status());
      jsonWriter.name("startTime");
      startTimeAdapter.write(jsonWriter, object.startTime());
      jsonWriter.name("endTime");
      endTimeAdapter.write(jsonWriter, object.endTime());
      jsonWriter.name("activityUrl");
      activityUrlAdapter.write(jsonWriter, object.activityUrl());
      jsonWriter.endObject();
    }

    @Override
    public Activity read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String readActivityId = null;
      String readActivityName = null;
      String readDescription = null;
      String readPictureUrl = null;
      ActivityStatus readStatus = null;
      String readStartTime = null;
      String readEndTime = null;
      String readActivityUrl = null;
      // Each property name is read first; a JSON null value is then skipped, leaving the matching
      // local null exactly as if the property were absent.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Names are matched exactly. Unknown names go to default and their whole value, even a
        // nested object or array, is skipped so the reader stays positioned at the next name. A
        // repeated name overwrites the earlier value.
        switch (_name) {
          case "activityId": {
            readActivityId = activityIdAdapter.read(jsonReader);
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
          case "pictureUrl": {
            readPictureUrl = pictureUrlAdapter.read(jsonReader);
            break;
          }
          case "status": {
            readStatus = statusAdapter.read(jsonReader);
            break;
          }
          case "startTime": {
            readStartTime = startTimeAdapter.read(jsonReader);
            break;
          }
          case "endTime": {
            readEndTime = endTimeAdapter.read(jsonReader);
            break;
          }
          case "activityUrl": {
            readActivityUrl = activityUrlAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Any property never seen arrives here as null, and the argument order follows the
      // constructor parameters, not the JSON order.
      return new AutoValue_Activity(
          readActivityId,
          readActivityName,
          readDescription,
          readPictureUrl,
          readStatus,
          readStartTime,
          readEndTime,
          readActivityUrl);
    }
  }

}
