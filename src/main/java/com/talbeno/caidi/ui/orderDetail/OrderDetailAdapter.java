/*
 * Backs a list view of the products in one order: setProducts fills the adapter's own list, and
 * getCount, getItem and getView all read from it by position. getView reuses a recycled row when
 * one is passed in. It fills the row's text fields with name, unit price, quantity and amount, and
 * shows or hides the miss and gift markers for each product.
 */
package com.talbeno.caidi.ui.orderDetail;

import android.annotation.SuppressLint;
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

public class OrderDetailAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list, and setProducts fills it from the caller's list, so it starts
	 * empty rather than null.
	 */
	private List<OrderProductInfo> products = new ArrayList<>();

	@Inject
	public OrderDetailAdapter() {
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	/**
	 * Replaces the whole contents instead of appending, and sends no change notification to the
	 * list view.
	 */
	public void setProducts(List<OrderProductInfo> orderProducts) {
		products.clear();
		products.addAll(orderProducts);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	public OrderProductInfo getProduct(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; attachToRoot is false because the list adds
		// the row to the parent itself.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.order_detail_product_item, parent, false);
		}

		OrderProductInfo product = products.get(position);

		TextView tvName = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_name);
		TextView tvPrice = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_price);

		TextView tvNum = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_num);
		TextView tvAmount = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_amount);
		TextView tvMiss = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_miss);
		TextView tvGift = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_gift);


		String productName=product.productName();
		// The specification is appended in brackets only when it is non-empty and is not the text
		// "null" in any letter case once trimmed: name "Apple" with spec "5kg" shows "Apple(5kg)",
		// while spec " NULL " leaves "Apple".
		if (!CheckUtils.isEmpty(product.specification())&&!"null".equalsIgnoreCase(product.specification().trim())){
			productName=productName+ "("+ product.specification()+")";
		}
		tvName.setText(productName);
		// Produces text such as "¥" then the formatted price, a slash and the unit.
		tvPrice.setText("¥" + TextUtils2.formatDecimal(product.commodityPrice().doubleValue()) + "/" + product.commodityUnit());

		tvNum.setText("×" + TextUtils2.formatDecimal(product.finalTotal().doubleValue()));
		tvAmount.setText(TextUtils2.formatDecimal(product.finalAmount().doubleValue()) + "元");
		// Visibility is set in both branches because a recycled row keeps whatever state it had
		// for the product it showed before.
		if(product.miss()){
			tvMiss.setVisibility(View.VISIBLE);
		}else {
			tvMiss.setVisibility(View.GONE);
		}
		if(product.gift()){
			tvGift.setVisibility(View.VISIBLE);
		}else {
			tvGift.setVisibility(View.GONE);
		}

		return convertView;
	}

}
