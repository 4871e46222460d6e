/*
 * Converts Message values (a Long id, a title, content and a creation datetime string) to and from
 * JSON objects with Gson streaming. write emits all four properties without null checks. read
 * gathers them in any key order and builds an AutoValue_Message.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_Message extends $$AutoValue_Message {

  $AutoValue_Message(
      final Long id,
      final String title,
      final String content,
      final String createDatetime) {
    super(id, title, content, createDatetime);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Message> {
    private final TypeAdapter<Long> idAdapter;

    private final TypeAdapter<String> titleAdapter;

    private final TypeAdapter<String> contentAdapter;

    private final TypeAdapter<String> createDatetimeAdapter;

    public GsonTypeAdapter(final Gson gson) {
      // The id uses Gson's Long adapter, so it is read from a JSON number or numeric string and
      // written as a number. The datetime, by contrast, stays plain text.
      this.idAdapter = gson.getAdapter(Long.class);
      this.titleAdapter = gson.getAdapter(String.class);
      this.contentAdapter = gson.getAdapter(String.class);
      this.createDatetimeAdapter = gson.getAdapter(String.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(final JsonWriter out, final Message object) throws IOException {
      // All four names are always written, and a null value is handed to its adapter rather than
      // being left out as in the optional-property models.
      out.beginObject();
      out.name("id");
      this.idAdapter.write(out, object.id());
      out.name("title");
      this.titleAdapter.write(out, object.title());
      out.name("content");
      this.contentAdapter.write(out, object.content());
      out.name("createDatetime");
      this.createDatetimeAdapter.write(out, object.createDatetime());
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Message read(final JsonReader in) throws IOException {
      // The id is boxed, so a missing or null "id" gives a null Long and not zero.
      Long id = null;
      String title = null;
      String content = null;
      String createDatetime = null;
      in.beginObject();
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is skipped before reaching any adapter, leaving the local as null.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        // Example: {"content":"c","id":7} gives id 7, content "c", and title and createDatetime
        // null.
        switch (_name) {
          case "id":
          {
            id = this.idAdapter.read(in);
            break;
          }
          case "title":
          {
            title = this.titleAdapter.read(in);
            break;
          }
          case "content":
          {
            content = this.contentAdapter.read(in);
            break;
          }
          case "createDatetime":
          {
            createDatetime = this.createDatetimeAdapter.read(in);
            break;
          }
          default:
          {
            // Unrecognised keys are skipped with their whole value.
            in.skipValue();
          }
        }
      }
      in.endObject();
      return new AutoValue_Message(
          id,
          title,
          content,
          createDatetime);
    }
  }
}
