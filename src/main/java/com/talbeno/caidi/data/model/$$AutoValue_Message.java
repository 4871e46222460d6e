/*
 * Represents an immutable message record with an id, title, content and creation time, all
 * required and none allowed to be null. The constructor throws on the first null it meets. The
 * nested Builder lets values be set in any order and reports every missing one at once from
 * build(). equals and hashCode cover all four fields, so messages can serve as map keys or be
 * deduplicated in sets.
 */
package com.talbeno.caidi.data.model;

abstract class $$AutoValue_Message extends Message {

    /**
     * Held as a boxed Long. The builder's null check is what detects an id that was never set, and
     * an id set to 0 passes that check.
     */
    private final Long id;
    private final String title;
    private final String content;
    /**
     * Kept as the text it was given. Nothing here parses or checks its format, so the same instant
     * written two different ways compares unequal.
     */
    private final String createDatetime;

    $$AutoValue_Message(
            Long id,
            String title,
            String content,
            String createDatetime) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (content == null) {
            throw new NullPointerException("Null content");
        }
        this.content = content;
        if (createDatetime == null) {
            throw new NullPointerException("Null createDatetime");
        }
        this.createDatetime = createDatetime;
    }

    @Override
    public Long id() {
        return id;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String createDatetime() {
        return createDatetime;
    }

    @Override
    public String toString() {
        return "Message{"
                + "id=" + id + ", "
                + "title=" + title + ", "
                + "content=" + content + ", "
                + "createDatetime=" + createDatetime
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Message) {
            Message that = (Message) o;
            // The id comparison uses Long.equals, which compares values rather than object
            // identity, so two separately created Long objects holding 42 still match.
            return (this.id.equals(that.id()))
                    && (this.title.equals(that.title()))
                    && (this.content.equals(that.content()))
                    && (this.createDatetime.equals(that.createDatetime()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For the first step, h becomes 1000003 and is then XORed with the id's hash. A Long's
        // hash for a small non-negative value is the value itself, so an id of 5 gives 1000003 ^ 5
        // = 1000006.
        int h = 1;
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= this.content.hashCode();
        h *= 1000003;
        h ^= this.createDatetime.hashCode();
        return h;
    }

    static final class Builder extends Message.Builder {
        private Long id;
        private String title;
        private String content;
        private String createDatetime;
        Builder() {
        }
        Builder(Message source) {
            this.id = source.id();
            this.title = source.title();
            this.content = source.content();
            this.createDatetime = source.createDatetime();
        }
        @Override
        public Message.Builder setId(Long id) {
            this.id = id;
            return this;
        }
        @Override
        public Message.Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        @Override
        public Message.Builder setContent(String content) {
            this.content = content;
            return this;
        }
        @Override
        public Message.Builder setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
            return this;
        }
        @Override
        public Message build() {
            // Checks all four fields; for example, a builder with only the id set throws "Missing
            // required properties: title content createDatetime".
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.title == null) {
                missing += " title";
            }
            if (this.content == null) {
                missing += " content";
            }
            if (this.createDatetime == null) {
                missing += " createDatetime";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Message(
                    this.id,
                    this.title,
                    this.content,
                    this.createDatetime);
        }
    }

}
