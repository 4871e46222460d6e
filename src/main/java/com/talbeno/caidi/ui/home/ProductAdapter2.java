/*
 * Binds ProductAdapterEntity items to product_item rows for a LinearListView, showing name,
 * prices, description, image, count, favorite state and three optional properties. The adapter
 * keeps its own list; setProducts replaces its contents, addProducts appends, and updateProduct
 * merges new state into a matching entity and rebinds just that row through refreshItem, which
 * requires setListView. Buttons in a row do not change the entity themselves: they report the row
 * position and a proposed count to the listeners, and the displayed count changes only after the
 * entity is updated and the row rebound. None of the list mutators notify data set observers, so
 * callers must refresh the list themselves.
 */
package com.talbeno.caidi.ui.home;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.util.ViewUtils;
import com.linearlistview.LinearListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductAdapter2 extends BaseAdapter {
    /**
     * Owned by the adapter: setProducts and addProducts copy entity references into it, so later
     * changes to the caller's list are not seen.
     */
    private List<ProductAdapterEntity> products = new ArrayList<>();
    private LinearListView listView;
    private OnEditNumClickListener editNumListener;
    private OnNumChangeListener numChangeListener;
    private OnFavClickListener favClickListener;

    @Inject
    public ProductAdapter2() {
    }

    public void setProducts(List<ProductAdapterEntity> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    public void addProducts(List<ProductAdapterEntity> products) {
        this.products.addAll(products);
    }

    public void setListView(LinearListView listView) {
        this.listView = listView;
    }

    public void clear() {
        products.clear();
    }

    /**
     * Matches by productId using equals and stops at the first match; the existing entity object
     * is updated field by field rather than replaced, so other holders of that object see the new
     * state. If nothing matches, nothing happens.
     */
    public void updateProduct(ProductAdapterEntity tempEntity) {
        for (int i = 0; i < products.size(); i++) {
            ProductAdapterEntity current = products.get(i);
            if (current.getProduct().productId().equals(tempEntity.getProduct().productId())) {
                current.setCheck(tempEntity.isCheck());
                current.setNum(tempEntity.getNum());
                current.setProduct(tempEntity.getProduct());
                current.setCart(tempEntity.isCart());
                current.setFav(tempEntity.isFav());
                refreshItem(i);
                break;
            }
        }
    }

    /**
     * Treats the list position as the child index and passes the existing child view as
     * convertView, so getView rebinds that view in place without inflating a new one. Without
     * setListView this does nothing.
     */
    public void refreshItem(int position) {
        if (listView != null) {
            // rebind the existing row view in place
            getView(position, listView.getChildAt(position), listView);
        }
    }

    public interface OnEditNumClickListener {
        void onEditNumClick(View view, int position);
    }

    public interface OnNumChangeListener {
        void onNumChange(View view, int position, int num, boolean isAdd);
    }

    public interface OnFavClickListener {
        void onFavClick(View view, int position);
    }

    public void setEditNumListener(OnEditNumClickListener editNumListener) {
        this.editNumListener = editNumListener;
    }

    public void setNumChangeListener(OnNumChangeListener numChangeListener) {
        this.numChangeListener = numChangeListener;
    }

    public void setFavClickListener(OnFavClickListener favClickListener) {
        this.favClickListener = favClickListener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public ProductAdapterEntity getEntity(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    /**
     * Rows are recycled, so every branch below sets both visibility and content; leaving either
     * out would let a reused row show the previous product's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductAdapterEntity entity = products.get(position);
        final Product product = entity.getProduct();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        }
        SimpleDraweeView imgView = ViewUtils.findCachedView(convertView, R.id.product_img);
        TextView productName = ViewUtils.findCachedView(convertView, R.id.product_name);
        TextView productPrice1 = ViewUtils.findCachedView(convertView, R.id.product_price1);
        TextView productPrice2 = ViewUtils.findCachedView(convertView, R.id.product_price2);
        TextView productPrice3 = ViewUtils.findCachedView(convertView, R.id.product_price3);
        TextView productDesc = ViewUtils.findCachedView(convertView, R.id.product_desc);
        ImageButton addBtn = ViewUtils.findCachedView(convertView, R.id.btn_add);
        ImageButton minBtn = ViewUtils.findCachedView(convertView, R.id.btn_min);
        final TextView etNum = ViewUtils.findCachedView(convertView, R.id.ed_num);
        ImageView ivDivider = ViewUtils.findCachedView(convertView, R.id.iv_divider);
        LinearLayout addLayout = ViewUtils.findCachedView(convertView, R.id.ll_add);
        LinearLayout xijiaLayout = ViewUtils.findCachedView(convertView, R.id.ll_xijia);
        RelativeLayout favLayout = ViewUtils.findCachedView(convertView, R.id.ll_fav);
        final ImageView ivFav = ViewUtils.findCachedView(convertView, R.id.iv_fav);
        TextView property1View = ViewUtils.findCachedView(convertView, R.id.property1);
        TextView property2View = ViewUtils.findCachedView(convertView, R.id.property2);
        TextView property3View = ViewUtils.findCachedView(convertView, R.id.property3);

        // The click listeners are reattached on every bind and capture that bind's position; the
        // bounds check skips clicks whose position is no longer in the list.
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favClickListener != null && position > -1 && position < getCount()) {
                    favClickListener.onFavClick(ivFav, position);
                }
            }
        });
        minBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position > -1 && position < getCount()) {
                    // The new count is derived from the displayed text rather than the entity and
                    // floors at zero: "1" gives 0, and "0" gives -1, which is clamped to 0 and
                    // still reported.
                    int cur = TextUtils2.parseInt(etNum.getText().toString()) - 1;
                    if (cur < 0) {
                        cur = 0;
                    }
                    if (numChangeListener != null) numChangeListener.onNumChange(view, position, cur, false);
                }
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position > -1 && position < getCount()) {
                    // For example, "999" gives 1000, which exceeds the limit, so a toast is shown
                    // and the listener is not called.
                    int cur = TextUtils2.parseInt(etNum.getText().toString()) + 1;
                    if (cur > 999) {
                        CaiDiApplication.getInstance().showToast("数量不能大于999");
                        return;
                    }
                    if (numChangeListener != null) numChangeListener.onNumChange(view, position, cur, true);
                }
            }
        });
        etNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editNumListener != null && position > -1 && position < getCount()) {
                    editNumListener.onEditNumClick(view, position);
                }
            }
        });
        // A positive unit price is shown with the base unit after a fixed separator; zero or a
        // negative value shows a fixed label in place of a price.
        if (product.newUnitPrice().compareTo(BigDecimal.ZERO) > 0) {
            productPrice1.setText(TextUtils2.formatDecimal(product.newUnitPrice()) + "元/" + product.baseUnit());
        } else {
            productPrice1.setText("组合商品");
        }
        // The old price is shown struck through only when it differs from the new total.
        // compareTo ignores scale, so 5.0 and 5.00 count as equal.
        if (product.oldTotalPrice().compareTo(product.newTotalPrice()) != 0) {
            productPrice3.setVisibility(View.VISIBLE);
            productPrice3.setText("¥");
            productPrice3.append(TextUtils2.formatDecimal(product.oldTotalPrice()));
            // Only the unit suffix is shrunk to 0.7 of the text size. The whole assembled text,
            // including the currency sign and the number, is then copied into a new span that is
            // struck through and italic.
            SpannableString ss1 = new SpannableString("/" + product.unit());//%相对字体大小
            ss1.setSpan(new RelativeSizeSpan(0.7f), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productPrice3.append(ss1);
            SpannableString ss2 = new SpannableString(productPrice3.getText());
            ss2.setSpan(new StrikethroughSpan(), 0, ss2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // 设置斜体
            ss2.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productPrice3.setText(ss2);

        } else {
            productPrice3.setVisibility(View.GONE);
            productPrice3.setText("");
        }

        productPrice2.setText("¥");
        productPrice2.append(TextUtils2.formatDecimal(product.newTotalPrice()));
        // The current total price keeps its normal style, while its unit suffix is colored and
        // shrunk to 0.7 size.
        SpannableString ss2 = new SpannableString("/" + product.unit());//%相对字体大小
        ss2.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.my_info_text_black)), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new RelativeSizeSpan(0.7f), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        productPrice2.append(ss2);

        String desc = "";
        String strName = product.productName();
        // A specification that is empty, or is the text "null" in any case after trimming, is
        // treated as absent. For example, specification "500g" and description "fresh" give the
        // name suffix "(500g)" and the description "500g fresh".
        if (!CheckUtils.isEmpty(product.specification()) && !"null".equalsIgnoreCase(product.specification().trim())) {
            desc = product.specification();
            strName += "(" + product.specification() + ")";
        }
        productName.setText(strName);

        if (!CheckUtils.isEmpty(product.description()) && !"null".equalsIgnoreCase(product.description().trim())) {
            if (CheckUtils.isNullOrEmpty(desc)) {
                desc = product.description();
            } else {
                desc += " " + product.description();
            }
        }
        productDesc.setText(desc);
        // The divider follows the description, so both are hidden when neither specification nor
        // description is present.
        if (CheckUtils.isNotEmpty(desc)) {
            ivDivider.setVisibility(View.VISIBLE);
            productDesc.setVisibility(View.VISIBLE);
        } else {
            ivDivider.setVisibility(View.GONE);
            productDesc.setVisibility(View.GONE);
        }

        imgView.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(product.pictureUrl())));


        etNum.setText(String.valueOf(entity.getNum()));
        // INVISIBLE rather than GONE keeps the space of the minus button and count, so the add
        // button does not shift when the count drops to zero.
        if (entity.getNum() == 0) {
            minBtn.setVisibility(View.INVISIBLE);
            etNum.setVisibility(View.INVISIBLE);
        } else {
            minBtn.setVisibility(View.VISIBLE);
            etNum.setVisibility(View.VISIBLE);
        }
        // Products that cannot be sold show the alternative layout in place of the add and count
        // controls.
        if (product.saleable()) {
            addLayout.setVisibility(View.VISIBLE);
            xijiaLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.GONE);
            xijiaLayout.setVisibility(View.VISIBLE);
        }

        if (entity.isFav()) {
            ivFav.setBackgroundResource(R.mipmap.content_collect);
        } else {
            ivFav.setBackgroundResource(R.mipmap.content_collect_no);
        }

        // Each property view is shown only when its text is not empty; the text is also cleared so
        // a recycled row keeps none of it.
        if (CheckUtils.isNotEmpty(product.property1())) {
            property1View.setVisibility(View.VISIBLE);
            property1View.setText(product.property1());
        } else {
            property1View.setVisibility(View.GONE);
            property1View.setText("");
        }

        if (CheckUtils.isNotEmpty(product.property2())) {
            property2View.setVisibility(View.VISIBLE);
            property2View.setText(product.property2());
        } else {
            property2View.setVisibility(View.GONE);
            property2View.setText("");
        }

        if (CheckUtils.isNotEmpty(product.property3())) {
            property3View.setVisibility(View.VISIBLE);
            property3View.setText(product.property3());
        } else {
            property3View.setVisibility(View.GONE);
            property3View.setText("");
        }
        return convertView;
    }
}
