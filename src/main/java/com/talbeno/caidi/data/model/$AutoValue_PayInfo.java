/*
 * Converts PayInfo, a pair of PaySettingInfo and ClientSettingInfo, to and from JSON with Gson,
 * handing each half to the adapter Gson resolves for its type. No field here is optional: write
 * always names both keys. read still accepts missing, null or unknown keys, leaving the matching
 * value null.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_PayInfo extends $$AutoValue_PayInfo {

  $AutoValue_PayInfo(
      final PaySettingInfo paySettings,
      final ClientSettingInfo clientSettings) {
    super(paySettings, clientSettings);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PayInfo> {
    private final TypeAdapter<PaySettingInfo> paySettingsAdapter;
    private final TypeAdapter<ClientSettingInfo> clientSettingsAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.paySettingsAdapter = gson.getAdapter(PaySettingInfo.class);
      this.clientSettingsAdapter = gson.getAdapter(ClientSettingInfo.class);
    }

    /**
     * Both keys are written without a null check. A null paySettings or clientSettings is handed
     * to its nested adapter, and the writer's null setting decides whether a JSON null appears.
     */
    @Override
    public void write(JsonWriter jsonWriter, PayInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("paySettings");
      paySettingsAdapter.write(jsonWriter, object.paySettings());
      jsonWriter.name("clientSettings");
      clientSettingsAdapter.write(jsonWriter, object.clientSettings());
      jsonWriter.endObject();
    }

    /**
     * Builds the result even when neither key was present. For example, {} gives a PayInfo with
     * both settings null, and {"paySettings":null} gives the same result because the null is
     * skipped before the switch.
     */
    @Override
    public PayInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      PaySettingInfo paySettings = null;
      ClientSettingInfo clientSettings = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "paySettings": {
            paySettings = paySettingsAdapter.read(jsonReader);
            break;
          }
          case "clientSettings": {
            clientSettings = clientSettingsAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PayInfo(
          paySettings,
          clientSettings);
    }
  }
}
