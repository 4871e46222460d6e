/*
 * Converts WalletTradeInfo values to and from JSON objects with Gson, and passes the six trade
 * fields up to the parent constructor. GsonTypeAdapter fetches one delegate adapter per field from
 * the Gson instance it is given. write emits a single JSON object, and read scans one back key by
 * key before building an AutoValue_WalletTradeInfo. tradeNumber and orderNumber are left out of
 * the output when null. The other four keys are named for every object, so how a null value there
 * appears depends on the delegate adapter and the writer's settings.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class $AutoValue_WalletTradeInfo extends $$AutoValue_WalletTradeInfo {

  $AutoValue_WalletTradeInfo(
      String tradeNumber,
      TradeType tradeAction,
      BigDecimal tradeAmount,
      String tradeTime,
      PayType chargeType,
      String orderNumber) {
    super(tradeNumber, tradeAction, tradeAmount, tradeTime, chargeType, orderNumber);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<WalletTradeInfo> {
    private final TypeAdapter<String> tradeNumberAdapter;
    private final TypeAdapter<TradeType> tradeActionAdapter;
    private final TypeAdapter<BigDecimal> tradeAmountAdapter;
    private final TypeAdapter<String> tradeTimeAdapter;
    private final TypeAdapter<PayType> chargeTypeAdapter;
    private final TypeAdapter<String> orderNumberAdapter;

    /**
     * Adapters are fetched once here, so each read or write reuses them instead of asking Gson on
     * every call; three of them come from the same String.class lookup and are kept in separate
     * fields so each key has its own.
     */
    public GsonTypeAdapter(Gson gson) {
      this.tradeNumberAdapter = gson.getAdapter(String.class);
      this.tradeActionAdapter = gson.getAdapter(TradeType.class);
      this.tradeAmountAdapter = gson.getAdapter(BigDecimal.class);
      this.tradeTimeAdapter = gson.getAdapter(String.class);
      this.chargeTypeAdapter = gson.getAdapter(PayType.class);
      this.orderNumberAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, WalletTradeInfo object) throws
        IOException {
      jsonWriter.beginObject();
      // A null tradeNumber is skipped entirely, so the object has no such key; read treats a
      // missing key as null, so the value still comes back null.
      if (object.tradeNumber() != null) {
        jsonWriter.name("tradeNumber");
        tradeNumberAdapter.write(jsonWriter, object.tradeNumber());
      }
      // These four keys get no null check: each is named for every object, and a null value is
      // handed to the delegate adapter as is.
      jsonWriter.name("tradeAction");
      tradeActionAdapter.write(jsonWriter, object.tradeAction());
      jsonWriter.name("tradeAmount");
      tradeAmountAdapter.write(jsonWriter, object.tradeAmount());
      jsonWriter.name("tradeTime");
      tradeTimeAdapter.write(jsonWriter, object.tradeTime());
      jsonWriter.name("chargeType");
      chargeTypeAdapter.write(jsonWriter, object.chargeType());
      // Same rule as tradeNumber: a null orderNumber produces no key at all.
      if (object.orderNumber() != null) {
        jsonWriter.name("orderNumber");
        orderNumberAdapter.write(jsonWriter, object.orderNumber());
      }
      jsonWriter.endObject();
    }

    @Override
    public WalletTradeInfo read(JsonReader jsonReader) throws IOException {
      // Every local starts null, so a key that is missing from the JSON, or present with a JSON
      // null, reaches the constructor as null.
      jsonReader.beginObject();
      String tradeNumber = null;
      TradeType tradeAction = null;
      BigDecimal tradeAmount = null;
      String tradeTime = null;
      PayType chargeType = null;
      String orderNumber = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed here, before the switch, so no delegate is ever asked to read a
        // null token; for example {"orderNumber":null} leaves orderNumber null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // A key that appears twice overwrites the earlier value, so the last occurrence wins.
        switch (_name) {
          case "tradeNumber": {
            tradeNumber = tradeNumberAdapter.read(jsonReader);
            continue;
          }
          case "tradeAction": {
            tradeAction = tradeActionAdapter.read(jsonReader);
            continue;
          }
          case "tradeAmount": {
            tradeAmount = tradeAmountAdapter.read(jsonReader);
            continue;
          }
          case "tradeTime": {
            tradeTime = tradeTimeAdapter.read(jsonReader);
            continue;
          }
          case "chargeType": {
            chargeType = chargeTypeAdapter.read(jsonReader);
            continue;
          }
          case "orderNumber": {
            orderNumber = orderNumberAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped so extra fields don't stop parsing; without skipValue the
          // reader would still sit on a value when the next nextName call expects a name, and it
          // would throw.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Arguments must follow the constructor's parameter order; tradeNumber, tradeTime and
      // orderNumber are all Strings, so swapping two of them would compile and silently mix up the
      // fields.
      return new AutoValue_WalletTradeInfo(
          tradeNumber,
          tradeAction,
          tradeAmount,
          tradeTime,
          chargeType,
          orderNumber);
    }
  }
}
