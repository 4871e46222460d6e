/*
 * Shows product entries in a RecyclerView, one product_item row per entry, and reports taps
 * through four optional listener interfaces. The adapter owns a list of ProductAdapterEntity.
 * setEntities, addEntities and clearEntities change that list without notifying the RecyclerView.
 * updateEntity edits a matching entry in place and then triggers either a full rebind (bindHolder)
 * or a payload rebind (bindPayload). Every tap is checked against the holder's current adapter
 * position before a listener is called. The quantity buttons never edit an entity themselves; they
 * compute a proposed number and hand it to the listener.
 */
package com.talbeno.caidi.ui.category;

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
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.CategoryViewHolder> {

    /**
     * Receives the pressed button, the row position, the proposed new quantity and whether the tap
     * was an increase.
     */
    public interface OnNumChangeListener {
        void onNumChange(View view, int position, int number, boolean add);
    }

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
     * It is an inner class so its click handlers can read the adapter's listener fields and
     * getItemCount.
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
        @BindView(R.id.property1)
        TextView mProperty1;
        @BindView(R.id.property2)
        TextView mProperty2;
        @BindView(R.id.property3)
        TextView mProperty3;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen first, because the listener setup below dereferences
            // mLessButton, mAddButton, mNum and mFavLayout, which stay null until ButterKnife
            // fills them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while a row is
                    // being removed or waits for layout. The range check keeps a tap in that
                    // window from reporting a stale or out-of-range position.
                    if (itemClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            mLessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        // The new quantity comes from the text on screen, not from the entity. For
                        // example, "3" gives 2, while "0" gives -1, which is clamped to 0, and the
                        // listener is still called with 0 and add=false.
                        int number = TextUtils2.parseInt(mNum.getText().toString()) - 1;
                        if (number < 0) {
                            number = 0;
                        }
                        if (numChangeListener != null) {
                            numChangeListener.onNumChange(mLessButton, getAdapterPosition(), number, false);
                        }
                    }
                }
            });

            mAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        int number = TextUtils2.parseInt(mNum.getText().toString()) + 1;
                        // For example, a count of "999" gives 1000, so a toast is shown and the
                        // listener is not called. A count of "998" gives 999, which is passed on
                        // with add=true.
                        if (number > 999) {
                            CaiDiApplication.getInstance().showToast("数量不能大于999");
                        } else if (numChangeListener != null) {
                            numChangeListener.onNumChange(mAddButton, getAdapterPosition(), number, true);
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
     * The list is created once and never replaced; callers' lists are copied into it.
     */
    private List<ProductAdapterEntity> entities;
    private OnItemClickListener itemClickListener;
    private OnNumChangeListener numChangeListener;
    private OnNumClickListener numClickListener;
    private OnFavClickListener favClickListener;

    @Inject
    public ProductAdapter() {
        entities = new ArrayList<>();
    }

    /**
     * Copies the references from the given list, so later changes to that list do not reach the
     * adapter. There is no notify call here, so the RecyclerView sees the change only after the
     * caller notifies it.
     */
    public void setEntities(List<ProductAdapterEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
    }

    /**
     * Appends after the current entries, also without notifying.
     */
    public void addEntities(List<ProductAdapterEntity> entities) {
        this.entities.addAll(entities);
    }

    /**
     * Finds the first entry whose product id equals the given one and copies check, num, product,
     * cart and fav into that existing object, so the list keeps the same instance. With
     * fullRefresh false the entry is sent as a payload, and bindPayload refreshes only quantity,
     * saleability and favourite. With fullRefresh true the whole row is rebound. When no id
     * matches, nothing changes and nothing is notified.
     */
    public void updateEntity(ProductAdapterEntity entity, boolean fullRefresh) {
        for (int i = 0; i < entities.size(); i++) {
            ProductAdapterEntity e = entities.get(i);
            if (e.getProduct().productId().equals(entity.getProduct().productId())) {
                e.setCheck(entity.isCheck());
                e.setNum(entity.getNum());
                e.setProduct(entity.getProduct());
                e.setCart(entity.isCart());
                e.setFav(entity.isFav());
                if (fullRefresh) {
                    notifyItemChanged(i);
                } else {
                    notifyItemChanged(i, e);
                }
                break;
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount()-1.
     */
    public ProductAdapterEntity getEntity(int position) {
        return entities.get(position);
    }

    public void clearEntities() {
        entities.clear();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNumClickListener(OnNumClickListener numClickListener) {
        this.numClickListener = numClickListener;
    }

    public void setNumChangeListener(OnNumChangeListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    public void setFavClickListener(OnFavClickListener favClickListener) {
        this.favClickListener = favClickListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies the root's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView binds through this three-argument overload, so every bind it performs goes
        // through bindPayload.
        bindPayload(holder, position, payloads);
    }

    public void bindPayload(CategoryViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind.
        if (CheckUtils.isEmpty(payloads)) {
            bindHolder(holder, position);
        } else {
            // Partial refresh: only quantity, availability and favourite state
            ProductAdapterEntity entity = (ProductAdapterEntity) payloads.get(0);
            Product product = entity.getProduct();

            holder.mNum.setText(String.valueOf(entity.getNum()));
            // A quantity of 0 hides the minus button and the count. INVISIBLE keeps their space in
            // the layout, unlike GONE.
            if (entity.getNum() == 0) {
                holder.mLessButton.setVisibility(View.INVISIBLE);
                holder.mNum.setVisibility(View.INVISIBLE);
            } else {
                holder.mLessButton.setVisibility(View.VISIBLE);
                holder.mNum.setVisibility(View.VISIBLE);
            }

            // An unsaleable product swaps the add controls for mXiaJiaLayout.
            if (product.saleable()) {
                holder.mAddLayout.setVisibility(View.VISIBLE);
                holder.mXiaJiaLayout.setVisibility(View.GONE);
            } else {
                holder.mAddLayout.setVisibility(View.GONE);
                holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
            }

            if (entity.isFav()) {
                holder.mFav.setBackgroundResource(R.mipmap.content_collect);
            } else {
                holder.mFav.setBackgroundResource(R.mipmap.content_collect_no);
            }
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Full bind. Holders are reused across positions, so every view that an earlier product may
     * have changed is set in both branches of each check.
     */
    public void bindHolder(CategoryViewHolder holder, int position) {
        ProductAdapterEntity entity = entities.get(position);
        Product product = entity.getProduct();

        // For example, a newUnitPrice of 2.50 with baseUnit "kg" shows the formatted price, then
        // 元/kg. A zero or negative unit price shows a fixed label instead.
        if (product.newUnitPrice().compareTo(BigDecimal.ZERO) > 0) {
            holder.mPrice1.setText(TextUtils2.formatDecimal(product.newUnitPrice()) + "元" + "/" + product.baseUnit());
        } else {
            holder.mPrice1.setText("组合商品");
        }

        // The old price appears only when it differs. compareTo ignores scale, so 5.0 and 5.00
        // count as equal.
        if (product.oldTotalPrice().compareTo(product.newTotalPrice()) != 0) {
            holder.mPrice3.setVisibility(View.VISIBLE);
            holder.mPrice3.setText("¥");
            holder.mPrice3.append(TextUtils2.formatDecimal(product.oldTotalPrice()));
            SpannableString string = new SpannableString("/" + product.unit());
            string.setSpan(new RelativeSizeSpan(0.7f), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice3.append(string);
            // The text is wrapped again after the appends so the strikethrough and italic cover
            // the whole price, unit included. Building a SpannableString from it copies the 70%
            // size span it already holds.
            SpannableString spannableString = new SpannableString(holder.mPrice3.getText());
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice3.setText(spannableString);
        } else {
            holder.mPrice3.setVisibility(View.GONE);
            // Clearing the text keeps a reused row from holding the previous product's old price.
            holder.mPrice3.setText("");
        }
        // The new total price is always shown: "¥", the formatted amount, then "/unit" in
        // my_info_text_black at 70% size.
        holder.mPrice2.setText("¥");
        holder.mPrice2.append(TextUtils2.formatDecimal(product.newTotalPrice()));
        SpannableString s = new SpannableString("/" + product.unit());
        s.setSpan(new ForegroundColorSpan(holder.itemView.getResources()
                .getColor(R.color.my_info_text_black)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(0.7f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mPrice2.append(s);
        String desc = "";
        String title = product.productName();
        // A specification that is empty or the literal text "null" (any case, spaces trimmed)
        // counts as absent. For example, name "Apple", specification "500g" and description
        // "fresh" give the title "Apple(500g)" and the description "500g fresh". Without a
        // specification the title is "Apple" and the description "fresh".
        if (!CheckUtils.isNullOrEmpty(product.specification()) &&
                !"null".equalsIgnoreCase(product.specification().trim())) {
            desc = product.specification();
            title += "(" + product.specification() + ")";
        }
        holder.mProductName.setText(title);
        if (!CheckUtils.isNullOrEmpty(product.description()) &&
                !"null".equalsIgnoreCase(product.description().trim())) {
            if (CheckUtils.isEmpty(desc)) {
                desc = product.description();
            } else {
                desc += " " + product.description();
            }
        }
        holder.mDesc.setText(desc);

        // The divider is shown or hidden together with the description.
        if (CheckUtils.isNotEmpty(desc)) {
            holder.mDivider.setVisibility(View.VISIBLE);
            holder.mDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mDivider.setVisibility(View.GONE);
            holder.mDesc.setVisibility(View.GONE);
        }
        // The image URI is built from the product's pictureUrl by the application's
        // getImageAddress.
        holder.mImage.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(product.pictureUrl())));
        holder.mNum.setText(String.valueOf(entity.getNum()));
        if (entity.getNum() == 0) {
            holder.mLessButton.setVisibility(View.INVISIBLE);
            holder.mNum.setVisibility(View.INVISIBLE);
        } else {
            holder.mLessButton.setVisibility(View.VISIBLE);
            holder.mNum.setVisibility(View.VISIBLE);
        }

        // These three blocks repeat bindPayload's logic, so a change to one must be matched in the
        // other.
        if (product.saleable()) {
            holder.mAddLayout.setVisibility(View.VISIBLE);
            holder.mXiaJiaLayout.setVisibility(View.GONE);
        } else {
            holder.mAddLayout.setVisibility(View.GONE);
            holder.mXiaJiaLayout.setVisibility(View.VISIBLE);
        }

        if (entity.isFav()) {
            holder.mFav.setBackgroundResource(R.mipmap.content_collect);
        } else {
            holder.mFav.setBackgroundResource(R.mipmap.content_collect_no);
        }

        // Each property line is hidden and its text cleared when empty, so a reused holder cannot
        // show another product's value.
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
        // This count is the upper bound that the click handlers check positions against.
        return entities.size();
    }

}
