/*
 * Converts CartInfo, which holds three Integer counts and a Double amount, to and from a flat JSON
 * object through a Gson TypeAdapter; the constructor forwards the four values to
 * $$AutoValue_CartInfo. write always emits all four properties in the order allNum, enableNum,
 * checkNum, amount. read accepts them in any order and skips unknown names and explicit nulls.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_CartInfo extends $$AutoValue_CartInfo {

  $AutoValue_CartInfo(
      Integer allNum,
      Integer enableNum,
      Integer checkNum,
      Double amount) {
    super(allNum, enableNum, checkNum, amount);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CartInfo> {
    private final TypeAdapter<Integer> allNumAdapter;
    private final TypeAdapter<Integer> enableNumAdapter;
    private final TypeAdapter<Integer> checkNumAdapter;
    private final TypeAdapter<Double> amountAdapter;

    public GsonTypeAdapter(Gson gson) {
      // The counts use Gson's Integer adapter and amount uses its Double adapter, so
      // {"allNum":3,"amount":12.5} reads 3 into allNum and 12.5 into amount.
      this.allNumAdapter = gson.getAdapter(Integer.class);
      this.enableNumAdapter = gson.getAdapter(Integer.class);
      this.checkNumAdapter = gson.getAdapter(Integer.class);
      this.amountAdapter = gson.getAdapter(Double.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, CartInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("allNum");
      allNumAdapter.write(jsonWriter, object.allNum());
      jsonWriter.name("enableNum");
      enableNumAdapter.write(jsonWriter, object.enableNum());
      jsonWriter.name("checkNum");
      checkNumAdapter.write(jsonWriter, object.checkNum());
      jsonWriter.name("amount");
      amountAdapter.write(jsonWriter, object.amount());
      jsonWriter.endObject();
    }

    @Override
    public CartInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Integer readAllNum = null;
      Integer readEnableNum = null;
      Integer readCheckNum = null;
      Double readAmount = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping nulls means {"allNum":null,"amount":9.9} leaves readAllNum null and sets
        // readAmount to 9.9.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "allNum": {
            readAllNum = allNumAdapter.read(jsonReader);
            break;
          }
          case "enableNum": {
            readEnableNum = enableNumAdapter.read(jsonReader);
            break;
          }
          case "checkNum": {
            readCheckNum = checkNumAdapter.read(jsonReader);
            break;
          }
          case "amount": {
            readAmount = amountAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Counts or the amount missing from the input are passed here as null, not as zero.
      return new AutoValue_CartInfo(
          readAllNum,
          readEnableNum,
          readCheckNum,
          readAmount);
    }
  }

}
