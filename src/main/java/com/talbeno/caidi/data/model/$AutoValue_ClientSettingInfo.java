/*
 * Converts ClientSettingInfo values to and from JSON objects using Gson's streaming reader and
 * writer. GsonTypeAdapter looks up one delegate adapter per property from the Gson instance when
 * it is built. write emits the five properties in a fixed order, and read gathers them in any key
 * order into locals before passing them to the AutoValue_ClientSettingInfo constructor. The
 * distributeTimes list goes through whatever adapter Gson supplies for List<DateTimesInfo>, so
 * that adapter decides the shape of each element. The abstract class only forwards its constructor
 * arguments to its superclass.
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

abstract class $AutoValue_ClientSettingInfo extends $$AutoValue_ClientSettingInfo {

  /**
   * Arguments reach the superclass in the declared order. All four time values are Strings, so
   * swapping two of them still compiles but silently mixes up start and end, or AM and PM.
   */
  $AutoValue_ClientSettingInfo(
      final String orderStartTimePm,
      final String orderStartTimeAm,
      final String orderEndTimeAm,
      final String orderEndTimePm,
      final List<DateTimesInfo> distributeTimes) {
    super(orderStartTimePm, orderStartTimeAm, orderEndTimeAm, orderEndTimePm, distributeTimes);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ClientSettingInfo> {
    private final TypeAdapter<String> orderStartTimePmAdapter;

    private final TypeAdapter<String> orderStartTimeAmAdapter;

    private final TypeAdapter<String> orderEndTimeAmAdapter;

    private final TypeAdapter<String> orderEndTimePmAdapter;

    private final TypeAdapter<List<DateTimesInfo>> distributeTimesAdapter;

    /**
     * Delegate adapters are looked up once here and reused on every read and write. The Gson
     * instance passed in must already be able to handle String and List<DateTimesInfo> when this
     * adapter is constructed.
     */
    public GsonTypeAdapter(final Gson gson) {
      this.orderStartTimePmAdapter = gson.getAdapter(String.class);
      this.orderStartTimeAmAdapter = gson.getAdapter(String.class);
      this.orderEndTimeAmAdapter = gson.getAdapter(String.class);
      this.orderEndTimePmAdapter = gson.getAdapter(String.class);
      // The anonymous TypeToken subclass keeps DateTimesInfo as the list's element type at
      // runtime, so Gson picks an element-aware list adapter. A raw List.class lookup would not
      // carry that type.
      this.distributeTimesAdapter = gson.getAdapter(new TypeToken<List<DateTimesInfo>>() {});
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final ClientSettingInfo object) throws IOException {
      // All five properties are optional in the output: a null property leaves out its name
      // entirely instead of writing a JSON null. For example, an object whose only non-null
      // property is orderEndTimeAm produces a single-key object.
      out.beginObject();
      if (object.orderStartTimePm() != null) {
        out.name("orderStartTimePm");
        this.orderStartTimePmAdapter.write(out, object.orderStartTimePm());
      }
      if (object.orderStartTimeAm() != null) {
        out.name("orderStartTimeAm");
        this.orderStartTimeAmAdapter.write(out, object.orderStartTimeAm());
      }
      if (object.orderEndTimeAm() != null) {
        out.name("orderEndTimeAm");
        this.orderEndTimeAmAdapter.write(out, object.orderEndTimeAm());
      }
      if (object.orderEndTimePm() != null) {
        out.name("orderEndTimePm");
        this.orderEndTimePmAdapter.write(out, object.orderEndTimePm());
      }
      if (object.distributeTimes() != null) {
        out.name("distributeTimes");
        this.distributeTimesAdapter.write(out, object.distributeTimes());
      }
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ClientSettingInfo read(final JsonReader in) throws IOException {
      // Every local starts as null, and that is what the constructor receives for any key missing
      // from the input.
      List<DateTimesInfo> distributeTimes = null;
      String orderEndTimeAm = null;
      String orderEndTimePm = null;
      String orderStartTimeAm = null;
      String orderStartTimePm = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is consumed here before the switch, so "orderStartTimePm": null leaves that
        // local null and never reaches the string adapter.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier
        // one.
        switch (_name) {
          case "orderStartTimePm":
          {
            orderStartTimePm = this.orderStartTimePmAdapter.read(in);
            break;
          }
          case "orderStartTimeAm":
          {
            orderStartTimeAm = this.orderStartTimeAmAdapter.read(in);
            break;
          }
          case "orderEndTimeAm":
          {
            orderEndTimeAm = this.orderEndTimeAmAdapter.read(in);
            break;
          }
          case "orderEndTimePm":
          {
            orderEndTimePm = this.orderEndTimePmAdapter.read(in);
            break;
          }
          case "distributeTimes":
          {
            distributeTimes = this.distributeTimesAdapter.read(in);
            break;
          }
          default:
          {
            // An unrecognised key has its whole value skipped, including any nested object or
            // array, so extra fields in the input do not stop parsing.
            in.skipValue();
          }
        }
      }
      in.endObject();
      // The locals are declared in a different order from the constructor's parameters, so this
      // call is where they are put back in order. Any new property must be added in the matching
      // position.
      return new AutoValue_ClientSettingInfo(
          orderStartTimePm,
          orderStartTimeAm,
          orderEndTimeAm,
          orderEndTimePm,
          distributeTimes);
    }
  }
}
