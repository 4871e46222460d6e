/*
 * Holds a contact name and two phone numbers, all optional. It can be made directly with create,
 * through builder(), or from JSON via typeAdapter, and User parcels it as a nested Parcelable.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class Contact implements Parcelable {

    public static Contact create(
        final String contactName,
        final String phoneNum1,
        final String phoneNum2) {
        // create skips the builder and passes the three values straight to AutoValue_Contact.
        // Because every property is @Nullable, any of them may be null.
        return new AutoValue_Contact(contactName, phoneNum1, phoneNum2);
    }

    public static TypeAdapter<Contact> typeAdapter(final Gson gson) {
        return new AutoValue_Contact.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new AutoValue_Contact.Builder();
    }

    @Nullable
    public abstract String contactName();

    @Nullable
    public abstract String phoneNum1();

    @Nullable
    public abstract String phoneNum2();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setContactName(final String contactName);

        public abstract Builder setPhoneNum1(final String phoneNum1);

        public abstract Builder setPhoneNum2(final String phoneNum2);

        public abstract Contact build();
    }
}
