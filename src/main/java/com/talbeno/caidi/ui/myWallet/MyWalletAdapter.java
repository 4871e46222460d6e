/*
 * Shows wallet trade records in a RecyclerView list. Records come in through setItems or addItems,
 * and onCreateViewHolder inflates one my_wallet_item row per holder. onBindViewHolder fills each
 * row from the record at that position: time, a label chosen from direction and payment type, a
 * plus or minus sign with a matching icon, and the formatted amount.
 */
package com.talbeno.caidi.ui.myWallet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.data.model.TradeType;
import com.talbeno.caidi.data.model.WalletTradeInfo;
import com.talbeno.caidi.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.MyWalletViewHolder> {

    /**
     * The adapter keeps its own list, and records passed in are copied into it, so later changes
     * to the caller's list do not show here.
     */
    private List<WalletTradeInfo> items = new ArrayList<>();

    @Inject
    public MyWalletAdapter() {
    }

    /**
     * Replaces all rows. Neither this method nor addItems calls a notify method, so the screen
     * only changes once one is called on this adapter. A null list makes addAll throw.
     */
    public void setItems(List<WalletTradeInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void addItems(List<WalletTradeInfo> items) {
        this.items.addAll(items);
    }

    @Override
    public MyWalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyWalletViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_wallet_item, parent, false);
        return new MyWalletViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyWalletViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(MyWalletViewHolder holder, int position) {
        WalletTradeInfo item = items.get(position);
        holder.mTime.setText(item.tradeTime());

        final PayType payType = item.chargeType();

        // Only TradeType.IN counts as money coming in; every other action takes the outgoing
        // branch. tradeAction() is dereferenced, so a null action throws. payType is only passed
        // as the argument to equals, so a null type falls to the final else.
        if (item.tradeAction().equals(TradeType.IN)) {
            if (PayType.ALI_PAY.equals(payType)) {
                holder.mName.setText("支付宝充值");
            } else if (PayType.WEIXIN_PAY.equals(payType)) {
                holder.mName.setText("微信充值");
            } else if (PayType.UNION_PAY.equals(payType)) {
                holder.mName.setText("银联充值");
            } else if (PayType.HSBANK_PAY.equals(payType)) {
                holder.mName.setText("徽商充值");
            } else if (PayType.CHONG_ZHI.equals(payType)) {
                holder.mName.setText("活动充值");

            } else if (PayType.CAIDI_PAY.equals(payType)) {
                holder.mName.setText("活动充值");
            } else {
                holder.mName.setText("钱包充值");
            }

            // Both branches set the label, icon and sign for every row, so a recycled holder never
            // keeps the previous row's values.
            holder.mImg.setBackgroundResource(R.mipmap.wallet_ic_cz);
            holder.mNumType.setText("+");

        } else {
            if (PayType.ALI_PAY.equals(payType)) {
                holder.mName.setText("支付宝消费");
            } else if (PayType.WEIXIN_PAY.equals(payType)) {
                holder.mName.setText("微信消费");
            } else if (PayType.UNION_PAY.equals(payType)) {
                holder.mName.setText("银联消费");
            } else if (PayType.HSBANK_PAY.equals(payType)) {
                holder.mName.setText("徽商消费");
            } else if (PayType.CHONG_ZHI.equals(payType)) {
                holder.mName.setText("活动消费");
            } else if (PayType.CAIDI_PAY.equals(payType)) {
                holder.mName.setText("钱包消费");
            } else {
                holder.mName.setText("钱包消费");
            }

            holder.mImg.setBackgroundResource(R.mipmap.wallet_ic_zc);
            holder.mNumType.setText("-");

        }

        // The amount text carries no sign, since direction is shown only in mNumType; 元 is
        // appended to whatever formatDecimal returns.
        holder.mNum.setText(TextUtils2.formatDecimal(item.tradeAmount()) + "元");

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the holder's view binder, so
     * they are set before any bindItem call.
     */
    class MyWalletViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv)
        TextView mName;
        @BindView(R.id.num_type)
        TextView mNumType;
        @BindView(R.id.num)
        TextView mNum;
        @BindView(R.id.img)
        ImageView mImg;

        public MyWalletViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
