package com.talbeno.caidi.data.model;

import com.google.gson.a.a_2;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.b;

import java.io.IOException;
import java.math.BigDecimal;

abstract class $AutoValue_WalletPayInfo extends $$AutoValue_WalletPayInfo {
  $AutoValue_WalletPayInfo(
      final PayInfo payInfo,
      final PageResult<WalletTradeInfo> walletTradeInfos,
      final BigDecimal balance) {
    super(payInfo, walletTradeInfos, balance);
  }

  /**
   * On write, all three fields are optional. With every value null, no key is written at all.
   */
  public static final class GsonTypeAdapter extends q<WalletPayInfo> {
    private final q<PayInfo> payInfoAdapter;

    private final q<PageResult<WalletTradeInfo>> walletTradeInfosAdapter;

    private final q<BigDecimal> balanceAdapter;

    public GsonTypeAdapter(e gson) {
      this.payInfoAdapter = gson.a(PayInfo.class);
      // The anonymous subclass records PageResult<WalletTradeInfo> with its type argument, which
      // PageResult.class alone could not carry.
      this.walletTradeInfosAdapter = gson.a(new a_2<PageResult<WalletTradeInfo>>() {
      });;
      this.balanceAdapter = gson.a(BigDecimal.class);
    }

    @Override
    public void write(b jsonWriter, WalletPayInfo object) throws IOException {
      jsonWriter.d();
      if (object.payInfo() != null) {
        jsonWriter.a("payInfo");
        payInfoAdapter.write(jsonWriter, object.payInfo());
      }
      if (object.walletTradeInfos() != null) {
        jsonWriter.a("walletTradeInfos");
        walletTradeInfosAdapter.write(jsonWriter, object.walletTradeInfos());
      }
      if (object.balance() != null) {
        jsonWriter.a("balance");
        balanceAdapter.write(jsonWriter, object.balance());
      }
      jsonWriter.e();
    }

    @Override
    public WalletPayInfo read(com.google.gson.stream.a_2 jsonReader) throws IOException {
      jsonReader.c();
      PayInfo payInfoValue = null;
      PageResult<WalletTradeInfo> walletTradeInfosValue = null;
      BigDecimal balanceValue = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // A JSON null is skipped before the switch, so it never replaces a value already read for
        // the same key.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.n();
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
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      // Missing, null or unrecognised input leaves each argument null.
      return new AutoValue_WalletPayInfo(payInfoValue, walletTradeInfosValue, balanceValue);
    }
  }
}
