/*
 * Converts PayAndActivityInfo, which bundles a PayInfo, an ActivityInfo and a BigDecimal balance,
 * to and from JSON with Gson. The nested adapter hands the two nested objects to whatever adapters
 * Gson supplies for PayInfo and ActivityInfo, so their JSON shape is decided there. All three
 * fields are optional on output: each is written only when non-null, so a value with all three
 * null becomes {}.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class $AutoValue_PayAndActivityInfo extends $$AutoValue_PayAndActivityInfo {

  $AutoValue_PayAndActivityInfo(
      final PayInfo payInfo,
      final ActivityInfo activityInfo,
      final BigDecimal balance) {
    super(payInfo, activityInfo, balance);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PayAndActivityInfo> {
    private final TypeAdapter<PayInfo> payInfoAdapter;
    private final TypeAdapter<ActivityInfo> activityInfoAdapter;
    private final TypeAdapter<BigDecimal> balanceAdapter;

    /**
     * balance goes through Gson's BigDecimal adapter, which reads the number's text directly into
     * a BigDecimal. That keeps all of its decimal digits instead of passing through a double.
     */
    public GsonTypeAdapter(Gson gson) {
      this.payInfoAdapter = gson.getAdapter(PayInfo.class);
      this.activityInfoAdapter = gson.getAdapter(ActivityInfo.class);
      this.balanceAdapter = gson.getAdapter(BigDecimal.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PayAndActivityInfo object) throws IOException {
      jsonWriter.beginObject();
      if (object.payInfo() != null) {
        jsonWriter.name("payInfo");
        payInfoAdapter.write(jsonWriter, object.payInfo());
      }
      if (object.activityInfo() != null) {
        jsonWriter.name("activityInfo");
        activityInfoAdapter.write(jsonWriter, object.activityInfo());
      }
      if (object.balance() != null) {
        jsonWriter.name("balance");
        balanceAdapter.write(jsonWriter, object.balance());
      }
      jsonWriter.endObject();
    }

    /**
     * An empty object {} yields a value with all three fields null. A nested object under payInfo
     * or activityInfo is consumed entirely by its adapter before the loop moves on to the next
     * key.
     */
    @Override
    public PayAndActivityInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      PayInfo payInfo = null;
      ActivityInfo activityInfo = null;
      BigDecimal balance = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "payInfo": {
            payInfo = payInfoAdapter.read(jsonReader);
            break;
          }
          case "activityInfo": {
            activityInfo = activityInfoAdapter.read(jsonReader);
            break;
          }
          case "balance": {
            balance = balanceAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PayAndActivityInfo(
          payInfo,
          activityInfo,
          balance);
    }
  }
}
