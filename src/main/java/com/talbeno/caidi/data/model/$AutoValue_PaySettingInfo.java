/*
 * Converts PaySettingInfo, six Integer fields keyed by payment names, to and from JSON with Gson.
 * The nested adapter holds one Integer adapter per field. write emits only the non-null fields, so
 * a value with every field null serialises to {}. read accepts keys in any order and leaves any
 * absent or null key as null in the AutoValue_PaySettingInfo it builds. What the integer values
 * mean is not decided here.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_PaySettingInfo extends $$AutoValue_PaySettingInfo {

  /**
   * All six parameters share the Integer type, so the order here must match the superclass
   * constructor or values would be swapped without any compile error.
   */
  $AutoValue_PaySettingInfo(
      final Integer cashPay,
      final Integer unionPay,
      final Integer aliPay,
      final Integer weixinPay,
      final Integer caidiPay,
      final Integer hsbankPay) {
    super(cashPay, unionPay, aliPay, weixinPay, caidiPay, hsbankPay);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PaySettingInfo> {
    private final TypeAdapter<Integer> cashPayAdapter;
    private final TypeAdapter<Integer> unionPayAdapter;
    private final TypeAdapter<Integer> aliPayAdapter;
    private final TypeAdapter<Integer> weixinPayAdapter;
    private final TypeAdapter<Integer> caidiPayAdapter;
    private final TypeAdapter<Integer> hsbankPayAdapter;

    public GsonTypeAdapter(Gson gson) {
      // Gson's Integer adapter is used, so reading a fractional number such as 1.5 or a value
      // beyond int range fails with an exception instead of being truncated.
      this.cashPayAdapter = gson.getAdapter(Integer.class);
      this.unionPayAdapter = gson.getAdapter(Integer.class);
      this.aliPayAdapter = gson.getAdapter(Integer.class);
      this.weixinPayAdapter = gson.getAdapter(Integer.class);
      this.caidiPayAdapter = gson.getAdapter(Integer.class);
      this.hsbankPayAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PaySettingInfo object) throws IOException {
      jsonWriter.beginObject();
      // Each field is guarded, so on output an absent key always means null. For example, a value
      // with only cashPay set to 1 writes {"cashPay":1}.
      if (object.cashPay() != null) {
        jsonWriter.name("cashPay");
        cashPayAdapter.write(jsonWriter, object.cashPay());
      }
      if (object.unionPay() != null) {
        jsonWriter.name("unionPay");
        unionPayAdapter.write(jsonWriter, object.unionPay());
      }
      if (object.aliPay() != null) {
        jsonWriter.name("aliPay");
        aliPayAdapter.write(jsonWriter, object.aliPay());
      }
      if (object.weixinPay() != null) {
        jsonWriter.name("weixinPay");
        weixinPayAdapter.write(jsonWriter, object.weixinPay());
      }
      if (object.caidiPay() != null) {
        jsonWriter.name("caidiPay");
        caidiPayAdapter.write(jsonWriter, object.caidiPay());
      }
      if (object.hsbankPay() != null) {
        jsonWriter.name("hsbankPay");
        hsbankPayAdapter.write(jsonWriter, object.hsbankPay());
      }
      jsonWriter.endObject();
    }

    @Override
    public PaySettingInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Integer cashPay = null;
      Integer unionPay = null;
      Integer aliPay = null;
      Integer weixinPay = null;
      Integer caidiPay = null;
      Integer hsbankPay = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is skipped before the switch, and a skipped null ends up the same as a
        // missing key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "cashPay": {
            cashPay = cashPayAdapter.read(jsonReader);
            break;
          }
          case "unionPay": {
            unionPay = unionPayAdapter.read(jsonReader);
            break;
          }
          case "aliPay": {
            aliPay = aliPayAdapter.read(jsonReader);
            break;
          }
          case "weixinPay": {
            weixinPay = weixinPayAdapter.read(jsonReader);
            break;
          }
          case "caidiPay": {
            caidiPay = caidiPayAdapter.read(jsonReader);
            break;
          }
          case "hsbankPay": {
            hsbankPay = hsbankPayAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // Arguments go in constructor parameter order. No value is checked or defaulted here, so
      // callers of the result must handle null for any of the six.
      return new AutoValue_PaySettingInfo(
          cashPay,
          unionPay,
          aliPay,
          weixinPay,
          caidiPay,
          hsbankPay);
    }
  }
}
