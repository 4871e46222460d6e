/*
 * Converts OrderInfo values to and from JSON objects with Gson streaming. An order carries
 * seventeen properties: ids, customer details, amounts, integer status codes, a nested activity
 * and a list of ordered items. GsonTypeAdapter looks up one delegate adapter per property. write
 * emits eleven properties unconditionally and six only when they are non-null. read fills one
 * local per property in any key order and passes all of them to the AutoValue_OrderInfo
 * constructor in parameter order. Nested values go through the adapters that Gson provides for
 * ActivityInfo and List<OrderProductInfo>.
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

abstract class $AutoValue_OrderInfo extends $$AutoValue_OrderInfo {

  /**
   * The seventeen arguments are forwarded to the superclass in the same order. Several
   * neighbouring parameters share a type (three Doubles in a row, three Integers in a row, several
   * Strings), so a swapped argument still compiles.
   */
  $AutoValue_OrderInfo(
      final Long orderId,
      final String serialNumber,
      final ActivityInfo activity,
      final List<OrderProductInfo> itemList,
      final String customerAddress,
      final String customerName,
      final String customerPhone,
      final String createDatetime,
      final Double totalAmount,
      final Double finalAmount,
      final Double discountAmount,
      final String customerRemark,
      final String distributeTime,
      final Integer payType,
      final Integer payStatus,
      final Integer status,
      final Boolean combineStatus) {
    super(
        orderId,
        serialNumber,
        activity,
        itemList,
        customerAddress,
        customerName,
        customerPhone,
        createDatetime,
        totalAmount,
        finalAmount,
        discountAmount,
        customerRemark,
        distributeTime,
        payType,
        payStatus,
        status,
        combineStatus);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<OrderInfo> {
    private final TypeAdapter<Long> orderIdAdapter;

    private final TypeAdapter<String> serialNumberAdapter;

    private final TypeAdapter<ActivityInfo> activityAdapter;

    private final TypeAdapter<List<OrderProductInfo>> itemListAdapter;

    private final TypeAdapter<String> customerAddressAdapter;

    private final TypeAdapter<String> customerNameAdapter;

    private final TypeAdapter<String> customerPhoneAdapter;

    private final TypeAdapter<String> createDatetimeAdapter;

    private final TypeAdapter<Double> totalAmountAdapter;

    private final TypeAdapter<Double> finalAmountAdapter;

    private final TypeAdapter<Double> discountAmountAdapter;

    private final TypeAdapter<String> customerRemarkAdapter;

    private final TypeAdapter<String> distributeTimeAdapter;

    private final TypeAdapter<Integer> payTypeAdapter;

    private final TypeAdapter<Integer> payStatusAdapter;

    private final TypeAdapter<Integer> statusAdapter;

    private final TypeAdapter<Boolean> combineStatusAdapter;

    /**
     * Amounts use Double, the pay and status codes use Integer, and combineStatus uses Boolean,
     * all boxed so they can hold null after a read. Every adapter is looked up once and reused
     * across calls.
     */
    public GsonTypeAdapter(final Gson gson) {
      this.orderIdAdapter = gson.getAdapter(Long.class);
      this.serialNumberAdapter = gson.getAdapter(String.class);
      this.activityAdapter = gson.getAdapter(ActivityInfo.class);
      // The TypeToken keeps OrderProductInfo as the element type, so each item is decoded by that
      // type's adapter rather than as a generic map.
      this.itemListAdapter = gson.getAdapter(new TypeToken<List<OrderProductInfo>>() {});
      this.customerAddressAdapter = gson.getAdapter(String.class);
      this.customerNameAdapter = gson.getAdapter(String.class);
      this.customerPhoneAdapter = gson.getAdapter(String.class);
      this.createDatetimeAdapter = gson.getAdapter(String.class);
      this.totalAmountAdapter = gson.getAdapter(Double.class);
      this.finalAmountAdapter = gson.getAdapter(Double.class);
      this.discountAmountAdapter = gson.getAdapter(Double.class);
      this.customerRemarkAdapter = gson.getAdapter(String.class);
      this.distributeTimeAdapter = gson.getAdapter(String.class);
      this.payTypeAdapter = gson.getAdapter(Integer.class);
      this.payStatusAdapter = gson.getAdapter(Integer.class);
      this.statusAdapter = gson.getAdapter(Integer.class);
      this.combineStatusAdapter = gson.getAdapter(Boolean.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final OrderInfo object) throws IOException {
      // Exactly six properties are optional on output: orderId, activity, discountAmount,
      // customerRemark, distributeTime and combineStatus. The other eleven names are always
      // written.
      out.beginObject();
      // A null orderId omits the key, so an order that has not yet been given an id serializes
      // without one.
      if (object.orderId() != null) {
        out.name("orderId");
        this.orderIdAdapter.write(out, object.orderId());
      }
      // serialNumber has no null check, so its name is always written and a null value goes to the
      // string adapter.
      out.name("serialNumber");
      this.serialNumberAdapter.write(out, object.serialNumber());
      if (object.activity() != null) {
        out.name("activity");
        this.activityAdapter.write(out, object.activity());
      }
      // itemList is always written. An empty list becomes [], and a null list is passed to the
      // list adapter as it is.
      out.name("itemList");
      this.itemListAdapter.write(out, object.itemList());
      out.name("customerAddress");
      this.customerAddressAdapter.write(out, object.customerAddress());
      out.name("customerName");
      this.customerNameAdapter.write(out, object.customerName());
      out.name("customerPhone");
      this.customerPhoneAdapter.write(out, object.customerPhone());
      out.name("createDatetime");
      this.createDatetimeAdapter.write(out, object.createDatetime());
      // The total and final amounts are written as stored. No relation between total, final and
      // discount is computed or checked in this adapter.
      out.name("totalAmount");
      this.totalAmountAdapter.write(out, object.totalAmount());
      out.name("finalAmount");
      this.finalAmountAdapter.write(out, object.finalAmount());
      // Example: an order with a discount of 0.0 still writes "discountAmount", because only null
      // is left out and zero is not.
      if (object.discountAmount() != null) {
        out.name("discountAmount");
        this.discountAmountAdapter.write(out, object.discountAmount());
      }
      if (object.customerRemark() != null) {
        out.name("customerRemark");
        this.customerRemarkAdapter.write(out, object.customerRemark());
      }
      if (object.distributeTime() != null) {
        out.name("distributeTime");
        this.distributeTimeAdapter.write(out, object.distributeTime());
      }
      // The three integer codes are written with no null check and no range check, so whatever
      // values the object holds go straight out.
      out.name("payType");
      this.payTypeAdapter.write(out, object.payType());
      out.name("payStatus");
      this.payStatusAdapter.write(out, object.payStatus());
      out.name("status");
      this.statusAdapter.write(out, object.status());
      // combineStatus is written only when it is non-null, so a null flag and a missing key cannot
      // be told apart once read back.
      if (object.combineStatus() != null) {
        out.name("combineStatus");
        this.combineStatusAdapter.write(out, object.combineStatus());
      }
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public OrderInfo read(final JsonReader in) throws IOException {
      // Each property starts as null. Whatever the input leaves unset reaches the constructor as
      // null, including the boxed numbers, which therefore never default to zero here.
      Long orderId = null;
      String serialNumber = null;
      ActivityInfo activity = null;
      List<OrderProductInfo> itemList = null;
      String customerAddress = null;
      String customerName = null;
      String customerPhone = null;
      String createDatetime = null;
      Double totalAmount = null;
      Double finalAmount = null;
      Double discountAmount = null;
      String customerRemark = null;
      String distributeTime = null;
      Integer payType = null;
      Integer payStatus = null;
      Integer status = null;
      Boolean combineStatus = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is consumed before the switch, so the delegate adapters, including
        // ActivityInfo's, only ever see non-null values.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        switch (_name) {
          case "orderId":
          {
            orderId = this.orderIdAdapter.read(in);
            break;
          }
          case "serialNumber":
          {
            serialNumber = this.serialNumberAdapter.read(in);
            break;
          }
          case "activity":
          {
            // The nested activity object is decoded in full by Gson's ActivityInfo adapter, which
            // consumes its whole value before the loop moves on.
            activity = this.activityAdapter.read(in);
            break;
          }
          case "itemList":
          {
            itemList = this.itemListAdapter.read(in);
            break;
          }
          case "customerAddress":
          {
            customerAddress = this.customerAddressAdapter.read(in);
            break;
          }
          case "customerName":
          {
            customerName = this.customerNameAdapter.read(in);
            break;
          }
          case "customerPhone":
          {
            customerPhone = this.customerPhoneAdapter.read(in);
            break;
          }
          case "createDatetime":
          {
            createDatetime = this.createDatetimeAdapter.read(in);
            break;
          }
          case "totalAmount":
          {
            // The Double adapter reads JSON numbers into the amount fields as they are, with no
            // rounding or scaling in this class.
            totalAmount = this.totalAmountAdapter.read(in);
            break;
          }
          case "finalAmount":
          {
            finalAmount = this.finalAmountAdapter.read(in);
            break;
          }
          case "discountAmount":
          {
            discountAmount = this.discountAmountAdapter.read(in);
            break;
          }
          case "customerRemark":
          {
            customerRemark = this.customerRemarkAdapter.read(in);
            break;
          }
          case "distributeTime":
          {
            distributeTime = this.distributeTimeAdapter.read(in);
            break;
          }
          case "payType":
          {
            // The integer codes are read as they are. Their meanings and allowed values are not
            // checked here.
            payType = this.payTypeAdapter.read(in);
            break;
          }
          case "payStatus":
          {
            payStatus = this.payStatusAdapter.read(in);
            break;
          }
          case "status":
          {
            status = this.statusAdapter.read(in);
            break;
          }
          case "combineStatus":
          {
            combineStatus = this.combineStatusAdapter.read(in);
            break;
          }
          default:
          {
            // Keys this adapter does not know are skipped whole, so extra fields in an order do
            // not stop parsing.
            in.skipValue();
          }
        }
      }
      in.endObject();
      // The locals are passed in the same order as the constructor's parameters. Any new property
      // must be added at the matching position in the locals, the switch, write and this call.
      return new AutoValue_OrderInfo(
          orderId,
          serialNumber,
          activity,
          itemList,
          customerAddress,
          customerName,
          customerPhone,
          createDatetime,
          totalAmount,
          finalAmount,
          discountAmount,
          customerRemark,
          distributeTime,
          payType,
          payStatus,
          status,
          combineStatus);
    }
  }
}
