/*
 * Converts OrderProductInfo values to and from JSON objects through Gson, using the accessor names
 * as keys. The abstract class only forwards its fourteen constructor arguments to its superclass,
 * and the nested GsonTypeAdapter does the conversion. Its constructor resolves one Gson adapter
 * per field. write walks the accessors in a fixed order, and read gathers keys in any order into
 * locals before building an AutoValue_OrderProductInfo. commodityUnit, specification,
 * commodityPrice and discountAmount are left out of the output when null. Every other field is
 * always named and passed to its adapter, null or not.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The argument order here must match the superclass constructor exactly. Four String parameters
 * and seven Double parameters sit next to each other, so a swapped pair would still compile but
 * would silently exchange values.
 */
abstract class $AutoValue_OrderProductInfo extends $$AutoValue_OrderProductInfo {

  $AutoValue_OrderProductInfo(
      final Long productId,
      final String productName,
      final String productUnit,
      final String commodityUnit,
      final String specification,
      final Double productPrice,
      final Double commodityPrice,
      final Double originalTotal,
      final Double originalAmount,
      final Double finalTotal,
      final Double finalAmount,
      final Double discountAmount,
      final Boolean gift,
      final Boolean miss) {
    super(productId, productName, productUnit, commodityUnit, specification, productPrice,
        commodityPrice, originalTotal, originalAmount, finalTotal, finalAmount, discountAmount,
        gift, miss);
  }

  /**
   * Holds only the per-field adapters taken from the Gson passed in, so number, string and boolean
   * encoding follows that Gson's configuration. The same instance can serve repeated write and
   * read calls.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<OrderProductInfo> {
    private final TypeAdapter<Long> productIdAdapter;
    private final TypeAdapter<String> productNameAdapter;
    private final TypeAdapter<String> productUnitAdapter;
    private final TypeAdapter<String> commodityUnitAdapter;
    private final TypeAdapter<String> specificationAdapter;
    private final TypeAdapter<Double> productPriceAdapter;
    private final TypeAdapter<Double> commodityPriceAdapter;
    private final TypeAdapter<Double> originalTotalAdapter;
    private final TypeAdapter<Double> originalAmountAdapter;
    private final TypeAdapter<Double> finalTotalAdapter;
    private final TypeAdapter<Double> finalAmountAdapter;
    private final TypeAdapter<Double> discountAmountAdapter;
    private final TypeAdapter<Boolean> giftAdapter;
    private final TypeAdapter<Boolean> missAdapter;

    /**
     * Resolving the adapters once here keeps write and read free of Gson lookups. A Gson with
     * custom Long, String, Double or Boolean adapters changes how every matching field is encoded.
     */
    public GsonTypeAdapter(Gson gson) {
      this.productIdAdapter = gson.getAdapter(Long.class);
      this.productNameAdapter = gson.getAdapter(String.class);
      this.productUnitAdapter = gson.getAdapter(String.class);
      this.commodityUnitAdapter = gson.getAdapter(String.class);
      this.specificationAdapter = gson.getAdapter(String.class);
      this.productPriceAdapter = gson.getAdapter(Double.class);
      this.commodityPriceAdapter = gson.getAdapter(Double.class);
      this.originalTotalAdapter = gson.getAdapter(Double.class);
      this.originalAmountAdapter = gson.getAdapter(Double.class);
      this.finalTotalAdapter = gson.getAdapter(Double.class);
      this.finalAmountAdapter = gson.getAdapter(Double.class);
      this.discountAmountAdapter = gson.getAdapter(Double.class);
      this.giftAdapter = gson.getAdapter(Boolean.class);
      this.missAdapter = gson.getAdapter(Boolean.class);
    }

    /**
     * Emits one JSON object with keys in declaration order. For unguarded fields the name is
     * written first and the value goes to the adapter even when null, so the writer's null
     * handling decides whether a JSON null appears. The object passed in must itself be non-null,
     * because its accessors are called directly.
     */
    @Override
    public void write(JsonWriter jsonWriter, OrderProductInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("productId");
      productIdAdapter.write(jsonWriter, object.productId());
      jsonWriter.name("productName");
      productNameAdapter.write(jsonWriter, object.productName());
      jsonWriter.name("productUnit");
      productUnitAdapter.write(jsonWriter, object.productUnit());
      // An optional field drops both key and value when null, so a reader sees the key as absent
      // rather than null. read treats both cases the same way.
      if (object.commodityUnit() != null) {
        jsonWriter.name("commodityUnit");
        commodityUnitAdapter.write(jsonWriter, object.commodityUnit());
      }
      if (object.specification() != null) {
        jsonWriter.name("specification");
        specificationAdapter.write(jsonWriter, object.specification());
      }
      // productPrice has no null guard, unlike commodityPrice just below, so it always gets a key.
      jsonWriter.name("productPrice");
      productPriceAdapter.write(jsonWriter, object.productPrice());
      if (object.commodityPrice() != null) {
        jsonWriter.name("commodityPrice");
        commodityPriceAdapter.write(jsonWriter, object.commodityPrice());
      }
      jsonWriter.name("originalTotal");
      originalTotalAdapter.write(jsonWriter, object.originalTotal());
      jsonWriter.name("originalAmount");
      originalAmountAdapter.write(jsonWriter, object.originalAmount());
      jsonWriter.name("finalTotal");
      finalTotalAdapter.write(jsonWriter, object.finalTotal());
      jsonWriter.name("finalAmount");
      finalAmountAdapter.write(jsonWriter, object.finalAmount());
      if (object.discountAmount() != null) {
        jsonWriter.name("discountAmount");
        discountAmountAdapter.write(jsonWriter, object.discountAmount());
      }
      jsonWriter.name("gift");
      giftAdapter.write(jsonWriter, object.gift());
      jsonWriter.name("miss");
      missAdapter.write(jsonWriter, object.miss());
      jsonWriter.endObject();
    }

    /**
     * Expects the reader to be positioned at an object start, and fails otherwise. It consumes the
     * whole object, including nested values under unknown keys, and leaves the reader just past
     * the closing brace.
     */
    @Override
    public OrderProductInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      // Every field starts null, so a key missing from the input produces null in the result. For
      // example, {"productId":7} yields productId 7 and the other thirteen values null.
      Long productId = null;
      String productName = null;
      String productUnit = null;
      String commodityUnit = null;
      String specification = null;
      Double productPrice = null;
      Double commodityPrice = null;
      Double originalTotal = null;
      Double originalAmount = null;
      Double finalTotal = null;
      Double finalAmount = null;
      Double discountAmount = null;
      Boolean gift = null;
      Boolean miss = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed here before it reaches the switch. So {"gift":null} leaves gift
        // null instead of handing null to the Boolean adapter, and a null under an unknown key is
        // skipped the same way.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Key matching is exact and case-sensitive. A key seen twice overwrites the earlier value,
        // so {"miss":true,"miss":false} ends with miss false.
        switch (_name) {
          case "productId": {
            productId = productIdAdapter.read(jsonReader);
            break;
          }
          case "productName": {
            productName = productNameAdapter.read(jsonReader);
            break;
          }
          case "productUnit": {
            productUnit = productUnitAdapter.read(jsonReader);
            break;
          }
          case "commodityUnit": {
            commodityUnit = commodityUnitAdapter.read(jsonReader);
            break;
          }
          case "specification": {
            specification = specificationAdapter.read(jsonReader);
            break;
          }
          case "productPrice": {
            productPrice = productPriceAdapter.read(jsonReader);
            break;
          }
          case "commodityPrice": {
            commodityPrice = commodityPriceAdapter.read(jsonReader);
            break;
          }
          case "originalTotal": {
            originalTotal = originalTotalAdapter.read(jsonReader);
            break;
          }
          case "originalAmount": {
            originalAmount = originalAmountAdapter.read(jsonReader);
            break;
          }
          case "finalTotal": {
            finalTotal = finalTotalAdapter.read(jsonReader);
            break;
          }
          case "finalAmount": {
            finalAmount = finalAmountAdapter.read(jsonReader);
            break;
          }
          case "discountAmount": {
            discountAmount = discountAmountAdapter.read(jsonReader);
            break;
          }
          case "gift": {
            gift = giftAdapter.read(jsonReader);
            break;
          }
          case "miss": {
            miss = missAdapter.read(jsonReader);
            break;
          }
          // The value of an unrecognised key is skipped whole, including nested arrays or objects,
          // so extra fields do not break parsing.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // The result is built only after the closing brace. The locals are passed in constructor
      // parameter order, and no field is checked for null here.
      return new AutoValue_OrderProductInfo(
          productId,
          productName,
          productUnit,
          commodityUnit,
          specification,
          productPrice,
          commodityPrice,
          originalTotal,
          originalAmount,
          finalTotal,
          finalAmount,
          discountAmount,
          gift,
          miss);
    }
  }
}
