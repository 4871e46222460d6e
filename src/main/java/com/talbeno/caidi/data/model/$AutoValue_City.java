/*
 * Converts City trees to and from JSON through a Gson TypeAdapter that uses the short keys "n" for
 * the name, "u" for the city code and "s" for the nested list of sub-cities. The constructor
 * forwards the three values to $$AutoValue_City. Because sub-cities are a List<City>, reading and
 * writing recurse through Gson's list adapter into the City adapter for each nested level.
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

abstract class $AutoValue_City extends $$AutoValue_City {

  $AutoValue_City(
      String name,
      String cityCode,
      List<City> subCities) {
    super(name, cityCode, subCities);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<City> {
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> cityCodeAdapter;
    private final TypeAdapter<List<City>> subCitiesAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.nameAdapter = gson.getAdapter(String.class);
      this.cityCodeAdapter = gson.getAdapter(String.class);
      // The TypeToken keeps City as the element type, so each entry under "s" is converted as a
      // City. That conversion can again hold an "s" list, which gives the recursion over any depth
      // of nesting.
      this.subCitiesAdapter = gson.getAdapter(new TypeToken<List<City>>() {
      });
    }

    @Override
    public void write(JsonWriter jsonWriter, City object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("n");
      nameAdapter.write(jsonWriter, object.n());
      jsonWriter.name("u");
      cityCodeAdapter.write(jsonWriter, object.u());
      if (object.s() != null) {
        jsonWriter.name("s");
        subCitiesAdapter.write(jsonWriter, object.s());
      }
      jsonWriter.endObject();
    }

    @Override
    public City read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String readName = null;
      String readCityCode = null;
      List<City> readSubCities = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Only the exact short keys match; a long key such as "name" falls to default and is
        // skipped.
        switch (_name) {
          case "n": {
            readName = nameAdapter.read(jsonReader);
            break;
          }
          case "u": {
            readCityCode = cityCodeAdapter.read(jsonReader);
            break;
          }
          case "s": {
            readSubCities = subCitiesAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // readSubCities stays null for a leaf city whose JSON has no "s" or a null "s".
      return new AutoValue_City(
          readName,
          readCityCode,
          readSubCities);
    }
  }

}
