package com.talbeno.caidi.data.model;

import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Forwards twelve user fields to the superclass. Their order must match exactly, since five are
 * String and three are Long.
 */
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
    super(customerId, customerName, logoUrl, contact, location, shippingAddress, enable, franchiseeId, password, balance, points, servicePhone);
  }

  public static final class GsonTypeAdapter extends q<User> {
    private final q<Long> customerIdAdapter;

    private final q<String> customerNameAdapter;

    private final q<String> logoUrlAdapter;

    private final q<Contact> contactAdapter;

    private final q<Location> locationAdapter;

    private final q<String> shippingAddressAdapter;

    private final q<Boolean> enableAdapter;

    private final q<Long> franchiseeIdAdapter;

    private final q<String> passwordAdapter;

    private final q<BigDecimal> balanceAdapter;

    private final q<Long> pointsAdapter;

    private final q<String> servicePhoneAdapter;

    /**
     * Contact and Location get their adapters from the same Gson instance passed in here. Their
     * JSON shape depends on what that instance provides for those types.
     */
    public GsonTypeAdapter(e gson) {
      this.customerIdAdapter = gson.a(Long.class);
      this.customerNameAdapter = gson.a(String.class);
      this.logoUrlAdapter = gson.a(String.class);
      this.contactAdapter = gson.a(Contact.class);
      this.locationAdapter = gson.a(Location.class);
      this.shippingAddressAdapter = gson.a(String.class);
      this.enableAdapter = gson.a(Boolean.class);
      this.franchiseeIdAdapter = gson.a(Long.class);
      this.passwordAdapter = gson.a(String.class);
      this.balanceAdapter = gson.a(BigDecimal.class);
      this.pointsAdapter = gson.a(Long.class);
      this.servicePhoneAdapter = gson.a(String.class);
    }

    /**
     * Only customerId is written unconditionally. Every other field, password and balance
     * included, is left out when null, so a partly filled User writes only the keys it has.
     */
    @Override
    public void write(b jsonWriter, User object) throws IOException {
      jsonWriter.d();
      jsonWriter.a("customerId");
      customerIdAdapter.write(jsonWriter, object.customerId());
      if (object.customerName() != null) {
        jsonWriter.a("customerName");
        customerNameAdapter.write(jsonWriter, object.customerName());
      }
      if (object.logoUrl() != null) {
        jsonWriter.a("logoUrl");
        logoUrlAdapter.write(jsonWriter, object.logoUrl());
      }
      if (object.contact() != null) {
        jsonWriter.a("contact");
        contactAdapter.write(jsonWriter, object.contact());
      }
      if (object.location() != null) {
        jsonWriter.a("location");
        locationAdapter.write(jsonWriter, object.location());
      }
      if (object.shippingAddress() != null) {
        jsonWriter.a("shippingAddress");
        shippingAddressAdapter.write(jsonWriter, object.shippingAddress());
      }
      if (object.enable() != null) {
        jsonWriter.a("enable");
        enableAdapter.write(jsonWriter, object.enable());
      }
      if (object.franchiseeId() != null) {
        jsonWriter.a("franchiseeId");
        franchiseeIdAdapter.write(jsonWriter, object.franchiseeId());
      }
      if (object.password() != null) {
        jsonWriter.a("password");
        passwordAdapter.write(jsonWriter, object.password());
      }
      if (object.balance() != null) {
        jsonWriter.a("balance");
        balanceAdapter.write(jsonWriter, object.balance());
      }
      if (object.points() != null) {
        jsonWriter.a("points");
        pointsAdapter.write(jsonWriter, object.points());
      }
      if (object.servicePhone() != null) {
        jsonWriter.a("servicePhone");
        servicePhoneAdapter.write(jsonWriter, object.servicePhone());
      }
      jsonWriter.e();
    }

    @Override
    public User read(a_2 jsonReader) throws IOException {
      jsonReader.c();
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
      // Each known key fills its local. A repeated key keeps the last non-null value, and an
      // explicit null leaves the local as it was.
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.n();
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
          // Unknown keys are not stored. A new field needs a matching case, a write branch and a
          // constructor argument in the same position.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      // Argument order follows the constructor's parameter list. password and servicePhone are
      // both String, so swapping them would not be caught by the compiler.
      return new AutoValue_User(customerIdValue, customerNameValue, logoUrlValue, contactValue, locationValue, shippingAddressValue, enableValue, franchiseeIdValue, passwordValue, balanceValue, pointsValue, servicePhoneValue);
    }
  }
}
