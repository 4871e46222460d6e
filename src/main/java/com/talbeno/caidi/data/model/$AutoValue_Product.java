package com.talbeno.caidi.data.model;

import com.google.gson.a.a_2;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.b;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

/**
 * Field values are held by the superclass; this level only forwards constructor arguments and
 * supplies the Gson adapter for Product.
 */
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
    // Arguments must stay in the superclass's order. Nine of them are String and four are
    // BigDecimal, so swapping two of the same type still compiles and silently puts a value into
    // the wrong field.
    super(productId, productName, pictureUrl, pictureUrls, baseUnit, unit, oldUnitPrice, oldTotalPrice, newUnitPrice, newTotalPrice, specification, description, categoryId, saleable, property1, property2, property3);
  }

  /**
   * JSON keys are the literal strings in write and read. A key must be spelled the same in both
   * methods, or a written field will not be read back.
   */
  public static final class GsonTypeAdapter extends q<Product> {
    private final q<Long> productIdAdapter;

    private final q<String> productNameAdapter;

    private final q<String> pictureUrlAdapter;

    private final q<List<String>> pictureUrlsAdapter;

    private final q<String> baseUnitAdapter;

    private final q<String> unitAdapter;

    private final q<BigDecimal> oldUnitPriceAdapter;

    private final q<BigDecimal> oldTotalPriceAdapter;

    private final q<BigDecimal> newUnitPriceAdapter;

    private final q<BigDecimal> newTotalPriceAdapter;

    private final q<String> specificationAdapter;

    private final q<String> descriptionAdapter;

    private final q<Long> categoryIdAdapter;

    private final q<Boolean> saleableAdapter;

    private final q<String> property1Adapter;

    private final q<String> property2Adapter;

    private final q<String> property3Adapter;

    /**
     * Each field gets its own adapter, looked up once here rather than on every call, even where
     * several fields share a type.
     */
    public GsonTypeAdapter(e gson) {
      this.productIdAdapter = gson.a(Long.class);
      this.productNameAdapter = gson.a(String.class);
      this.pictureUrlAdapter = gson.a(String.class);
      // The anonymous subclass carries List<String> in its type signature. A class literal such as
      // List.class could not state the element type.
      this.pictureUrlsAdapter = gson.a(new a_2<List<String>>() {
      });;
      this.baseUnitAdapter = gson.a(String.class);
      this.unitAdapter = gson.a(String.class);
      this.oldUnitPriceAdapter = gson.a(BigDecimal.class);
      this.oldTotalPriceAdapter = gson.a(BigDecimal.class);
      this.newUnitPriceAdapter = gson.a(BigDecimal.class);
      this.newTotalPriceAdapter = gson.a(BigDecimal.class);
      this.specificationAdapter = gson.a(String.class);
      this.descriptionAdapter = gson.a(String.class);
      this.categoryIdAdapter = gson.a(Long.class);
      this.saleableAdapter = gson.a(Boolean.class);
      this.property1Adapter = gson.a(String.class);
      this.property2Adapter = gson.a(String.class);
      this.property3Adapter = gson.a(String.class);
    }

    /**
     * productId, productName, baseUnit, unit, the four prices, categoryId and saleable have no
     * null check. Their keys are always written, and the adapter receives null when the value is
     * null. The other seven fields are left out entirely when null.
     */
    @Override
    public void write(b jsonWriter, Product object) throws IOException {
      jsonWriter.d();
      jsonWriter.a("productId");
      productIdAdapter.write(jsonWriter, object.productId());
      jsonWriter.a("productName");
      productNameAdapter.write(jsonWriter, object.productName());
      if (object.pictureUrl() != null) {
        jsonWriter.a("pictureUrl");
        pictureUrlAdapter.write(jsonWriter, object.pictureUrl());
      }
      if (object.pictureUrls() != null) {
        jsonWriter.a("pictureUrls");
        pictureUrlsAdapter.write(jsonWriter, object.pictureUrls());
      }
      jsonWriter.a("baseUnit");
      baseUnitAdapter.write(jsonWriter, object.baseUnit());
      jsonWriter.a("unit");
      unitAdapter.write(jsonWriter, object.unit());
      jsonWriter.a("oldUnitPrice");
      oldUnitPriceAdapter.write(jsonWriter, object.oldUnitPrice());
      jsonWriter.a("oldTotalPrice");
      oldTotalPriceAdapter.write(jsonWriter, object.oldTotalPrice());
      jsonWriter.a("newUnitPrice");
      newUnitPriceAdapter.write(jsonWriter, object.newUnitPrice());
      jsonWriter.a("newTotalPrice");
      newTotalPriceAdapter.write(jsonWriter, object.newTotalPrice());
      if (object.specification() != null) {
        jsonWriter.a("specification");
        specificationAdapter.write(jsonWriter, object.specification());
      }
      if (object.description() != null) {
        jsonWriter.a("description");
        descriptionAdapter.write(jsonWriter, object.description());
      }
      jsonWriter.a("categoryId");
      categoryIdAdapter.write(jsonWriter, object.categoryId());
      jsonWriter.a("saleable");
      saleableAdapter.write(jsonWriter, object.saleable());
      if (object.property1() != null) {
        jsonWriter.a("property1");
        property1Adapter.write(jsonWriter, object.property1());
      }
      if (object.property2() != null) {
        jsonWriter.a("property2");
        property2Adapter.write(jsonWriter, object.property2());
      }
      if (object.property3() != null) {
        jsonWriter.a("property3");
        property3Adapter.write(jsonWriter, object.property3());
      }
      jsonWriter.e();
    }

    @Override
    public Product read(com.google.gson.stream.a_2 jsonReader) throws IOException {
      jsonReader.c();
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
      // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier
      // one.
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // A JSON null never reaches an adapter, and the local keeps whatever it already held. So
        // {"unit":"kg","unit":null} still yields "kg", and a key that is only ever null ends up
        // the same as a missing one.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.n();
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
          // Keys not named above are not stored, so extra fields in the input do not stop the
          // read. Adding a field needs a case here, a branch in write and a constructor argument
          // in the matching position.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      // Any key that was absent or null arrives here as null. This method adds no check of its
      // own.
      return new AutoValue_Product(productIdValue, productNameValue, pictureUrlValue, pictureUrlsValue, baseUnitValue, unitValue, oldUnitPriceValue, oldTotalPriceValue, newUnitPriceValue, newTotalPriceValue, specificationValue, descriptionValue, categoryIdValue, saleableValue, property1Value, property2Value, property3Value);
    }
  }
}
