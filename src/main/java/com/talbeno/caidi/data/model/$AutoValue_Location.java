/*
 * Converts Location values, which hold province, city, district, street and two coordinates all as
 * Strings, to and from JSON objects with Gson streaming. write always emits the three
 * administrative-area names and emits street, longitude and latitude only when they are non-null.
 * read accepts any key order and hands the six values to the AutoValue_Location constructor in
 * parameter order.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Location extends $$AutoValue_Location {

  /**
   * All six parameters are Strings, so keep this order when calling: province, city, district,
   * street, longitude, latitude. In particular, swapping the two coordinates would compile without
   * error.
   */
  $AutoValue_Location(
      final String province,
      final String city,
      final String district,
      final String street,
      final String longitude,
      final String latitude) {
    super(province, city, district, street, longitude, latitude);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Location> {
    private final TypeAdapter<String> provinceAdapter;

    private final TypeAdapter<String> cityAdapter;

    private final TypeAdapter<String> districtAdapter;

    private final TypeAdapter<String> streetAdapter;

    /**
     * Coordinates are kept as text and read through the String adapter, so no numeric parsing or
     * range check happens in this class.
     */
    private final TypeAdapter<String> longitudeAdapter;

    private final TypeAdapter<String> latitudeAdapter;

    public GsonTypeAdapter(final Gson gson) {
      this.provinceAdapter = gson.getAdapter(String.class);
      this.cityAdapter = gson.getAdapter(String.class);
      this.districtAdapter = gson.getAdapter(String.class);
      this.streetAdapter = gson.getAdapter(String.class);
      this.longitudeAdapter = gson.getAdapter(String.class);
      this.latitudeAdapter = gson.getAdapter(String.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final Location object) throws IOException {
      // Province, city and district are written without null checks, so their names always appear
      // and a null value goes to the string adapter.
      out.beginObject();
      out.name("province");
      this.provinceAdapter.write(out, object.province());
      out.name("city");
      this.cityAdapter.write(out, object.city());
      out.name("district");
      this.districtAdapter.write(out, object.district());
      // The last three properties are optional. For example, a location without coordinates
      // produces only the province, city, district and street keys.
      if (object.street() != null) {
        out.name("street");
        this.streetAdapter.write(out, object.street());
      }
      if (object.longitude() != null) {
        out.name("longitude");
        this.longitudeAdapter.write(out, object.longitude());
      }
      if (object.latitude() != null) {
        out.name("latitude");
        this.latitudeAdapter.write(out, object.latitude());
      }
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Location read(final JsonReader in) throws IOException {
      // Each local stays null unless a matching non-null key is found in the input.
      String province = null;
      String city = null;
      String district = null;
      String street = null;
      String longitude = null;
      String latitude = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is skipped before the switch, so an explicit null and a missing key end up
        // the same.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        // Key order in the input does not matter. If a key repeats, the last occurrence wins.
        switch (_name) {
          case "province":
          {
            province = this.provinceAdapter.read(in);
            break;
          }
          case "city":
          {
            city = this.cityAdapter.read(in);
            break;
          }
          case "district":
          {
            district = this.districtAdapter.read(in);
            break;
          }
          case "street":
          {
            street = this.streetAdapter.read(in);
            break;
          }
          case "longitude":
          {
            longitude = this.longitudeAdapter.read(in);
            break;
          }
          case "latitude":
          {
            latitude = this.latitudeAdapter.read(in);
            break;
          }
          default:
          {
            // Unknown keys are consumed and skipped together with their values.
            in.skipValue();
          }
        }
      }
      in.endObject();
      return new AutoValue_Location(
          province,
          city,
          district,
          street,
          longitude,
          latitude);
    }
  }
}
