package com.talbeno.caidi.data.model;

import com.google.gson.a.a_2;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.b;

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

  public static final class GsonTypeAdapter extends q<StatisticsInfo> {
    private final q<Double> discountOffAdapter;

    private final q<Double> totalAmountAdapter;

    private final q<Double> totalAmountOffAdapter;

    private final q<List<ActivityProductInfo>> commoditiesAdapter;

    public GsonTypeAdapter(e gson) {
      this.discountOffAdapter = gson.a(Double.class);
      this.totalAmountAdapter = gson.a(Double.class);
      this.totalAmountOffAdapter = gson.a(Double.class);
      // The anonymous subclass records ActivityProductInfo as the element type. A bare List class
      // literal could not name it.
      this.commoditiesAdapter = gson.a(new a_2<List<ActivityProductInfo>>() {
      });;
    }

    /**
     * All four keys are always written. Unlike most models here, none is omitted when its value is
     * null.
     */
    @Override
    public void write(b jsonWriter, StatisticsInfo object) throws IOException {
      jsonWriter.d();
      jsonWriter.a("discountOff");
      discountOffAdapter.write(jsonWriter, object.discountOff());
      jsonWriter.a("totalAmount");
      totalAmountAdapter.write(jsonWriter, object.totalAmount());
      jsonWriter.a("totalAmountOff");
      totalAmountOffAdapter.write(jsonWriter, object.totalAmountOff());
      jsonWriter.a("commodities");
      commoditiesAdapter.write(jsonWriter, object.commodities());
      jsonWriter.e();
    }

    @Override
    public StatisticsInfo read(com.google.gson.stream.a_2 jsonReader) throws IOException {
      jsonReader.c();
      Double discountOffValue = null;
      Double totalAmountValue = null;
      Double totalAmountOffValue = null;
      List<ActivityProductInfo> commoditiesValue = null;
      // Missing keys, explicit nulls and unknown keys all leave the matching local null. The
      // result can therefore hold null amounts or a null commodities list, even though write
      // always emits every key.
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.n();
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
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_StatisticsInfo(discountOffValue, totalAmountValue, totalAmountOffValue, commoditiesValue);
    }
  }
}
