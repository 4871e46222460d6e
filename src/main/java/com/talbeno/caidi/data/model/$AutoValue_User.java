/*
 * Holds a customer's twelve account values, including nested Contact and Location objects, and
 * forwards them to $$AutoValue_User. It provides a Gson TypeAdapter between User and a JSON
 * object. The adapter gets one delegate per property from Gson at construction. write puts
 * customerId first and adds each other key only when its value is non-null. read collects keys in
 * any order and skips JSON nulls and unknown keys before building AutoValue_User.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class $AutoValue_User extends $$AutoValue_User {
  $AutoValue_User(
      final Long customerId,
      final String customerName,
      final String logoUrl,
      final Contact contact,
      final Location location,
      final String shippingAddress,
      final Boolean enable,
      final Long franchiseeId,
      final String password,
      final BigDecimal balance,
      final Long points,
      final String servicePhone) {
    // The order must match the superclass parameters. Several neighbours share a type, such as
    // customerId, franchiseeId and points, which are all Long, so a swap would compile unnoticed.
    super(customerId, customerName, logoUrl, contact, location, shippingAddress, enable, franchiseeId, password, balance, points, servicePhone);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<User> {
    private final TypeAdapter<Long> customerIdAdapter;

    private final TypeAdapter<String> customerNameAdapter;

    private final TypeAdapter<String> logoUrlAdapter;

    private final TypeAdapter<Contact> contactAdapter;

    private final TypeAdapter<Location> locationAdapter;

    private final TypeAdapter<String> shippingAddressAdapter;

    private final TypeAdapter<Boolean> enableAdapter;

    private final TypeAdapter<Long> franchiseeIdAdapter;

    private final TypeAdapter<String> passwordAdapter;

    private final TypeAdapter<BigDecimal> balanceAdapter;

    private final TypeAdapter<Long> pointsAdapter;

    private final TypeAdapter<String> servicePhoneAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.customerIdAdapter = gson.getAdapter(Long.class);
      this.customerNameAdapter = gson.getAdapter(String.class);
      this.logoUrlAdapter = gson.getAdapter(String.class);
      // Contact and Location are looked up as whole types, so their JSON layout is set by whatever
      // adapter Gson has for those classes.
      this.contactAdapter = gson.getAdapter(Contact.class);
      this.locationAdapter = gson.getAdapter(Location.class);
      this.shippingAddressAdapter = gson.getAdapter(String.class);
      this.enableAdapter = gson.getAdapter(Boolean.class);
      this.franchiseeIdAdapter = gson.getAdapter(Long.class);
      this.passwordAdapter = gson.getAdapter(String.class);
      this.balanceAdapter = gson.getAdapter(BigDecimal.class);
      this.pointsAdapter = gson.getAdapter(Long.class);
      this.servicePhoneAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, User object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("customerId");
      // customerId is the only key written without a null check, so a null id goes to the Long
      // delegate.
      customerIdAdapter.write(jsonWriter, object.customerId());
      // All remaining keys are dropped when null, so a User holding only customerId 3 writes
      // {"customerId":3}.
      if (object.customerName() != null) {
        jsonWriter.name("customerName");
        customerNameAdapter.write(jsonWriter, object.customerName());
      }
      if (object.logoUrl() != null) {
        jsonWriter.name("logoUrl");
        logoUrlAdapter.write(jsonWriter, object.logoUrl());
      }
      if (object.contact() != null) {
        jsonWriter.name("contact");
        contactAdapter.write(jsonWriter, object.contact());
      }
      if (object.location() != null) {
        jsonWriter.name("location");
        locationAdapter.write(jsonWriter, object.location());
      }
      if (object.shippingAddress() != null) {
        jsonWriter.name("shippingAddress");
        shippingAddressAdapter.write(jsonWriter, object.shippingAddress());
      }
      if (object.enable() != null) {
        jsonWriter.name("enable");
        enableAdapter.write(jsonWriter, object.enable());
      }
      if (object.franchiseeId() != null) {
        jsonWriter.name("franchiseeId");
        franchiseeIdAdapter.write(jsonWriter, object.franchiseeId());
      }
      if (object.password() != null) {
        jsonWriter.name("password");
        passwordAdapter.write(jsonWriter, object.password());
      }
      // balance goes through the BigDecimal delegate, which keeps the decimal value and scale
      // instead of passing through a double.
      if (object.balance() != null) {
        jsonWriter.name("balance");
        balanceAdapter.write(jsonWriter, object.balance());
      }
      if (object.points() != null) {
        jsonWriter.name("points");
        pointsAdapter.write(jsonWriter, object.points());
      }
      if (object.servicePhone() != null) {
        jsonWriter.name("servicePhone");
        servicePhoneAdapter.write(jsonWriter, object.servicePhone());
      }
      jsonWriter.endObject();
    }

    @Override
    public User read(JsonReader jsonReader) throws IOException {
      // A JSON object is required at this position, and every local starts null so that absent
      // keys stay null.
      jsonReader.beginObject();
      Long customerIdValue = null;
      String customerNameValue = null;
      String logoUrlValue = null;
      Contact contactValue = null;
      Location locationValue = null;
      String shippingAddressValue = null;
      Boolean enableValue = null;
      Long franchiseeIdValue = null;
      String passwordValue = null;
      BigDecimal balanceValue = null;
      Long pointsValue = null;
      String servicePhoneValue = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is skipped and does not clear a value read earlier for the same key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "customerId": {
            customerIdValue = customerIdAdapter.read(jsonReader);
            break;
          }
          case "customerName": {
            customerNameValue = customerNameAdapter.read(jsonReader);
            break;
          }
          case "logoUrl": {
            logoUrlValue = logoUrlAdapter.read(jsonReader);
            break;
          }
          case "contact": {
            // Nested objects are read in full by their delegates. This leaves the reader after the
            // object's closing brace, ready for the next name.
            contactValue = contactAdapter.read(jsonReader);
            break;
          }
          case "location": {
            locationValue = locationAdapter.read(jsonReader);
            break;
          }
          case "shippingAddress": {
            shippingAddressValue = shippingAddressAdapter.read(jsonReader);
            break;
          }
          case "enable": {
            enableValue = enableAdapter.read(jsonReader);
            break;
          }
          case "franchiseeId": {
            franchiseeIdValue = franchiseeIdAdapter.read(jsonReader);
            break;
          }
          case "password": {
            passwordValue = passwordAdapter.read(jsonReader);
            break;
          }
          case "balance": {
            balanceValue = balanceAdapter.read(jsonReader);
            break;
          }
          case "points": {
            pointsValue = pointsAdapter.read(jsonReader);
            break;
          }
          case "servicePhone": {
            servicePhoneValue = servicePhoneAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unrecognized keys are skipped whatever shape their value has, which keeps the loop
            // aligned on name and value pairs.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Values are passed in constructor order, and nothing here rejects a missing customerId.
      return new AutoValue_User(customerIdValue, customerNameValue, logoUrlValue, contactValue, locationValue, shippingAddressValue, enableValue, franchiseeIdValue, passwordValue, balanceValue, pointsValue, servicePhoneValue);
    }
  }
}
