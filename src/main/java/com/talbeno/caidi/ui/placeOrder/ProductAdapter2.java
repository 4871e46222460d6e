/*
 * Shows the products of the order being placed, one row per OrderProductInfo with its name,
 * quantity and amount. setProducts copies the given list into the adapter's own, getView formats
 * each row from that copy, and getProductIds returns the product ids in list order.
 */
package com.talbeno.caidi.ui.placeOrder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.OrderProductInfo;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductAdapter2 extends BaseAdapter {
    List<OrderProductInfo> products = new ArrayList<>();

    @Inject
    public ProductAdapter2() {
    }

    /**
     * Clears and then copies; no redraw is triggered here.
     */
    public void setProducts(List<OrderProductInfo> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    /**
     * Builds a new list on every call, with one id per product in the same order and duplicates
     * kept. An empty adapter gives an empty list.
     */
    public List<Long> getProductIds() {
        List<Long> orderProducts = new ArrayList<>();
        for (OrderProductInfo product : products) {
            orderProducts.add(product.productId());
        }
        return orderProducts;
    }

    @Override public int getCount() {
        return products.size();
    }

    @Override public Object getItem(int position) {
        return products.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        OrderProductInfo product = products.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.place_order_product_item, parent, false);
        }

        TextView tvName = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_name);
        TextView tvNum = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_num);
        TextView tvAmount = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_amount);

        String name = product.productName();
        // The specification is appended in brackets only when it is non-empty and is not the text
        // "null" in any letter case after trimming. Trimming applies only to this check; the
        // appended text is left untrimmed. For example, name Apple with " NULL " stays Apple, and
        // with 500g becomes Apple(500g).
        if (!CheckUtils.isEmpty(product.specification()) && !"null".equalsIgnoreCase(
                product.specification().trim())) {
            name += "(" + product.specification() + ")";
        }
        tvName.setText(name);

        // The quantity is originalTotal converted to double, formatted, and prefixed with a
        // multiplication sign. The amount on the next line follows the same path, with the yuan
        // unit after it.
        tvNum.setText("×" + TextUtils2.formatDecimal(product.originalTotal().doubleValue()));

        tvAmount.setText(TextUtils2.formatDecimal(product.originalAmount().doubleValue()) + "元");

        return convertView;
    }
}
