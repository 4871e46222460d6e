/*
 * Holds payment info, a page of wallet trades and a balance, forwarding them to
 * $$AutoValue_WalletPayInfo. It provides a Gson TypeAdapter between WalletPayInfo and a JSON
 * object. Every key is optional both ways: write omits each null value, and read leaves any absent
 * or null key null.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class $AutoValue_WalletPayInfo extends $$AutoValue_WalletPayInfo {
  $AutoValue_WalletPayInfo(
      final PayInfo payInfo,
      final PageResult<WalletTradeInfo> walletTradeInfos,
      final BigDecimal balance) {
    super(payInfo, walletTradeInfos, balance);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<WalletPayInfo> {
    private final TypeAdapter<PayInfo> payInfoAdapter;

    private final TypeAdapter<PageResult<WalletTradeInfo>> walletTradeInfosAdapter;

    private final TypeAdapter<BigDecimal> balanceAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.payInfoAdapter = gson.getAdapter(PayInfo.class);
      // The TypeToken keeps PageResult's WalletTradeInfo type argument, so Gson resolves the
      // adapter for the parameterized type instead of the raw class.
      this.walletTradeInfosAdapter = gson.getAdapter(new TypeToken<PageResult<WalletTradeInfo>>() {
      });;
      this.balanceAdapter = gson.getAdapter(BigDecimal.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, WalletPayInfo object) throws IOException {
      // When all three values are null, the writer emits an empty object {}.
      jsonWriter.beginObject();
      if (object.payInfo() != null) {
        jsonWriter.name("payInfo");
        payInfoAdapter.write(jsonWriter, object.payInfo());
      }
      if (object.walletTradeInfos() != null) {
        jsonWriter.name("walletTradeInfos");
        walletTradeInfosAdapter.write(jsonWriter, object.walletTradeInfos());
      }
      if (object.balance() != null) {
        jsonWriter.name("balance");
        balanceAdapter.write(jsonWriter, object.balance());
      }
      jsonWriter.endObject();
    }

    @Override
    public WalletPayInfo read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      PayInfo payInfoValue = null;
      PageResult<WalletTradeInfo> walletTradeInfosValue = null;
      BigDecimal balanceValue = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Skipping nulls here means an explicit null balance and a missing balance read the same
        // way.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "payInfo": {
            payInfoValue = payInfoAdapter.read(jsonReader);
            break;
          }
          case "walletTradeInfos": {
            walletTradeInfosValue = walletTradeInfosAdapter.read(jsonReader);
            break;
          }
          case "balance": {
            balanceValue = balanceAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // For example, {"balance":8.50} yields balance 8.50, with payInfo and walletTradeInfos left
      // null.
      return new AutoValue_WalletPayInfo(payInfoValue, walletTradeInfosValue, balanceValue);
    }
  }
}
