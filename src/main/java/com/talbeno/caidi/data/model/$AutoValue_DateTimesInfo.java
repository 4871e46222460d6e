/*
 * Converts DateTimesInfo values, one date string plus a list of time strings, to and from JSON
 * objects with Gson streaming. write emits both properties without null checks, and read gathers
 * them in any order and passes them to the AutoValue_DateTimesInfo constructor.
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

abstract class $AutoValue_DateTimesInfo extends $$AutoValue_DateTimesInfo {

  $AutoValue_DateTimesInfo(
      final String date,
      final List<String> times) {
    super(date, times);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<DateTimesInfo> {
    private final TypeAdapter<String> dateAdapter;

    private final TypeAdapter<List<String>> timesAdapter;

    public GsonTypeAdapter(final Gson gson) {
      this.dateAdapter = gson.getAdapter(String.class);
      // The TypeToken keeps String as the element type, so the list is read back as a
      // List<String>.
      this.timesAdapter = gson.getAdapter(new TypeToken<List<String>>() {});
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final DateTimesInfo object) throws IOException {
      // Unlike the optional properties in the other model adapters here, both names are always
      // written, and a null date or times value is handed to the delegate adapter as it is.
      out.beginObject();
      out.name("date");
      this.dateAdapter.write(out, object.date());
      out.name("times");
      this.timesAdapter.write(out, object.times());
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public DateTimesInfo read(final JsonReader in) throws IOException {
      String date = null;
      List<String> times = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // Because a JSON null is skipped, a "times": null input and a missing "times" key both
        // leave times null rather than an empty list.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        switch (_name) {
          case "date":
          {
            date = this.dateAdapter.read(in);
            break;
          }
          case "times":
          {
            times = this.timesAdapter.read(in);
            break;
          }
          default:
          {
            // Keys other than date and times are skipped along with their values.
            in.skipValue();
          }
        }
      }
      in.endObject();
      return new AutoValue_DateTimesInfo(
          date,
          times);
    }
  }
}
