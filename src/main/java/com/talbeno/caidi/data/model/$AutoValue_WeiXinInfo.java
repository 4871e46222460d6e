/*
 * Serializes WeiXinInfo to and from a flat JSON object of seven string fields using Gson, and
 * forwards those fields to the parent constructor. GsonTypeAdapter caches one String adapter per
 * field from the Gson it receives. write emits every key in a fixed order with no null checks.
 * read accepts the keys in any order before constructing AutoValue_WeiXinInfo. The JSON key for
 * the first field is the literal "package1", the same as its accessor name.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_WeiXinInfo extends $$AutoValue_WeiXinInfo {

  $AutoValue_WeiXinInfo(
      String package1,
      String appid,
      String sign,
      String partnerid,
      String prepayid,
      String noncestr,
      String timestamp) {
    super(package1, appid, sign, partnerid, prepayid, noncestr, timestamp);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<WeiXinInfo> {
    private final TypeAdapter<String> package1Adapter;
    private final TypeAdapter<String> appidAdapter;
    private final TypeAdapter<String> signAdapter;
    private final TypeAdapter<String> partneridAdapter;
    private final TypeAdapter<String> prepayidAdapter;
    private final TypeAdapter<String> noncestrAdapter;
    private final TypeAdapter<String> timestampAdapter;

    /**
     * All seven lookups ask for String.class; separate fields only keep one adapter per key.
     */
    public GsonTypeAdapter(Gson gson) {
      this.package1Adapter = gson.getAdapter(String.class);
      this.appidAdapter = gson.getAdapter(String.class);
      this.signAdapter = gson.getAdapter(String.class);
      this.partneridAdapter = gson.getAdapter(String.class);
      this.prepayidAdapter = gson.getAdapter(String.class);
      this.noncestrAdapter = gson.getAdapter(String.class);
      this.timestampAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, WeiXinInfo object) throws
        IOException {
      // Unlike read, this method checks no field for null: all seven keys are named, and a null
      // value is passed to the string adapter to write.
      jsonWriter.beginObject();
      jsonWriter.name("package1");
      package1Adapter.write(jsonWriter, object.package1());
      jsonWriter.name("appid");
      appidAdapter.write(jsonWriter, object.appid());
      jsonWriter.name("sign");
      signAdapter.write(jsonWriter, object.sign());
      jsonWriter.name("partnerid");
      partneridAdapter.write(jsonWriter, object.partnerid());
      jsonWriter.name("prepayid");
      prepayidAdapter.write(jsonWriter, object.prepayid());
      jsonWriter.name("noncestr");
      noncestrAdapter.write(jsonWriter, object.noncestr());
      jsonWriter.name("timestamp");
      timestampAdapter.write(jsonWriter, object.timestamp());
      jsonWriter.endObject();
    }

    @Override
    public WeiXinInfo read(JsonReader jsonReader) throws IOException {
      // Fields that are absent from the JSON, or sent as JSON null, stay null.
      jsonReader.beginObject();
      String package1 = null;
      String appid = null;
      String sign = null;
      String partnerid = null;
      String prepayid = null;
      String noncestr = null;
      String timestamp = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed before the switch, so the string adapters only ever see
        // non-null tokens.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Keys match by exact, case-sensitive name; for example "appId" does not match "appid" and
        // falls through to the default branch, leaving appid null.
        switch (_name) {
          case "package1": {
            package1 = package1Adapter.read(jsonReader);
            continue;
          }
          case "appid": {
            appid = appidAdapter.read(jsonReader);
            continue;
          }
          case "sign": {
            sign = signAdapter.read(jsonReader);
            continue;
          }
          case "partnerid": {
            partnerid = partneridAdapter.read(jsonReader);
            continue;
          }
          case "prepayid": {
            prepayid = prepayidAdapter.read(jsonReader);
            continue;
          }
          case "noncestr": {
            noncestr = noncestrAdapter.read(jsonReader);
            continue;
          }
          case "timestamp": {
            timestamp = timestampAdapter.read(jsonReader);
            continue;
          }
          // Unknown keys are skipped so that the reader is positioned on the next name again
          // before the loop calls nextName.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Every argument is a String, so the compiler cannot catch two of them swapped; this order
      // must match the constructor's parameter order exactly.
      return new AutoValue_WeiXinInfo(
          package1,
          appid,
          sign,
          partnerid,
          prepayid,
          noncestr,
          timestamp);
    }
  }
}
