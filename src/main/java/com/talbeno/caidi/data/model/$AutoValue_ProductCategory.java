/*
 * Holds a category's id, name, picture URL and list of child categories, forwarding them to
 * $$AutoValue_ProductCategory. It also supplies a Gson TypeAdapter that writes a ProductCategory
 * as a JSON object and reads one back. Because children is a list of the same type, reading and
 * writing go through the list adapter again at each nesting level.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

abstract class $AutoValue_ProductCategory extends $$AutoValue_ProductCategory {
  $AutoValue_ProductCategory(
      final Long categoryId,
      final String categoryName,
      final String pictureUrl,
      final List<ProductCategory> children) {
    super(categoryId, categoryName, pictureUrl, children);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ProductCategory> {
    private final TypeAdapter<Long> categoryIdAdapter;

    private final TypeAdapter<String> categoryNameAdapter;

    private final TypeAdapter<String> pictureUrlAdapter;

    private final TypeAdapter<List<ProductCategory>> childrenAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.categoryIdAdapter = gson.getAdapter(Long.class);
      this.categoryNameAdapter = gson.getAdapter(String.class);
      this.pictureUrlAdapter = gson.getAdapter(String.class);
      // With ProductCategory as the element type, each child goes back through Gson's adapter for
      // ProductCategory, so a nested tree is processed one level per recursion.
      this.childrenAdapter = gson.getAdapter(new TypeToken<List<ProductCategory>>() {
      });;
    }

    @Override
    public void write(JsonWriter jsonWriter, ProductCategory object) throws IOException {
      jsonWriter.beginObject();
      // categoryId and categoryName are always handed to their delegates. pictureUrl and children
      // are omitted when null, so a leaf category can be written without a children key.
      jsonWriter.name("categoryId");
      categoryIdAdapter.write(jsonWriter, object.categoryId());
      jsonWriter.name("categoryName");
      categoryNameAdapter.write(jsonWriter, object.categoryName());
      if (object.pictureUrl() != null) {
        jsonWriter.name("pictureUrl");
        pictureUrlAdapter.write(jsonWriter, object.pictureUrl());
      }
      if (object.children() != null) {
        jsonWriter.name("children");
        childrenAdapter.write(jsonWriter, object.children());
      }
      jsonWriter.endObject();
    }

    @Override
    public ProductCategory read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Long categoryIdValue = null;
      String categoryNameValue = null;
      String pictureUrlValue = null;
      List<ProductCategory> childrenValue = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // JSON nulls are skipped, so {"children":null} and a missing children key both leave
        // children null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "categoryId": {
            categoryIdValue = categoryIdAdapter.read(jsonReader);
            break;
          }
          case "categoryName": {
            categoryNameValue = categoryNameAdapter.read(jsonReader);
            break;
          }
          case "pictureUrl": {
            pictureUrlValue = pictureUrlAdapter.read(jsonReader);
            break;
          }
          case "children": {
            childrenValue = childrenAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // children is kept exactly as the list adapter produced it, so an empty JSON array gives an
      // empty list, while an absent or null key gives null.
      return new AutoValue_ProductCategory(categoryIdValue, categoryNameValue, pictureUrlValue, childrenValue);
    }
  }
}
