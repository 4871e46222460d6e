/*
 * Sends a message's id, title, content and creation time through an Android Parcel and rebuilds it
 * with CREATOR in the same order. No field has a presence marker. The id goes as a raw long and
 * the three strings go through writeString.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Message extends $AutoValue_Message {

    AutoValue_Message(
            Long id,
            String title,
            String content,
            String createDatetime) {
        super(id, title, content, createDatetime);
    }

    public static final Parcelable.Creator<AutoValue_Message> CREATOR
            = new Parcelable.Creator<AutoValue_Message>() {
        @Override
        public AutoValue_Message createFromParcel(Parcel in) {
            return new AutoValue_Message(
                    in.readLong(),
                    in.readString(),
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public AutoValue_Message[] newArray(int size) {
            return new AutoValue_Message[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so id() is unboxed here and must not be null.
        // createFromParcel boxes it back into a Long.
        dest.writeLong(id());
        dest.writeString(title());
        dest.writeString(content());
        dest.writeString(createDatetime());
    }
}
