/*
 * Converts LoginInfo values, a token String and a nested User, to and from JSON objects with Gson
 * streaming. write always emits both names, and read collects them in any order and builds an
 * AutoValue_LoginInfo, leaving the nested customer object to the adapter that Gson supplies for
 * User.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_LoginInfo extends $$AutoValue_LoginInfo {

  $AutoValue_LoginInfo(
      final String token,
      final User customer) {
    super(token, customer);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<LoginInfo> {
    private final TypeAdapter<String> tokenAdapter;

    private final TypeAdapter<User> customerAdapter;

    public GsonTypeAdapter(final Gson gson) {
      this.tokenAdapter = gson.getAdapter(String.class);
      // The customer object is read and written entirely by Gson's adapter for User, so its JSON
      // shape is set by that type and not in this file.
      this.customerAdapter = gson.getAdapter(User.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final LoginInfo object) throws IOException {
      // There is no null check on either property, so both names are always written and a null
      // value is passed to its delegate adapter.
      out.beginObject();
      out.name("token");
      this.tokenAdapter.write(out, object.token());
      out.name("customer");
      this.customerAdapter.write(out, object.customer());
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public LoginInfo read(final JsonReader in) throws IOException {
      String token = null;
      User customer = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null token or customer in the input is skipped, which leaves that local null.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        switch (_name) {
          case "token":
          {
            token = this.tokenAdapter.read(in);
            break;
          }
          case "customer":
          {
            customer = this.customerAdapter.read(in);
            break;
          }
          default:
          {
            // Keys other than token and customer are skipped with their values.
            in.skipValue();
          }
        }
      }
      in.endObject();
      return new AutoValue_LoginInfo(
          token,
          customer);
    }
  }
}
