/*
 * Renders the product rows of one order inside a LinearListView: name with specification, price
 * and unit, quantity, amount, and the missing and gift markers. The owning row sets mode from the
 * order status and refills the list with replaceItems. Because replaceItems does not notify,
 * notifyDataSetChanged must follow it.
 */
package com.talbeno.caidi.ui.orderList;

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

public class OrderProductAdapter extends BaseAdapter {

    private List<OrderProductInfo> items;
    /**
     * Starts at -1, so an adapter whose mode was never set shows the ordered figures.
     */
    private int mode = -1;

    @Inject
    public OrderProductAdapter() {
        this.items = new ArrayList<>();
    }

    public void replaceItems(List<OrderProductInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OrderProductInfo getItem(int position) {
        return getProduct(position);
    }

    public OrderProductInfo getProduct(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View viewToUse, ViewGroup parent) {
        // A recycled row view is reused as it is and inflated only when none is given, which is
        // why every field below is set on each call.
        View view = viewToUse;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_product_item, parent, false);
        }

        OrderProductInfo orderProductInfo = this.items.get(i);

        TextView nameTV = (TextView) ViewUtils.findCachedView(view, R.id.tv_name);
        TextView priceTV = (TextView) ViewUtils.findCachedView(view, R.id.tv_price);
        TextView numTV = (TextView) ViewUtils.findCachedView(view, R.id.tv_num);
        TextView amountTV = (TextView) ViewUtils.findCachedView(view, R.id.tv_amount);
        TextView missTV = (TextView) ViewUtils.findCachedView(view, R.id.tv_miss);
        TextView giftTV = (TextView) ViewUtils.findCachedView(view, R.id.tv_gift);

        String productName = orderProductInfo.productName();
        // the specification may arrive as the literal text "null"
        if (!CheckUtils.isEmpty(orderProductInfo.specification()) && !"null".equalsIgnoreCase(orderProductInfo.specification().trim()
        )) {
            // For example, name Apple with specification 500g becomes Apple(500g); an empty or
            // "null" specification leaves the name unchanged.
            productName += "(" + orderProductInfo.specification() + ")";
        }
        nameTV.setText(productName);
        // mode -1 shows the ordered figures, any order status shows the final ones
        if (mode == -1) {
            // Mode -1 pairs productPrice with productUnit, originalTotal and originalAmount; the
            // other branch uses commodityPrice, commodityUnit, finalTotal and finalAmount.
            priceTV.setText("¥" + TextUtils2.formatDecimal(orderProductInfo.productPrice().doubleValue()) + "/" + orderProductInfo.productUnit());
            numTV.setText("×" + TextUtils2.formatDecimal(orderProductInfo.originalTotal().doubleValue()));
            amountTV.setText(TextUtils2.formatDecimal(orderProductInfo.originalAmount().doubleValue()) + "元");
        } else {
            priceTV.setText("¥" + TextUtils2.formatDecimal(orderProductInfo.commodityPrice().doubleValue()) + "/" + orderProductInfo.commodityUnit());
            numTV.setText("×" + TextUtils2.formatDecimal(orderProductInfo.finalTotal().doubleValue()));
            amountTV.setText(TextUtils2.formatDecimal(orderProductInfo.finalAmount().doubleValue()) + "元");
        }

        // Both markers set visibility in both directions, because a reused row view may still show
        // the marker from a previous product.
        if (orderProductInfo.miss()) {
            missTV.setVisibility(View.VISIBLE);
        } else {
            missTV.setVisibility(View.GONE);
        }
        if (orderProductInfo.gift()) {
            giftTV.setVisibility(View.VISIBLE);
        } else {
            giftTV.setVisibility(View.GONE);
        }

        return view;
    }
}
