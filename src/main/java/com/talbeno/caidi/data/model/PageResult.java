/*
 * A mutable page holder that Gson fills through its fields and that travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must list the fields in the
 * same order.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of a paged server list (product.search, order.list, wallet.trade.records). Gson reads
 * it by its field names: start (0-based offset), length (page size), recordsTotal (all matches) and
 * data (the rows of this page).
 */
public class PageResult<T> implements Parcelable {

    private int start;

    private int length;

    private int recordsTotal;

    private List<T> data;

    public PageResult() {
    }

    @SuppressWarnings("unchecked")
    protected PageResult(Parcel in) {
        start = in.readInt();
        length = in.readInt();
        recordsTotal = in.readInt();
        // The rows are read with PageResult's class loader, so each row must be a type the Parcel
        // can write by value, such as a String, Parcelable or Serializable, and that this loader
        // can resolve.
        data = in.readInt() == 0 ? in.readArrayList(PageResult.class.getClassLoader()) : null;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(length);
        dest.writeInt(recordsTotal);
        // A null list is written as flag 1 with nothing after it. An empty list still takes flag 0
        // and comes back as an empty list.
        if (data == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeList(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageResult> CREATOR = new Creator<PageResult>() {
        @Override
        public PageResult createFromParcel(Parcel in) {
            return new PageResult(in);
        }

        @Override
        public PageResult[] newArray(int size) {
            return new PageResult[size];
        }
    };
}
