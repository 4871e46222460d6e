/*
 * Converts Contact values, a name and two phone numbers all held as Strings, to and from JSON
 * objects with Gson streaming. GsonTypeAdapter holds one String adapter per property. write emits
 * only the non-null properties, and read collects keys in any order before building an
 * AutoValue_Contact.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Contact extends $$AutoValue_Contact {

  /**
   * The three Strings are forwarded to the superclass in the same order, and nothing checks that
   * the two phone numbers are not swapped.
   */
  $AutoValue_Contact(
      final String contactName,
      final String phoneNum1,
      final String phoneNum2) {
    super(contactName, phoneNum1, phoneNum2);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Contact> {
    private final TypeAdapter<String> contactNameAdapter;

    private final TypeAdapter<String> phoneNum1Adapter;

    private final TypeAdapter<String> phoneNum2Adapter;

    public GsonTypeAdapter(final Gson gson) {
      this.contactNameAdapter = gson.getAdapter(String.class);
      this.phoneNum1Adapter = gson.getAdapter(String.class);
      this.phoneNum2Adapter = gson.getAdapter(String.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final Contact object) throws IOException {
      // Each of the three properties is written only when it is non-null, so a Contact with every
      // property null serializes to {}.
      out.beginObject();
      if (object.contactName() != null) {
        out.name("contactName");
        this.contactNameAdapter.write(out, object.contactName());
      }
      if (object.phoneNum1() != null) {
        out.name("phoneNum1");
        this.phoneNum1Adapter.write(out, object.phoneNum1());
      }
      if (object.phoneNum2() != null) {
        out.name("phoneNum2");
        this.phoneNum2Adapter.write(out, object.phoneNum2());
      }
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Contact read(final JsonReader in) throws IOException {
      // The locals are declared in a different order from the constructor; the return statement
      // puts them back in parameter order.
      String phoneNum1 = null;
      String phoneNum2 = null;
      String contactName = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value is skipped, so the property stays null exactly as if its key were missing.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        // Example: {"phoneNum2":"b","extra":[1,2],"contactName":null} gives contactName null,
        // phoneNum1 null and phoneNum2 "b". The extra key is dropped by the default branch.
        switch (_name) {
          case "contactName":
          {
            contactName = this.contactNameAdapter.read(in);
            break;
          }
          case "phoneNum1":
          {
            phoneNum1 = this.phoneNum1Adapter.read(in);
            break;
          }
          case "phoneNum2":
          {
            phoneNum2 = this.phoneNum2Adapter.read(in);
            break;
          }
          default:
          {
            // The whole value of an unknown key is skipped, whether it is a scalar, an array or an
            // object, which keeps the reader aligned on the next name.
            in.skipValue();
          }
        }
      }
      in.endObject();
      return new AutoValue_Contact(
          contactName,
          phoneNum1,
          phoneNum2);
    }
  }
}
