/*
 * Moves a User record between Android Parcels. writeToParcel writes customerId first and then each
 * remaining property behind an int flag. CREATOR.createFromParcel reads the same sequence and
 * passes the values to the constructor, which forwards them to $AutoValue_User. Reader and writer
 * must keep the same field order and flag convention, or every later value is read from the wrong
 * position.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

final class AutoValue_User extends $AutoValue_User {

    AutoValue_User(
        final Long customerId,
        final String customerName,
        final String logoUrl,
        final Contact contact,
        final Location location,
        final String shippingAddress,
        final Boolean enable,
        final Long franchiseeId,
        final String password,
        final BigDecimal balance,
        final Long points,
        final String servicePhone) {
        super(
            customerId,
            customerName,
            logoUrl,
            contact,
            location,
            shippingAddress,
            enable,
            franchiseeId,
            password,
            balance,
            points,
            servicePhone);
    }

    // Each optional value is preceded by a flag: 0 means a value follows, 1 means null.
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // customerId has no flag and writeLong unboxes it, so it must be non-null when writing.
        dest.writeLong(customerId());
        if (customerName() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(customerName());
        }
        if (logoUrl() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(logoUrl());
        }
        if (contact() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // writeParcelable stores the nested object's class name, so readParcelable can find
            // that type's CREATOR through the class loader passed on the read side.
            dest.writeParcelable(contact(), 0);
        }
        if (location() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeParcelable(location(), 0);
        }
        if (shippingAddress() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(shippingAddress());
        }
        if (enable() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // The Boolean is stored as an int, 1 for true and 0 for false. For enable = true the
            // parcel holds 0 (present) then 1, and the reader turns that back into true.
            dest.writeInt(enable() ? 1 : 0);
        }
        if (franchiseeId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(franchiseeId());
        }
        if (password() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(password());
        }
        if (balance() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // BigDecimal goes through Java serialization, which keeps its exact digits and scale
            // instead of passing through a double.
            dest.writeSerializable(balance());
        }
        if (points() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(points());
        }
        if (servicePhone() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(servicePhone());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_User> CREATOR
        = new Parcelable.Creator<AutoValue_User>() {
        @Override
        public AutoValue_User createFromParcel(final Parcel in) {
            // Arguments are evaluated left to right, so each flag readInt is followed directly by
            // the read of its value. For enable, the inner readInt() == 1 maps the stored int back
            // to a Boolean, and any nonzero flag gives null.
            return new AutoValue_User(
                in.readLong(),
                (in.readInt() == 0) ? in.readString() : null,
                (in.readInt() == 0) ? in.readString() : null,
                (in.readInt() == 0) ? (Contact) in.readParcelable(Contact.class.getClassLoader()) : null,
                (in.readInt() == 0) ? (Location) in.readParcelable(Location.class.getClassLoader()) : null,
                (in.readInt() == 0) ? in.readString() : null,
                (in.readInt() == 0) ? (in.readInt() == 1) : null,
                (in.readInt() == 0) ? in.readLong() : null,
                (in.readInt() == 0) ? in.readString() : null,
                (in.readInt() == 0) ? (BigDecimal) in.readSerializable() : null,
                (in.readInt() == 0) ? in.readLong() : null,
                (in.readInt() == 0) ? in.readString() : null
            );
        }

        @Override
        public AutoValue_User[] newArray(final int size) {
            // Parcelable.Creator requires this so that arrays of this type can be created when
            // unparcelling.
            return new AutoValue_User[size];
        }
    };
}
