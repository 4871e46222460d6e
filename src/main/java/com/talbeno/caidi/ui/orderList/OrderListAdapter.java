/*
 * Shows a page of orders as RecyclerView rows, each with status, time, item count, total, a
 * preview of up to three products, and cancel, pay and more actions. The adapter keeps its own
 * list of OrderInfo. The replaceItems and addItems methods change that list without any notify
 * call, while removeItem and updateItem find an order by serial number and notify only that row.
 * Each row's holder owns an OrderProductAdapter that onBindViewHolder refills. Clicks go to
 * listeners set on the adapter with the row position, so callers look the order up through
 * getItem.
 */
package com.talbeno.caidi.ui.orderList;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderListAdapter extends RecyclerView.Adapter {

    public interface OnMoreClickListener {
        void onClick(View view, int position);
    }

    public interface OnCancelClickListener {
        void onClick(View view, int position);
    }

    public interface OnPayClickListener {
        void onClick(View view, int position);
    }

    /**
     * Owned list, filled by copying elements from the caller's list, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<OrderInfo> items;
    private OnMoreClickListener moreListener;
    private OnCancelClickListener cancelListener;
    private OnPayClickListener payListener;

    @Inject
    public OrderListAdapter() {
        this.items = new ArrayList<>();
    }

    public void setMoreListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;

    }

    public void setCancelListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setPayListener(OnPayClickListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Neither this method nor addItems notifies the RecyclerView, so the caller must call
     * notifyDataSetChanged or a similar method afterwards, or the rows keep showing the old data.
     */
    public void replaceItems(List<OrderInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void addItems(List<OrderInfo> items) {
        this.items.addAll(items);
    }

    public OrderInfo getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Only the first order whose serialNumber() equals the argument is removed. An unknown serial
     * number changes nothing and sends no notification.
     */
    public void removeItem(String order) {
        int index = -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).serialNumber().equals(order)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Swaps in the new order at the same index as the stored order with that serial number, so the
     * row is rebound with notifyItemChanged rather than moved. Orders not in the list are ignored.
     */
    public void updateItem(OrderInfo orderInfo) {
        int index = -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).serialNumber().equals(orderInfo.serialNumber())) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            items.remove(index);
            items.add(index, orderInfo);
            notifyItemChanged(index);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list_item, parent, false);

        return new OrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OrderListViewHolder item = (OrderListViewHolder) holder;

        OrderInfo order = this.items.get(i);

        item.mTime.setText(order.createDatetime());

        int status = order.status();
        int payType = order.payType();
        Boolean overStatus = order.combineStatus();

        // -1: awaiting payment, 1 to 3: awaiting shipment, above 3: completed
        if (status == -1) {
            item.mStatusIV.setVisibility(View.GONE);
            item.mStatus.setText("等待你的付款");
            item.mPay.setVisibility(View.VISIBLE);
            item.mCancel.setVisibility(View.VISIBLE);
            item.mDivider.setVisibility(View.VISIBLE);
        } else if (status == 1 || status == 2 || status == 3) {
            item.mStatusIV.setVisibility(View.GONE);
            item.mStatus.setText("等待发货");
            item.mPay.setVisibility(View.GONE);

            // While an order awaits shipment, only cash orders show cancel, and only when
            // combineStatus() is not a non-null true. A null combineStatus therefore keeps the
            // cancel button and divider visible.
            if (payType == PayType.CASH_PAY.ordinal()) {
                if (CheckUtils.isNotNull(overStatus) && overStatus) {
                    item.mDivider.setVisibility(View.GONE);
                    item.mCancel.setVisibility(View.GONE);
                } else {
                    item.mDivider.setVisibility(View.VISIBLE);
                    item.mCancel.setVisibility(View.VISIBLE);
                }
            } else {
                item.mDivider.setVisibility(View.GONE);
                item.mCancel.setVisibility(View.GONE);
            }
        } else if (status > 3) {
            item.mStatusIV.setVisibility(View.VISIBLE);
            item.mStatus.setText("已完成");
            item.mPay.setVisibility(View.GONE);
            item.mCancel.setVisibility(View.GONE);
            item.mDivider.setVisibility(View.GONE);
        }

        // The count uses the full itemList even though at most three products are previewed; for
        // example, five products show 共计5件商品 with three rows.
        item.mNum.setText("共计" + order.itemList().size() + "件商品");
        // Completed orders (status above 3) show finalAmount and all others show totalAmount, both
        // formatted with TextUtils2.formatDecimal.
        if (status > 3) {
            item.mAmount.setText("合计" + TextUtils2.formatDecimal(order.finalAmount().doubleValue()) + "元");
        } else {
            item.mAmount.setText("合计" + TextUtils2.formatDecimal(order.totalAmount().doubleValue()) + "元");
        }
        // The mode is set before the rows are refilled and redrawn, so a recycled holder does not
        // render the new products with the previous order's mode.
        item.productAdapter.setMode(order.status());
        // only the first three products are previewed
        if (order.itemList().size() > 3) {
            // The product adapter's replaceItems copies these three elements into its own list, so
            // it does not hold on to the subList view of this order's list.
            item.productAdapter.replaceItems(order.itemList().subList(0, 3));
        } else {
            item.productAdapter.replaceItems(order.itemList());
        }
        // This call is needed because OrderProductAdapter.replaceItems does not notify the
        // LinearListView itself.
        item.productAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The holder is an inner class so that its click handlers can read the adapter's current
     * listeners and item count.
     */
    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_status)
        ImageView mStatusIV;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_status)
        TextView mStatus;
        @BindView(R.id.list)
        LinearListView mList;
        @BindView(R.id.tv_more)
        TextView mMore;
        @BindView(R.id.tv_num)
        TextView mNum;
        @BindView(R.id.tv_amount)
        TextView mAmount;
        @BindView(R.id.tv_cancel)
        TextView mCancel;
        @BindView(R.id.tv_pay)
        TextView mPay;
        @BindView(R.id.iv_divider)
        ImageView mDivider;
        @BindView(R.id.ll_pay)
        LinearLayout mLayoutPay;

        OrderProductAdapter productAdapter;

        public OrderListViewHolder(final View view) {
            super(view);
            // Binding must come before mList and the buttons are used below, because those fields
            // are null until then.
            ButterKnife.bind(this, view);
            productAdapter = new OrderProductAdapter();
            mList.setAdapter(productAdapter);

            // The listener field is read at click time, so listeners set after the rows were
            // created still apply. The position check drops clicks on a row that is no longer
            // bound (getAdapterPosition returns -1) or whose position lies past the end of the
            // list.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        moreListener.onClick(mMore, getAdapterPosition());
                    }
                }
            });

            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        cancelListener.onClick(mCancel, getAdapterPosition());
                    }
                }
            });

            mPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (payListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount()) {
                        payListener.onClick(mPay, getAdapterPosition());
                    }
                }
            });
        }
    }
}
