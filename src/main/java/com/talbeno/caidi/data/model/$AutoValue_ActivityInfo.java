/*
 * Serializes ActivityInfo as a JSON object with an "awards" array and a "statistics" object; the
 * constructor forwards both values to $$AutoValue_ActivityInfo. The Gson TypeAdapter looks up its
 * two delegates once at construction and reuses them for every write and read call.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_ActivityInfo extends $$AutoValue_ActivityInfo {

  $AutoValue_ActivityInfo(
      final List<AwardsInfo> awards,
      StatisticsInfo statistics) {
    super(awards, statistics);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ActivityInfo> {
    private final TypeAdapter<List<AwardsInfo>> awardsAdapter;
    private final TypeAdapter<StatisticsInfo> statisticsAdapter;

    public GsonTypeAdapter(Gson gson) {
      // The anonymous TypeToken subclass keeps the List<AwardsInfo> element type, so Gson picks a
      // list adapter that converts each element as an AwardsInfo instead of as an untyped value.
      this.awardsAdapter = gson.getAdapter(new TypeToken<List<AwardsInfo>>() {
      });
      this.statisticsAdapter = gson.getAdapter(StatisticsInfo.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, ActivityInfo object) throws IOException {
      // Both properties are always written, even when a value is null.
      jsonWriter.beginObject();
      jsonWriter.name("awards");
      awardsAdapter.write(jsonWriter, object.awards());
      jsonWriter.name("statistics");
      statisticsAdapter.write(jsonWriter, object.statistics());
      jsonWriter.endObject();
    }

    @Override
    public ActivityInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      List<AwardsInfo> readAwards = null;
      StatisticsInfo readStatistics = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Explicit nulls and unknown names are skipped, so either argument passed to
        // AutoValue_ActivityInfo below may be null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "awards": {
            readAwards = awardsAdapter.read(jsonReader);
            break;
          }
          case "statistics": {
            readStatistics = statisticsAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_ActivityInfo(
          readAwards,
          readStatistics);
    }
  }

}
