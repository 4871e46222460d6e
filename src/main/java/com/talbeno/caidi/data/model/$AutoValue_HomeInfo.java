/*
 * Converts HomeInfo values, which hold three lists (banners, products and partitions), to and from
 * JSON objects with Gson streaming. GsonTypeAdapter obtains a list adapter for each element type,
 * so how each element is encoded is left to the adapters that Gson provides for BannerInfo,
 * ProductAdapterEntity and PartitionInfo. write omits null lists, and read fills locals in any key
 * order before calling the AutoValue_HomeInfo constructor.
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

abstract class $AutoValue_HomeInfo extends $$AutoValue_HomeInfo {

  $AutoValue_HomeInfo(
      final List<BannerInfo> bannerInfos,
      final List<ProductAdapterEntity> products,
      final List<PartitionInfo> partitionInfos) {
    super(bannerInfos, products, partitionInfos);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<HomeInfo> {
    private final TypeAdapter<List<BannerInfo>> bannerInfosAdapter;

    private final TypeAdapter<List<ProductAdapterEntity>> productsAdapter;

    private final TypeAdapter<List<PartitionInfo>> partitionInfosAdapter;

    public GsonTypeAdapter(final Gson gson) {
      // Each list needs its own TypeToken so that Gson knows the element type; the three lists do
      // not share an adapter.
      this.bannerInfosAdapter = gson.getAdapter(new TypeToken<List<BannerInfo>>() {});
      this.productsAdapter = gson.getAdapter(new TypeToken<List<ProductAdapterEntity>>() {});
      this.partitionInfosAdapter = gson.getAdapter(new TypeToken<List<PartitionInfo>>() {});
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final HomeInfo object) throws IOException {
      // A null list is left out of the output, but an empty list is written as [] because only
      // null is checked.
      out.beginObject();
      if (object.bannerInfos() != null) {
        out.name("bannerInfos");
        this.bannerInfosAdapter.write(out, object.bannerInfos());
      }
      if (object.products() != null) {
        out.name("products");
        this.productsAdapter.write(out, object.products());
      }
      if (object.partitionInfos() != null) {
        out.name("partitionInfos");
        this.partitionInfosAdapter.write(out, object.partitionInfos());
      }
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public HomeInfo read(final JsonReader in) throws IOException {
      // Missing keys leave the matching list null, not empty, so readers of the result must allow
      // for null.
      List<BannerInfo> bannerInfos = null;
      List<ProductAdapterEntity> products = null;
      List<PartitionInfo> partitionInfos = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is skipped here, so the element adapters are only ever given a real array or
        // other non-null value.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        // Example: {"products":[],"bannerInfos":null} gives bannerInfos null, products as an empty
        // list and partitionInfos null.
        switch (_name) {
          case "bannerInfos":
          {
            bannerInfos = this.bannerInfosAdapter.read(in);
            break;
          }
          case "products":
          {
            products = this.productsAdapter.read(in);
            break;
          }
          case "partitionInfos":
          {
            partitionInfos = this.partitionInfosAdapter.read(in);
            break;
          }
          default:
          {
            // Unknown keys are skipped with their whole value, so added server fields leave
            // parsing unaffected.
            in.skipValue();
          }
        }
      }
      in.endObject();
      return new AutoValue_HomeInfo(
          bannerInfos,
          products,
          partitionInfos);
    }
  }
}
