/*
 * Converts PlaceOrderInfo to and from JSON with Gson. It holds amounts, an optional ActivityInfo,
 * an order number, a list of OrderProductInfo items and customer contact strings. The nested
 * adapter resolves one Gson adapter per field, including a list adapter built from a TypeToken so
 * each element goes through whatever adapter Gson has for OrderProductInfo. write emits fields in
 * declaration order and drops activity, placeOrderItems and the three customer fields when null.
 * read gathers keys in any order into locals and builds an AutoValue_PlaceOrderInfo from them.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_PlaceOrderInfo extends $$AutoValue_PlaceOrderInfo {

  /**
   * Three Double and four String parameters mean a reordered argument list would still compile, so
   * the order must follow the superclass constructor.
   */
  $AutoValue_PlaceOrderInfo(
      final Double totalAmount,
      final ActivityInfo activity,
      final Double finalAmount,
      final String orderNum,
      final Double discountAmount,
      final List<OrderProductInfo> placeOrderItems,
      final String customerName,
      final String customerPhone,
      final String customerAddress) {
    super(totalAmount, activity, finalAmount, orderNum, discountAmount, placeOrderItems,
        customerName, customerPhone, customerAddress);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PlaceOrderInfo> {
    private final TypeAdapter<Double> totalAmountAdapter;
    private final TypeAdapter<ActivityInfo> activityAdapter;
    private final TypeAdapter<Double> finalAmountAdapter;
    private final TypeAdapter<String> orderNumAdapter;
    private final TypeAdapter<Double> discountAmountAdapter;
    private final TypeAdapter<List<OrderProductInfo>> placeOrderItemsAdapter;
    private final TypeAdapter<String> customerNameAdapter;
    private final TypeAdapter<String> customerPhoneAdapter;
    private final TypeAdapter<String> customerAddressAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.totalAmountAdapter = gson.getAdapter(Double.class);
      this.activityAdapter = gson.getAdapter(ActivityInfo.class);
      this.finalAmountAdapter = gson.getAdapter(Double.class);
      this.orderNumAdapter = gson.getAdapter(String.class);
      this.discountAmountAdapter = gson.getAdapter(Double.class);
      // The anonymous TypeToken subclass keeps the element type List<OrderProductInfo> available
      // at runtime. Requesting a plain List adapter would lose it, and elements would not be read
      // as OrderProductInfo.
      this.placeOrderItemsAdapter = gson.getAdapter(new TypeToken<List<OrderProductInfo>>() {
      });
      this.customerNameAdapter = gson.getAdapter(String.class);
      this.customerPhoneAdapter = gson.getAdapter(String.class);
      this.customerAddressAdapter = gson.getAdapter(String.class);
    }

    /**
     * totalAmount, finalAmount, orderNum and discountAmount are always named and passed to their
     * adapters, null or not. The other five keys disappear when null.
     */
    @Override
    public void write(JsonWriter jsonWriter, PlaceOrderInfo object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("totalAmount");
      totalAmountAdapter.write(jsonWriter, object.totalAmount());
      if (object.activity() != null) {
        jsonWriter.name("activity");
        activityAdapter.write(jsonWriter, object.activity());
      }
      jsonWriter.name("finalAmount");
      finalAmountAdapter.write(jsonWriter, object.finalAmount());
      jsonWriter.name("orderNum");
      orderNumAdapter.write(jsonWriter, object.orderNum());
      jsonWriter.name("discountAmount");
      discountAmountAdapter.write(jsonWriter, object.discountAmount());
      // A null list is omitted entirely, but an empty list is written as [] and reads back as an
      // empty list, so null and empty stay distinguishable across a round trip.
      if (object.placeOrderItems() != null) {
        jsonWriter.name("placeOrderItems");
        placeOrderItemsAdapter.write(jsonWriter, object.placeOrderItems());
      }
      if (object.customerName() != null) {
        jsonWriter.name("customerName");
        customerNameAdapter.write(jsonWriter, object.customerName());
      }
      if (object.customerPhone() != null) {
        jsonWriter.name("customerPhone");
        customerPhoneAdapter.write(jsonWriter, object.customerPhone());
      }
      if (object.customerAddress() != null) {
        jsonWriter.name("customerAddress");
        customerAddressAdapter.write(jsonWriter, object.customerAddress());
      }
      jsonWriter.endObject();
    }

    /**
     * For example, {"orderNum":"A1","placeOrderItems":[],"customerPhone":null} yields orderNum A1,
     * an empty item list and every other field null. customerPhone is null too, because its JSON
     * null is skipped before the switch.
     */
    @Override
    public PlaceOrderInfo read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Double totalAmount = null;
      ActivityInfo activity = null;
      Double finalAmount = null;
      String orderNum = null;
      Double discountAmount = null;
      List<OrderProductInfo> placeOrderItems = null;
      String customerName = null;
      String customerPhone = null;
      String customerAddress = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "totalAmount": {
            totalAmount = totalAmountAdapter.read(jsonReader);
            break;
          }
          case "activity": {
            activity = activityAdapter.read(jsonReader);
            break;
          }
          case "finalAmount": {
            finalAmount = finalAmountAdapter.read(jsonReader);
            break;
          }
          case "orderNum": {
            orderNum = orderNumAdapter.read(jsonReader);
            break;
          }
          case "discountAmount": {
            discountAmount = discountAmountAdapter.read(jsonReader);
            break;
          }
          case "placeOrderItems": {
            // The list adapter consumes the whole array and reads each element through Gson's
            // OrderProductInfo adapter. The null check above applies only to the value as a whole,
            // not to elements inside the array.
            placeOrderItems = placeOrderItemsAdapter.read(jsonReader);
            break;
          }
          case "customerName": {
            customerName = customerNameAdapter.read(jsonReader);
            break;
          }
          case "customerPhone": {
            customerPhone = customerPhoneAdapter.read(jsonReader);
            break;
          }
          case "customerAddress": {
            customerAddress = customerAddressAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // Construction happens only after endObject succeeds, so malformed input after the last
      // field fails before any PlaceOrderInfo is returned.
      return new AutoValue_PlaceOrderInfo(
          totalAmount,
          activity,
          finalAmount,
          orderNum,
          discountAmount,
          placeOrderItems,
          customerName,
          customerPhone,
          customerAddress);
    }
  }
}
