/*
 * Holds the seventeen product values in an abstract base whose constructor forwards them unchanged
 * to $$AutoValue_Product, and pairs it with a Gson TypeAdapter that turns a Product into a JSON
 * object and back. The adapter asks the Gson instance for one delegate adapter per property when
 * it is built, and write and read then use those delegates key by key. Writing emits keys in a
 * fixed order and leaves some keys out when their value is null. Reading accepts keys in any
 * order, ignores JSON nulls and unknown keys, and builds the result through AutoValue_Product.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

abstract class $AutoValue_Product extends $$AutoValue_Product {
  $AutoValue_Product(
      final Long productId,
      final String productName,
      final String pictureUrl,
      final List<String> pictureUrls,
      final String baseUnit,
      final String unit,
      final BigDecimal oldUnitPrice,
      final BigDecimal oldTotalPrice,
      final BigDecimal newUnitPrice,
      final BigDecimal newTotalPrice,
      final String specification,
      final String description,
      final Long categoryId,
      final Boolean saleable,
      final String property1,
      final String property2,
      final String property3) {
    // Arguments pass to the superclass in declaration order. Reordering them would still compile
    // while swapping same-typed values, such as the four BigDecimal prices or the three String
    // properties.
    super(productId, productName, pictureUrl, pictureUrls, baseUnit, unit, oldUnitPrice, oldTotalPrice, newUnitPrice, newTotalPrice, specification, description, categoryId, saleable, property1, property2, property3);
  }

  /**
   * Keeps no per-call state: its only fields are the final delegates fixed in the constructor, so
   * one instance can serve many reads and writes.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<Product> {
    private final TypeAdapter<Long> productIdAdapter;

    private final TypeAdapter<String> productNameAdapter;

    private final TypeAdapter<String> pictureUrlAdapter;

    private final TypeAdapter<List<String>> pictureUrlsAdapter;

    private final TypeAdapter<String> baseUnitAdapter;

    private final TypeAdapter<String> unitAdapter;

    private final TypeAdapter<BigDecimal> oldUnitPriceAdapter;

    private final TypeAdapter<BigDecimal> oldTotalPriceAdapter;

    private final TypeAdapter<BigDecimal> newUnitPriceAdapter;

    private final TypeAdapter<BigDecimal> newTotalPriceAdapter;

    private final TypeAdapter<String> specificationAdapter;

    private final TypeAdapter<String> descriptionAdapter;

    private final TypeAdapter<Long> categoryIdAdapter;

    private final TypeAdapter<Boolean> saleableAdapter;

    private final TypeAdapter<String> property1Adapter;

    private final TypeAdapter<String> property2Adapter;

    private final TypeAdapter<String> property3Adapter;

    /**
     * Fetching every delegate once here means write and read do no lookups. Adapters registered on
     * this gson for String, Long, BigDecimal, Boolean or List apply to the matching properties.
     */
    public GsonTypeAdapter(Gson gson) {
      this.productIdAdapter = gson.getAdapter(Long.class);
      this.productNameAdapter = gson.getAdapter(String.class);
      this.pictureUrlAdapter = gson.getAdapter(String.class);
      // The anonymous TypeToken subclass keeps the String element type that a plain List class
      // literal cannot express, so the list is handled as a list of strings.
      this.pictureUrlsAdapter = gson.getAdapter(new TypeToken<List<String>>() {
      });;
      this.baseUnitAdapter = gson.getAdapter(String.class);
      this.unitAdapter = gson.getAdapter(String.class);
      this.oldUnitPriceAdapter = gson.getAdapter(BigDecimal.class);
      this.oldTotalPriceAdapter = gson.getAdapter(BigDecimal.class);
      this.newUnitPriceAdapter = gson.getAdapter(BigDecimal.class);
      this.newTotalPriceAdapter = gson.getAdapter(BigDecimal.class);
      this.specificationAdapter = gson.getAdapter(String.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
      this.categoryIdAdapter = gson.getAdapter(Long.class);
      this.saleableAdapter = gson.getAdapter(Boolean.class);
      this.property1Adapter = gson.getAdapter(String.class);
      this.property2Adapter = gson.getAdapter(String.class);
      this.property3Adapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, Product object) throws IOException {
      // The object must be non-null, because its accessors are called without a check; keys come
      // out in the same order as the constructor parameters.
      jsonWriter.beginObject();
      // productId, productName, baseUnit, unit, the four prices, categoryId and saleable are
      // written with no null check. A null value is handed to its delegate, and the writer's null
      // setting decides whether the key appears.
      jsonWriter.name("productId");
      productIdAdapter.write(jsonWriter, object.productId());
      jsonWriter.name("productName");
      productNameAdapter.write(jsonWriter, object.productName());
      // Optional values such as pictureUrl are checked first, and the key is left out entirely
      // when the value is null, whatever the writer's settings.
      if (object.pictureUrl() != null) {
        jsonWriter.name("pictureUrl");
        pictureUrlAdapter.write(jsonWriter, object.pictureUrl());
      }
      if (object.pictureUrls() != null) {
        jsonWriter.name("pictureUrls");
        pictureUrlsAdapter.write(jsonWriter, object.pictureUrls());
      }
      jsonWriter.name("baseUnit");
      baseUnitAdapter.write(jsonWriter, object.baseUnit());
      jsonWriter.name("unit");
      unitAdapter.write(jsonWriter, object.unit());
      jsonWriter.name("oldUnitPrice");
      oldUnitPriceAdapter.write(jsonWriter, object.oldUnitPrice());
      jsonWriter.name("oldTotalPrice");
      oldTotalPriceAdapter.write(jsonWriter, object.oldTotalPrice());
      jsonWriter.name("newUnitPrice");
      newUnitPriceAdapter.write(jsonWriter, object.newUnitPrice());
      jsonWriter.name("newTotalPrice");
      newTotalPriceAdapter.write(jsonWriter, object.newTotalPrice());
      if (object.specification() != null) {
        jsonWriter.name("specification");
        specificationAdapter.write(jsonWriter, object.specification());
      }
      if (object.description() != null) {
        jsonWriter.name("description");
        descriptionAdapter.write(jsonWriter, object.description());
      }
      jsonWriter.name("categoryId");
      categoryIdAdapter.write(jsonWriter, object.categoryId());
      jsonWriter.name("saleable");
      saleableAdapter.write(jsonWriter, object.saleable());
      if (object.property1() != null) {
        jsonWriter.name("property1");
        property1Adapter.write(jsonWriter, object.property1());
      }
      if (object.property2() != null) {
        jsonWriter.name("property2");
        property2Adapter.write(jsonWriter, object.property2());
      }
      if (object.property3() != null) {
        jsonWriter.name("property3");
        property3Adapter.write(jsonWriter, object.property3());
      }
      jsonWriter.endObject();
    }

    @Override
    public Product read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
      // The current JSON value must be an object; beginObject throws on anything else, including a
      // top-level null.
      jsonReader.beginObject();
      // Every local starts as null, so a key missing from the JSON leaves that property null in
      // the result.
      Long productIdValue = null;
      String productNameValue = null;
      String pictureUrlValue = null;
      List<String> pictureUrlsValue = null;
      String baseUnitValue = null;
      String unitValue = null;
      BigDecimal oldUnitPriceValue = null;
      BigDecimal oldTotalPriceValue = null;
      BigDecimal newUnitPriceValue = null;
      BigDecimal newTotalPriceValue = null;
      String specificationValue = null;
      String descriptionValue = null;
      Long categoryIdValue = null;
      Boolean saleableValue = null;
      String property1Value = null;
      String property2Value = null;
      String property3Value = null;
      // Keys may arrive in any order, and when a key repeats with a non-null value, the later
      // value overwrites the earlier one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed here and the local keeps its current value, so a null never
        // clears an earlier value for the same key. For example, {"productId":7,"productId":null}
        // yields productId 7.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "productId": {
            productIdValue = productIdAdapter.read(jsonReader);
            break;
          }
          case "productName": {
            productNameValue = productNameAdapter.read(jsonReader);
            break;
          }
          case "pictureUrl": {
            pictureUrlValue = pictureUrlAdapter.read(jsonReader);
            break;
          }
          case "pictureUrls": {
            pictureUrlsValue = pictureUrlsAdapter.read(jsonReader);
            break;
          }
          case "baseUnit": {
            baseUnitValue = baseUnitAdapter.read(jsonReader);
            break;
          }
          case "unit": {
            unitValue = unitAdapter.read(jsonReader);
            break;
          }
          case "oldUnitPrice": {
            oldUnitPriceValue = oldUnitPriceAdapter.read(jsonReader);
            break;
          }
          case "oldTotalPrice": {
            oldTotalPriceValue = oldTotalPriceAdapter.read(jsonReader);
            break;
          }
          case "newUnitPrice": {
            newUnitPriceValue = newUnitPriceAdapter.read(jsonReader);
            break;
          }
          case "newTotalPrice": {
            newTotalPriceValue = newTotalPriceAdapter.read(jsonReader);
            break;
          }
          case "specification": {
            specificationValue = specificationAdapter.read(jsonReader);
            break;
          }
          case "description": {
            descriptionValue = descriptionAdapter.read(jsonReader);
            break;
          }
          case "categoryId": {
            categoryIdValue = categoryIdAdapter.read(jsonReader);
            break;
          }
          case "saleable": {
            saleableValue = saleableAdapter.read(jsonReader);
            break;
          }
          case "property1": {
            property1Value = property1Adapter.read(jsonReader);
            break;
          }
          case "property2": {
            property2Value = property2Adapter.read(jsonReader);
            break;
          }
          case "property3": {
            property3Value = property3Adapter.read(jsonReader);
            break;
          }
          // An unknown key has its value skipped whole, including nested objects or arrays, so
          // extra fields in the input do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // The closing brace must be consumed after the loop. This leaves the reader after this
      // object, ready for an enclosing array or object.
      jsonReader.endObject();
      // The collected values go to AutoValue_Product in constructor order; read itself rejects
      // none of them for being null.
      return new AutoValue_Product(productIdValue, productNameValue, pictureUrlValue, pictureUrlsValue, baseUnitValue, unitValue, oldUnitPriceValue, oldTotalPriceValue, newUnitPriceValue, newTotalPriceValue, specificationValue, descriptionValue, categoryIdValue, saleableValue, property1Value, property2Value, property3Value);
    }
  }
}
