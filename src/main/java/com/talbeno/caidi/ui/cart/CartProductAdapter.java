/*
 * Shows cart products in a RecyclerView, one row per ProductAdapterEntity, and turns taps in a row
 * into callbacks on listeners the owner registers. The entities list is the single source for
 * positions, row count and check state: binding reads it, the checkbox listener and both bind
 * paths write each entity's check flag, and setEntities, updateEntity and clear replace or edit
 * it. updateEntity merges one entity by product id and posts a targeted insert, remove or change
 * notice, passing the entity as a payload for a partial rebind. editMode switches rows between
 * quantity controls and a removal label, and getCheckedOrderInfos and getCheckedProducts read the
 * selection back out.
 */
package com.talbeno.caidi.ui.cart;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.OrderProductInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.checkBox.SmoothCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.CategoryViewHolder> {


    /**
     * Inner, not static, so its listeners can read the adapter's listener fields and entities
     * list. Every listener reads getAdapterPosition again at click time and acts only for
     * positions from 0 to getItemCount() - 1, which skips a row whose position is pending (-1) or
     * already gone.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_min)
        ImageButton mLessButton;
        @BindView(R.id.btn_add)
        ImageButton mAddButton;
        @BindView(R.id.product_img)
        SimpleDraweeView mImage;
        @BindView(R.id.product_name)
        TextView mProductName;
        @BindView(R.id.product_price2)
        TextView mPrice2;
        @BindView(R.id.product_price1)
        TextView mPrice1;
        @BindView(R.id.product_price3)
        TextView mPrice3;
        @BindView(R.id.ed_num)
        TextView mNum;
        @BindView(R.id.scb)
        SmoothCheckBox mCheckBox;
        @BindView(R.id.ll_add)
        LinearLayout mAddLayout;
        @BindView(R.id.ll_xijia)
        LinearLayout mXiaJiaLayout;
        @BindView(R.id.tv_xijia)
        TextView mXiaJiaTV;
        @BindView(R.id.ll_check)
        LinearLayout mCheckLayout;
        @BindView(R.id.ll_fav)
        RelativeLayout mFavLayout;
        @BindView(R.id.iv_fav)
        ImageView mFav;
        @BindView(R.id.property1)
        TextView mProperty1;
        @BindView(R.id.property2)
        TextView mProperty2;
        @BindView(R.id.property3)
        TextView mProperty3;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener setup below, because mLessButton and the other
            // fields are null until then.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            mLessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // The new quantity comes from the text shown in mNum, not from the entity,
                        // and is only proposed to the listener; the adapter does not change the
                        // count itself. For example a shown "1" reports 0, and a shown "0" becomes
                        // -1 and is clamped to 0.
                        int num = TextUtils2.parseInt(mNum.getText().toString());
                        num--;
                        num = num < 0 ? 0 : num;
                        if (quantityChangeListener != null) {
                            quantityChangeListener.onQuantityChange(mLessButton, getAdapterPosition(), num, false);
                        }
                    }


                }
            });
            mAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        int num = TextUtils2.parseInt(mNum.getText().toString());
                        num++;
                        // Example: a shown 999 becomes 1000, so only the toast appears and no
                        // callback is made.
                        if (num > 999) {
                            CaiDiApplication.getInstance().showToast("数量不能大于999");
                        } else {
                            if (quantityChangeListener != null) {
                                quantityChangeListener.onQuantityChange(mAddButton, getAdapterPosition(), num, true);
                            }
                        }
                    }


                }
            });
            mNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (numClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        numClickListener.onNumClick(mNum, getAdapterPosition());
                    }
                }
            });
            mCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // The check state is written into the entity before the listener runs, so
                        // getCheckedOrderInfos and getCheckedProducts already reflect it inside
                        // onItemCheck.
                        entities.get(getAdapterPosition()).setCheck(isChecked);
                        if (checkListener != null) {
                            checkListener.onItemCheck(checkBox, getAdapterPosition(), isChecked);
                        }
                    }

                }
            });
            mXiaJiaTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        removeListener.onRemoveClick(mXiaJiaTV, getAdapterPosition());
                    }
                }
            });

            mCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // A tap anywhere in the check area toggles the same checkbox as a direct
                        // tap.
                        mCheckBox.toggle(true, true);
                    }
                }
            });
            mFavLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        favClickListener.onFavClick(mFav, getAdapterPosition());
                    }
                }
            });


        }
    }


    /**
     * Read only while a row is being bound; setEditMode posts no change notice, so rows already on
     * screen keep their old layout until they are bound again.
     */
    private boolean editMode = false;

    public interface OnNumClickListener {
        void onNumClick(View v, int position);
    }

    private OnNumClickListener numClickListener;

    public interface OnQuantityChangeListener {
        void onQuantityChange(View v, int position, int quantity, boolean add);
    }

    private OnQuantityChangeListener quantityChangeListener;

    public interface OnItemCheckListener {
        void onItemCheck(View v, int position, boolean ischeck);
    }

    private OnItemCheckListener checkListener;

    public interface OnFavClickListener {
        void onFavClick(View v, int position);
    }

    private OnFavClickListener favClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener itemClickListener;

    public interface OnRemoveClickListener {
        void onRemoveClick(View v, int position);
    }

    private OnRemoveClickListener removeListener;


    /**
     * Owned by the adapter and indexed by adapter position; every position guard in the holder
     * compares against its size.
     */
    private List<ProductAdapterEntity> entities = new ArrayList<>();

    @Inject
    public CartProductAdapter() {


    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect it. It posts no change notice itself. A null argument fails in addAll after the
     * old contents were already cleared.
     */
    public void setEntities(List<ProductAdapterEntity> productList) {
        entities.clear();
        entities.addAll(productList);
    }

    public ProductAdapterEntity getEntity(int position) {
        return entities.get(position);
    }

    /**
     * Only saleable products change, so unsaleable rows keep whatever check state binding gave
     * them. A full rebind follows because any number of rows may have changed.
     */
    public void setAllChecked(boolean checked) {
        for (ProductAdapterEntity entity : entities) {
            if (entity.getProduct().saleable()) {
                entity.setCheck(checked);
            }
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    /**
     * Only entities that are both checked and saleable become order lines. The original amount is
     * the total price times the count, e.g. 12.5 with a count of 3 gives 37.5. Prices are
     * converted from BigDecimal to double, and the final, discount, gift and miss fields start at
     * zero or false.
     */
    public List<OrderProductInfo> getCheckedOrderInfos() {
        List<OrderProductInfo> productInfos = new ArrayList<>();
        for (ProductAdapterEntity entity : entities) {
            if (entity.isCheck() && entity.getProduct().saleable()) {
                Product product = entity.getProduct();
                productInfos.add(OrderProductInfo.builder()
                        .setProductId(product.productId())
                        .setProductName(product.productName())
                        .setProductUnit(product.unit())
                        .setCommodityUnit(product.baseUnit())
                        .setSpecification(product.specification())
                        .setProductPrice(product.newTotalPrice().doubleValue())
                        .setCommodityPrice(product.newUnitPrice().doubleValue())
                        .setOriginalTotal((double) entity.getNum())
                        .setOriginalAmount(product.newTotalPrice().doubleValue() * entity.getNum())
                        .setFinalTotal(0d)
                        .setFinalAmount(0d)
                        .setDiscountAmount(0d)
                        .setGift(false)
                        .setMiss(false)
                        .build());
            }
        }
        return productInfos;
    }

    /**
     * Unlike getCheckedOrderInfos, saleability is not checked here, so unsaleable products that
     * binding forced to checked in edit mode are included.
     */
    public List<Product> getCheckedProducts() {
        List<Product> productInfos = new ArrayList<>();
        for (ProductAdapterEntity entity : entities) {
            if (entity.isCheck()) {
                productInfos.add(entity.getProduct());
            }
        }
        return productInfos;
    }

    /**
     * @return 如果有更新，则返回1，否则返回0
     */
    public int updateEntity(ProductAdapterEntity productAdapterEntity, boolean fullyBind, boolean add) {
        int foundIndex = -1;
        boolean remove = false;
        ProductAdapterEntity newEntity = null;
        //查找这个entity是否已经存在
        for (int i = 0; i < entities.size(); i++) {
            ProductAdapterEntity current = entities.get(i);
            if (current.getProduct().productId().equals(productAdapterEntity.getProduct().productId())) {
                foundIndex = i;
                if (productAdapterEntity.getNum() <= 0) {
                    remove = true;
                } else {
                    current.setCheck(productAdapterEntity.isCheck());
                    current.setNum(productAdapterEntity.getNum());
                    current.setProduct(productAdapterEntity.getProduct());
                    current.setCart(productAdapterEntity.isCart());
                    current.setFav(productAdapterEntity.isFav());
                    // The payload is the list's own element, now holding the new values, so a
                    // partial bind reads the same object that later full binds use.
                    newEntity = current;
                }
                break;
            }
        }

        int updated = 0;
        // Insert is tested first, so remove and change are only reached when a match was found.
        if (foundIndex == -1 && add) {
            entities.add(productAdapterEntity);
            // The new entity is always last, so its position is size - 1 after the add.
            notifyItemInserted(entities.size() - 1);
            updated = 1;
        } else if (remove) {
            entities.remove(foundIndex);
            notifyItemRemoved(foundIndex);
            updated = 1;
        } else if (foundIndex != -1) {
            // fullyBind requests a full rebind. Otherwise the entity is sent as a payload, and the
            // payload bind refreshes only the count, the checkbox, the edit-mode layout and the
            // favourite icon, leaving the name, prices, image and properties as they were.
            if (fullyBind) {
                notifyItemChanged(foundIndex);
            } else {
                notifyItemChanged(foundIndex, newEntity);
            }

            updated = 1;
        }
        return updated;
    }

    public void setRemoveListener(OnRemoveClickListener listener) {
        this.removeListener = listener;
    }

    public void setNumClickListener(OnNumClickListener clickListener) {
        this.numClickListener = clickListener;
    }

    public void setQuantityChangeListener(OnQuantityChangeListener listener) {
        this.quantityChangeListener = listener;
    }

    public void setCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    public void setFavClickListener(OnFavClickListener clickListener) {
        this.favClickListener = clickListener;
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Empties the list without a change notice; the caller must refresh the view.
     */
    public void clear() {
        entities.clear();
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_product_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, List<Object> payloads) {
        // Without a payload this falls back to the full bind.
        if (CheckUtils.isListEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            // Expects the first payload to be the ProductAdapterEntity sent by updateEntity; any
            // later payloads for the same row are ignored.
            ProductAdapterEntity productAdapterEntity = (ProductAdapterEntity) payloads.get(0);
            Product product = productAdapterEntity.getProduct();
            holder.mNum.setText(String.valueOf(productAdapterEntity.getNum()));
            // A count of 0 hides both the minus button and the count, while INVISIBLE keeps their
            // space so the plus button does not move.
            if (productAdapterEntity.getNum() == 0) {
                holder.mLessButton.setVisibility(View.INVISIBLE);
                holder.mNum.setVisibility(View.INVISIBLE);
            } else {
                holder.mLessButton.setVisibility(View.VISIBLE);
                holder.mNum.setVisibility(View.VISIBLE);
            }
            if (editMode) {
                holder.mFav.setVisibility(View.GONE);
                holder.mCheckBox.setVisibility(View.VISIBLE);
                if (product.saleable()) {
                    // The checkbox is only touched when it disagrees with the entity.
                    if (holder.mCheckBox.isChecked() != productAdapterEntity.isCheck()) {
                        holder.mCheckBox.setChecked(productAdapterEntity.isCheck(), true, false);
                    }
                } else {
                    //不能购买不能编辑
                    holder.mCheckBox.setChecked(true, true, false);
                    // In edit mode an unsaleable product is marked checked in both the view and
                    // the entity, so getCheckedProducts returns it.
                    productAdapterEntity.setCheck(true);
                }
                holder.mAddLayout.setVisibility(View.GONE);
                holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
                holder.mXiaJiaTV.setText("移除商品");
            } else {
                holder.mFav.setVisibility(View.VISIBLE);
                if (product.saleable()) {
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                    if (holder.mCheckBox.isChecked() != productAdapterEntity.isCheck()) {
                        holder.mCheckBox.setChecked(productAdapterEntity.isCheck(), true, false);
                    }
                    holder.mAddLayout.setVisibility(View.VISIBLE);
                    holder.mXiaJiaLayout.setVisibility(View.GONE);

                } else {
                    holder.mCheckBox.setVisibility(View.GONE);
                    holder.mCheckBox.setChecked(false, true, false);
                    // Outside edit mode an unsaleable product is forced unchecked in the entity as
                    // well, so a check made earlier in edit mode does not stay in place.
                    productAdapterEntity.setCheck(false);

                    holder.mAddLayout.setVisibility(View.GONE);
                    holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
                    holder.mXiaJiaTV.setText("商品已下架");
                }
            }

            if (productAdapterEntity.isFav()) {
                holder.mFav.setBackgroundResource(R.mipmap.content_collect);
            } else {
                holder.mFav.setBackgroundResource(R.mipmap.content_collect_no);
            }

        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Full bind: sets every view of the row, so a recycled holder shows nothing from its
        // previous product.
        ProductAdapterEntity productAdapterEntity = entities.get(position);
        Product product = productAdapterEntity.getProduct();
        String productName = product.productName();
        // The specification is appended unless it is empty or the literal text "null" in any case,
        // e.g. name "Apple" with specification "5kg" shows "Apple(5kg)".
        if (!CheckUtils.isEmpty(product.specification()) && !"null".equalsIgnoreCase(product.specification().trim())) {
            productName += "(" + product.specification() + ")";
        }
        holder.mProductName.setText(productName);


        // A unit price above zero is shown per base unit; zero or a negative price shows a fixed
        // label instead.
        if (product.newUnitPrice().compareTo(BigDecimal.ZERO) > 0) {
            holder.mPrice1.setText(TextUtils2.formatDecimal(product.newUnitPrice()) + "元/" + product.baseUnit());

        } else {
            holder.mPrice1.setText("组合商品");
        }
        // compareTo ignores BigDecimal scale, so 2.0 and 2.00 count as equal and hide the old
        // price.
        if(product.oldTotalPrice().compareTo(product.newTotalPrice()) != 0){
            holder.mPrice3.setVisibility(View.VISIBLE);
            holder.mPrice3.setText("¥");
            holder.mPrice3.append(TextUtils2.formatDecimal(product.oldTotalPrice()));
            CharSequence unit = "/" + product.unit();
            SpannableString spUnit = new SpannableString(unit);
            // The unit suffix is drawn at 0.7 times the size of the price text.
            spUnit.setSpan(new RelativeSizeSpan(0.7f), 0, spUnit.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice3.append(spUnit);
            // The whole text is rewrapped so the strikethrough and italic cover both the amount
            // and the unit suffix.
            Spannable spannable = new SpannableString(holder.mPrice3.getText());
            spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice3.setText(spannable);

        }else{
            holder.mPrice3.setVisibility(View.GONE);
            // The old price text is also cleared, so a hidden view keeps no spans from an earlier
            // row.
            holder.mPrice3.setText("");
        }
        holder.mPrice2.setText("¥");
        holder.mPrice2.append(TextUtils2.formatDecimal(product.newTotalPrice()));
        CharSequence unit2 = "/" + product.unit();
        SpannableString spUnit2 = new SpannableString(unit2);
        // Only the "/unit" suffix gets this colour and the smaller size; the amount keeps the
        // view's own style.
        spUnit2.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color
                .my_info_text_black)), 0, spUnit2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spUnit2.setSpan(new RelativeSizeSpan(0.7f), 0, spUnit2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mPrice2.append(spUnit2);
        // The product's picture URL is turned into a full address by the application object before
        // it is given to the image view.
        holder.mImage.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(product.pictureUrl())));
        holder.mNum.setText(String.valueOf(productAdapterEntity.getNum()));
        if (productAdapterEntity.getNum() == 0) {
            holder.mLessButton.setVisibility(View.INVISIBLE);
            holder.mNum.setVisibility(View.INVISIBLE);
        } else {
            holder.mLessButton.setVisibility(View.VISIBLE);
            holder.mNum.setVisibility(View.VISIBLE);
        }

        // Same layout rules as the payload bind, but the checkbox is set with the two-argument
        // setChecked.
        if (editMode) {
            holder.mFav.setVisibility(View.GONE);
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (product.saleable()) {
                if (holder.mCheckBox.isChecked() != productAdapterEntity.isCheck()) {
                    holder.mCheckBox.setChecked(productAdapterEntity.isCheck(), false);
                }
            } else {
                //不能购买不能编辑
                holder.mCheckBox.setChecked(true, false);
                productAdapterEntity.setCheck(true);
            }
            holder.mAddLayout.setVisibility(View.GONE);
            holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
            holder.mXiaJiaTV.setText("移除商品");
        } else {
            holder.mFav.setVisibility(View.VISIBLE);
            if (product.saleable()) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                if (holder.mCheckBox.isChecked() != productAdapterEntity.isCheck()) {
                    holder.mCheckBox.setChecked(productAdapterEntity.isCheck(), false);
                }
                holder.mAddLayout.setVisibility(View.VISIBLE);
                holder.mXiaJiaLayout.setVisibility(View.GONE);

            } else {
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mCheckBox.setChecked(false, false);
                productAdapterEntity.setCheck(false);

                holder.mAddLayout.setVisibility(View.GONE);
                holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
                holder.mXiaJiaTV.setText("商品已下架");
            }
        }
        if (productAdapterEntity.isFav()) {
            holder.mFav.setBackgroundResource(R.mipmap.content_collect);
        } else {
            holder.mFav.setBackgroundResource(R.mipmap.content_collect_no);
        }
        // Each property is shown only when non-empty and is cleared otherwise, so a recycled row
        // does not keep text from another product.
        if (CheckUtils.isNotEmpty(product.property1())) {
            holder.mProperty1.setVisibility(View.VISIBLE);
            holder.mProperty1.setText(product.property1());
        } else {
            holder.mProperty1.setVisibility(View.GONE);
            holder.mProperty1.setText("");
        }

        if (CheckUtils.isNotEmpty(product.property2())) {
            holder.mProperty2.setVisibility(View.VISIBLE);
            holder.mProperty2.setText(product.property2());
        } else {
            holder.mProperty2.setVisibility(View.GONE);
            holder.mProperty2.setText("");
        }

        if (CheckUtils.isNotEmpty(product.property3())) {
            holder.mProperty3.setVisibility(View.VISIBLE);
            holder.mProperty3.setText(product.property3());
        } else {
            holder.mProperty3.setVisibility(View.GONE);
            holder.mProperty3.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // This size is the upper bound in every click guard of CategoryViewHolder.
        return entities.size();
    }
}
