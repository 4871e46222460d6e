package com.talbeno.caidi.data.model;

import com.google.gson.a.a_2;
import com.google.gson.e;
import com.google.gson.q;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.b;

import java.io.IOException;
import java.util.List;

/**
 * Forwards a category's values to the superclass. The children list holds elements of this same
 * type, so nesting can repeat.
 */
abstract class $AutoValue_ProductCategory extends $$AutoValue_ProductCategory {
  $AutoValue_ProductCategory(
      final Long categoryId,
      final String categoryName,
      final String pictureUrl,
      final List<ProductCategory> children) {
    super(categoryId, categoryName, pictureUrl, children);
  }

  public static final class GsonTypeAdapter extends q<ProductCategory> {
    private final q<Long> categoryIdAdapter;

    private final q<String> categoryNameAdapter;

    private final q<String> pictureUrlAdapter;

    private final q<List<ProductCategory>> childrenAdapter;

    public GsonTypeAdapter(e gson) {
      this.categoryIdAdapter = gson.a(Long.class);
      this.categoryNameAdapter = gson.a(String.class);
      this.pictureUrlAdapter = gson.a(String.class);
      // The anonymous subclass keeps ProductCategory as the element type of the list, which a
      // class literal cannot express.
      this.childrenAdapter = gson.a(new a_2<List<ProductCategory>>() {
      });;
    }

    /**
     * categoryId and categoryName are always written, even when null. pictureUrl and children are
     * left out when null.
     */
    @Override
    public void write(b jsonWriter, ProductCategory object) throws IOException {
      jsonWriter.d();
      jsonWriter.a("categoryId");
      categoryIdAdapter.write(jsonWriter, object.categoryId());
      jsonWriter.a("categoryName");
      categoryNameAdapter.write(jsonWriter, object.categoryName());
      if (object.pictureUrl() != null) {
        jsonWriter.a("pictureUrl");
        pictureUrlAdapter.write(jsonWriter, object.pictureUrl());
      }
      if (object.children() != null) {
        jsonWriter.a("children");
        childrenAdapter.write(jsonWriter, object.children());
      }
      jsonWriter.e();
    }

    @Override
    public ProductCategory read(com.google.gson.stream.a_2 jsonReader) throws IOException {
      jsonReader.c();
      Long categoryIdValue = null;
      String categoryNameValue = null;
      String pictureUrlValue = null;
      List<ProductCategory> childrenValue = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // An explicit null is skipped, so it reads the same as a missing key. It never overwrites
        // a value read earlier for the same key.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.n();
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
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_ProductCategory(categoryIdValue, categoryNameValue, pictureUrlValue, childrenValue);
    }
  }
}
