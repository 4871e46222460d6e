/*
 * Holds a discount, a total amount, an amount off and a list of ActivityProductInfo, forwarding
 * them to $$AutoValue_StatisticsInfo. It provides a Gson TypeAdapter that maps a StatisticsInfo to
 * and from a JSON object. write emits all four keys with no null check, while read treats every
 * key as optional and leaves absent ones null.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_StatisticsInfo extends $$AutoValue_StatisticsInfo {
  $AutoValue_StatisticsInfo(
      final Double discountOff,
      final Double totalAmount,
      final Double totalAmountOff,
      final List<ActivityProductInfo> commodities) {
    super(discountOff, totalAmount, totalAmountOff, commodities);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<StatisticsInfo> {
    private final TypeAdapter<Double> discountOffAdapter;

    private final TypeAdapter<Double> totalAmountAdapter;

    private final TypeAdapter<Double> totalAmountOffAdapter;

    private final TypeAdapter<List<ActivityProductInfo>> commoditiesAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.discountOffAdapter = gson.getAdapter(Double.class);
      this.totalAmountAdapter = gson.getAdapter(Double.class);
      this.totalAmountOffAdapter = gson.getAdapter(Double.class);
      // The TypeToken keeps the ActivityProductInfo element type, so each commodity is read and
      // written through Gson's adapter for that class, not as an untyped value.
      this.commoditiesAdapter = gson.getAdapter(new TypeToken<List<ActivityProductInfo>>() {
      });;
    }

    @Override
    public void write(JsonWriter jsonWriter, StatisticsInfo object) throws IOException {
      jsonWriter.beginObject();
      // No key here is guarded. Null amounts or a null commodities list go to their delegates, and
      // the writer's null setting decides whether the key is emitted.
      jsonWriter.name("discountOff");
      discountOffAdapter.write(jsonWriter, object.discountOff());
      jsonWriter.name("totalAmount");
      totalAmountAdapter.write(jsonWriter, object.totalAmount());
      jsonWriter.name("totalAmountOff");
      totalAmountOffAdapter.write(jsonWriter, object.totalAmountOff());
      jsonWriter.name("commodities");
      commoditiesAdapter.write(jsonWriter, object.commodities());
      jsonWriter.endObject();
    }

    @Override
    public StatisticsInfo read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      // The values are boxed Double, so an absent or null key leaves null rather than 0.0, and
      // code that unboxes them must check first.
      Double discountOffValue = null;
      Double totalAmountValue = null;
      Double totalAmountOffValue = null;
      List<ActivityProductInfo> commoditiesValue = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "discountOff": {
            discountOffValue = discountOffAdapter.read(jsonReader);
            break;
          }
          case "totalAmount": {
            totalAmountValue = totalAmountAdapter.read(jsonReader);
            break;
          }
          case "totalAmountOff": {
            totalAmountOffValue = totalAmountOffAdapter.read(jsonReader);
            break;
          }
          case "commodities": {
            commoditiesValue = commoditiesAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // For example, {"totalAmount":12.5,"note":"x"} gives totalAmount 12.5, leaves the other
      // three values null, and skips note.
      return new AutoValue_StatisticsInfo(discountOffValue, totalAmountValue, totalAmountOffValue, commoditiesValue);
    }
  }
}
