/*
 * Mutable wrapper that pairs a Product with a checked flag, a count, and favourite and cart flags,
 * and writes all five to a Parcel by hand. writeToParcel and the Parcel constructor must write and
 * read the same fields in the same order, or values land in the wrong fields.
 */
package com.talbeno.caidi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductAdapterEntity implements Parcelable{
    private Product product;
    /**
     * These defaults also apply to the no-argument constructor, which leaves product null.
     */
    private Boolean isCheck = false;
    private Integer num = 0;
    private Boolean isFav = false;
    private Boolean isCart = false;

    public ProductAdapterEntity() {

    }

    public ProductAdapterEntity(Product product) {
        this.product = product;
        this.isCheck = false;
        this.num = 0;
        this.isFav = false;
        this.isCart = false;
    }

    public ProductAdapterEntity(Product product, boolean isCheck, int num, boolean isFav, boolean isCart) {
        this.product = product;
        this.isCheck = isCheck;
        this.num = num;
        this.isFav = isFav;
        this.isCart = isCart;
    }

    protected ProductAdapterEntity(Parcel in) {
        // The first int is a presence flag where 0 means a Product follows and 1 means none; the
        // four ints after it are isCheck, isFav, isCart and num, in that order.
        product = in.readInt() == 0 ? (Product) in.readParcelable(Product.class.getClassLoader()) : null;
        isCheck = in.readInt() == 1;
        isFav = in.readInt() == 1;
        isCart = in.readInt() == 1;
        num = in.readInt();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Boolean isCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Boolean isFav() {
        return isFav;
    }

    public void setFav(Boolean fav) {
        isFav = fav;
    }

    public Boolean isCart() {
        return isCart;
    }

    public void setCart(Boolean cart) {
        this.isCart = cart;
    }

    /**
     * Android's Parcel machinery uses CREATOR to rebuild instances, delegating to the Parcel
     * constructor above.
     */
    public static final Creator<ProductAdapterEntity> CREATOR = new Creator<ProductAdapterEntity>() {
        @Override
        public ProductAdapterEntity createFromParcel(Parcel in) {
            return new ProductAdapterEntity(in);
        }

        @Override
        public ProductAdapterEntity[] newArray(int size) {
            return new ProductAdapterEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Example: a present product, checked, not favourite, in cart, count 3, writes 0, the
        // product, then 1, 0, 1, 3.
        if (getProduct() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeParcelable(getProduct(), 0);
        }
        parcel.writeInt(isCheck() ? 1 : 0);
        parcel.writeInt(isFav() ? 1 : 0);
        parcel.writeInt(isCart() ? 1 : 0);
        parcel.writeInt(getNum());
    }
}
