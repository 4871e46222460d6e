/*
 * Shows favourite products as RecyclerView rows and turns taps on a row into listener callbacks.
 * setEntities replaces the list held in entities, and updateEntity merges one entry at a time,
 * choosing an insert, remove, full change or payload change notification. bindViewHolder draws a
 * whole row. bindPayload redraws only the count, the sale state and the favourite icon, using the
 * entry sent as payload. Each CategoryViewHolder forwards clicks on the row, the count, the plus
 * and minus buttons and the favourite area to the adapter's listeners, but only for a position
 * inside the current list.
 */
package com.talbeno.caidi.ui.fav;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavProductAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnNumClickListener {
        void onNumClick(View view, int position);
    }

    public interface OnFavClickListener {
        void onFavClick(View view, int position);
    }

    /**
     * num is the proposed new quantity and add is true for the plus button, false for the minus
     * button; the adapter itself changes neither the entry nor the shown count.
     */
    public interface OnQuantityChangeListener {
        void onQuantityChange(View view, int position, int num, boolean add);
    }

    /**
     * Owned by the adapter: setEntities copies into this list instead of keeping the caller's
     * list, and getItemCount, getEntity and both bind paths index into it.
     */
    private List<ProductAdapterEntity> entities;
    private OnItemClickListener itemClickListener;
    private OnNumClickListener numClickListener;
    private OnQuantityChangeListener quantityChangeListener;
    private OnFavClickListener favClickListener;

    @Inject
    public FavProductAdapter() {
        entities = new ArrayList<>();
    }

    /**
     * Sends no change notification, so the caller has to notify the RecyclerView itself
     * afterwards. A null argument throws from addAll after the old entries are already cleared.
     */
    public void setEntities(List<ProductAdapterEntity> productAdapterEntities) {
        entities.clear();
        entities.addAll(productAdapterEntities);
    }

    /**
     * Merges one entry by product id. The first match takes every field of the incoming entry. It
     * is removed if it is no longer a favourite. Otherwise it is rebound in full when fullRefresh
     * is true, or with a payload when fullRefresh is false. With no match, the entry is appended at
     * the end.
     */
    public void updateEntity(ProductAdapterEntity entity, boolean fullRefresh) {
        boolean delete = false;
        int index = -1;
        ProductAdapterEntity found = null;

        // Linear search by productId using equals; only the first match is updated, so a later
        // entry with the same id is left as it is.
        for (int i=0; i<entities.size(); i++) {
            ProductAdapterEntity temp = entities.get(i);
            if (temp.getProduct().productId().equals(entity.getProduct().productId())) {
                temp.setCheck(entity.isCheck());
                temp.setNum(entity.getNum());
                temp.setProduct(entity.getProduct());
                temp.setCart(entity.isCart());
                temp.setFav(entity.isFav());

                // An entry that is no longer a favourite leaves the list
                if (!temp.isFav()) {
                    delete = true;
                }

                found = temp;
                index = i;
                break;
            }
        }

        // Example: with three entries and no match, the new entry goes in at index 3 and
        // notifyItemInserted(3) is sent, whatever its fav flag is.
        if (index == -1) {
            entities.add(entity);
            notifyItemInserted(entities.size() - 1);
        } else {
            if (delete) {
                // The entry is removed before notifying so that getItemCount already reflects the
                // removal when RecyclerView reacts to notifyItemRemoved.
                entities.remove(index);
                notifyItemRemoved(index);
            } else {
                if (fullRefresh) {
                    notifyItemChanged(index);
                } else {
                    // Partial rebind with the updated entry as payload
                    notifyItemChanged(index, found);
                }
            }
        }
    }

    public ProductAdapterEntity getEntity(int position){
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return entities.get(position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setNumClickListener(OnNumClickListener onNumClickListener) {
        this.numClickListener = onNumClickListener;
    }

    public void setQuantityChangeListener(OnQuantityChangeListener onQuantityChangeListener) {
        this.quantityChangeListener = onQuantityChangeListener;
    }

    public void setFavClickListener(OnFavClickListener onFavClickListener) {
        this.favClickListener = onFavClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row uses product_item. Passing the parent with
        // attachToRoot false gives the row its RecyclerView layout params without adding it to the
        // parent here.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryViewHolder) holder, position);
    }

    /**
     * RecyclerView calls this overload for every bind, so all binds pass through bindPayload,
     * which falls back to the full bind when the payload list is empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPayload((CategoryViewHolder) holder, position, payloads);
    }

    /**
     * Only payloads.get(0) is read, and it must be a ProductAdapterEntity, as updateEntity sends
     * it; any other payload type throws ClassCastException at the cast.
     */
    public void bindPayload(CategoryViewHolder holder, int position, List<Object> payloads) {
        if (CheckUtils.isEmptyList(payloads)) {
            bindViewHolder(holder, position);
        } else {
            ProductAdapterEntity productAdapterEntity = (ProductAdapterEntity) payloads.get(0);
            Product product = productAdapterEntity.getProduct();

            holder.mNum.setText(String.valueOf(productAdapterEntity.getNum()));

            // A zero count hides the minus button and the number with INVISIBLE rather than GONE,
            // so they keep their space and the row layout does not shift.
            if (productAdapterEntity.getNum().intValue() == 0) {
                holder.mLessButton.setVisibility(View.INVISIBLE);
                holder.mNum.setVisibility(View.INVISIBLE);
            } else {
                holder.mLessButton.setVisibility(View.VISIBLE);
                holder.mNum.setVisibility(View.VISIBLE);
            }

            // Exactly one of the two blocks is visible: the quantity controls for saleable
            // products, mXiaJiaLayout otherwise.
            if (product.saleable()) {
                holder.mAddLayout.setVisibility(View.VISIBLE);
                holder.mXiaJiaLayout.setVisibility(View.GONE);
            } else {
                holder.mAddLayout.setVisibility(View.GONE);
                holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
            }

            if (productAdapterEntity.isFav()) {
                holder.mFav.setBackgroundResource(R.mipmap.content_collect);
            } else {
                holder.mFav.setBackgroundResource(R.mipmap.content_collect_no);
            }
        }
    }

    /**
     * Sets every view, including clearing and hiding optional ones, because a recycled holder
     * still carries the text and visibility of the product it showed before.
     */
    public void bindViewHolder(CategoryViewHolder holder, int position) {
        ProductAdapterEntity productAdapterEntity = entities.get(position);
        Product product = productAdapterEntity.getProduct();

        // A positive unit price shows the formatted amount followed by a fixed suffix and
        // baseUnit. A zero or negative price shows a fixed text label instead. newUnitPrice must
        // not be null for compareTo.
        if (product.newUnitPrice().compareTo(BigDecimal.ZERO) > 0) {
            holder.mPrice1.setText(TextUtils2.formatDecimal(product.newUnitPrice()) + "元/" + product.baseUnit());
        } else {
            holder.mPrice1.setText("组合商品");
        }

        // The old price shows only when it differs from the new one. compareTo ignores scale, so
        // 5.0 and 5.00 count as equal here.
        if (product.oldTotalPrice().compareTo(product.newTotalPrice()) != 0) {
            // Builds the old price as currency sign, amount and a 70%-size unit suffix.
            holder.mPrice3.setVisibility(View.VISIBLE);
            holder.mPrice3.setText("¥");
            holder.mPrice3.append(TextUtils2.formatDecimal(product.oldTotalPrice()));

            SpannableString s = new SpannableString("/" + product.unit());
            s.setSpan(new RelativeSizeSpan(0.7f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice3.append(s);

            // The assembled text is wrapped again so that strike-through and italic cover all of
            // it, including the smaller suffix span.
            SpannableString ss = new SpannableString(holder.mPrice3.getText());
            ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice3.setText(ss);
        } else {
            holder.mPrice3.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row keeps no struck-through
            // price from an earlier product.
            holder.mPrice3.setText("");
        }


        holder.mPrice2.setText("¥");
        holder.mPrice2.append(TextUtils2.formatDecimal(product.newTotalPrice()));

        // Only the unit suffix is recoloured and shrunk to 70%; the currency sign and amount keep
        // the view's own style.
        SpannableString s = new SpannableString("/" + product.unit());
        s.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.my_info_text_black)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(0.7f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mPrice2.append(s);

        // Example: specification 500g and description fresh give the name Apple(500g) and desc
        // 500g fresh. A blank value, or the literal text null in any case after trimming, is
        // skipped for either field.
        String desc = "";
        String productName = product.productName();
        if (!CheckUtils.isBlank(product.specification()) && !"null".equalsIgnoreCase(product.specification().trim())) {
            productName += "(" + product.specification() + ")";
            desc = product.specification();
        }

        holder.mProductName.setText(productName);

        if (!CheckUtils.isBlank(product.description()) && !"null".equalsIgnoreCase(product.description().trim())) {
            if (CheckUtils.isEmpty(desc)) {
                desc = product.description();
            } else {
                desc += " " + product.description();
            }
        }

        holder.mDesc.setText(desc);
        // The divider and the description are hidden together, so no separator shows without text
        // under it.
        if (CheckUtils.isNotEmpty(desc)) {
            holder.mDivider.setVisibility(View.VISIBLE);
            holder.mDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mDivider.setVisibility(View.GONE);
            holder.mDesc.setVisibility(View.GONE);
        }

        // pictureUrl is turned into a full address by the application's getImageAddress before the
        // Fresco view loads it.
        Uri uri = Uri.parse(CaiDiApplication.getInstance().getImageAddress(product.pictureUrl()));
        holder.mImage.setImageURI(uri);

        // The count, sale state and favourite icon repeat bindPayload's logic, so a change to one
        // of them has to be made in both places.
        holder.mNum.setText(String.valueOf(productAdapterEntity.getNum()));

        if (productAdapterEntity.getNum().intValue() == 0) {
            holder.mLessButton.setVisibility(View.INVISIBLE);
            holder.mNum.setVisibility(View.INVISIBLE);
        } else {
            holder.mLessButton.setVisibility(View.VISIBLE);
            holder.mNum.setVisibility(View.VISIBLE);
        }

        if (product.saleable()) {
            holder.mAddLayout.setVisibility(View.VISIBLE);
            holder.mXiaJiaLayout.setVisibility(View.GONE);
        } else {
            holder.mAddLayout.setVisibility(View.GONE);
            holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
        }

        if (productAdapterEntity.isFav()) {
            holder.mFav.setBackgroundResource(R.mipmap.content_collect);
        } else {
            holder.mFav.setBackgroundResource(R.mipmap.content_collect_no);
        }

        // Each of the three property tags is shown only when non-empty and is otherwise cleared
        // and hidden, for the same recycling reason as the old price.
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
        return entities.size();
    }

    /**
     * An inner class, so its click handlers can read the adapter's listeners and getItemCount. Its
     * view fields are filled by ButterKnife.bind in the constructor.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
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

        @BindView(R.id.btn_add)
        ImageButton mAddButton;
        @BindView(R.id.btn_min)
        ImageButton mLessButton;
        @BindView(R.id.ed_num)
        TextView mNum;

        @BindView(R.id.property1)
        TextView mProperty1;
        @BindView(R.id.property2)
        TextView mProperty2;
        @BindView(R.id.property3)
        TextView mProperty3;

        @BindView(R.id.iv_divider)
        ImageView mDivider;
        @BindView(R.id.product_desc)
        TextView mDesc;

        @BindView(R.id.ll_add)
        LinearLayout mAddLayout;
        @BindView(R.id.ll_xijia)
        LinearLayout mXiaJiaLayout;

        @BindView(R.id.ll_fav)
        RelativeLayout mFavLayout;
        @BindView(R.id.iv_fav)
        ImageView mFav;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // On this screen the favourite area is always made visible, whatever the layout sets
            // by default.
            mFavLayout.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while a row is being removed or is not yet
                    // laid out; the upper bound also drops taps that race with a shrinking list.
                    if (itemClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            mLessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // The new quantity is one below the shown count, never less than 0.
                        int quantity = TextUtils2.parseInt(mNum.getText().toString()) - 1;
                        quantity = quantity < 0 ? 0 : quantity;

                        // The minus path reports add false and needs no upper limit, since the
                        // quantity can only fall.
                        if (quantityChangeListener != null)
                            quantityChangeListener.onQuantityChange(mLessButton, getAdapterPosition(), quantity, false);
                    }
                }
            });

            mAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // Example: a shown count of 999 gives 1000, which shows a toast and
                        // reports nothing; a shown count of 998 gives 999, which is reported with
                        // add true.
                        int quantity = TextUtils2.parseInt(mNum.getText().toString()) + 1;

                        if (quantity > 999) {
                            CaiDiApplication.getInstance().showToast("数量不能大于999");
                        } else {
                            if (quantityChangeListener != null)
                                quantityChangeListener.onQuantityChange(mAddButton, getAdapterPosition(), quantity, true);
                        }
                    }
                }
            });

            mNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (numClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // The listener receives mNum as the view, which is also the view that was
                        // clicked.
                        numClickListener.onNumClick(mNum, getAdapterPosition());
                    }
                }
            });

            mFavLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // The click lands on mFavLayout, but the listener receives the icon mFav,
                        // so the handler can work with the icon directly.
                        favClickListener.onFavClick(mFav, getAdapterPosition());
                    }
                }
            });
        }
    }
}
