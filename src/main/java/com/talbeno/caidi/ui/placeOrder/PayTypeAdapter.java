/*
 * Lists the payment methods as rows, each with an icon, a name and a check box. The check state
 * lives on each PayTypeInfoEntity, not in the views: setChecked writes it, getView copies it onto
 * the SmoothCheckBox, and a tap on a box calls setChecked and notifyDataSetChanged so that every
 * row redraws from the entities. setBalance writes a new amount into the CAIDI_PAY entry, and
 * getView shows that amount as part of the entry's name.
 */
package com.talbeno.caidi.ui.placeOrder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.data.model.PayTypeInfoEntity;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.util.ViewUtils;
import com.talbeno.caidi.widget.checkBox.SmoothCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PayTypeAdapter extends BaseAdapter {
    List<PayTypeInfoEntity> payTypes = new ArrayList<>();

    @Inject
    public PayTypeAdapter() {
    }

    /**
     * Clears and then copies the given list. There is no notifyDataSetChanged here, so callers
     * must trigger the redraw.
     */
    public void setPayTypes(List<PayTypeInfoEntity> payTypes) {
        this.payTypes.clear();
        this.payTypes.addAll(payTypes);
    }

    /**
     * Single-choice rule: the entry at position takes the given state and every other entry is
     * forced to false. With three entries, setChecked(1, true) gives false, true, false, and
     * setChecked(1, false) leaves all three false. A position outside the list unchecks
     * everything.
     */
    public void setChecked(int position, boolean checked) {
        for (int i = 0; i < payTypes.size(); i++) {
            if (i == position) {
                payTypes.get(i).setCheck(checked);
            } else {
                payTypes.get(i).setCheck(false);
            }
        }
    }

    /**
     * Returns the first checked entry in list order. It returns null when none is checked, for
     * example before any selection or after the only checked box was unchecked.
     */
    public PayTypeInfoEntity getCheckedPayType() {
        for (PayTypeInfoEntity payType : payTypes) {
            if (payType.isCheck())
                return payType;
        }
        return null;
    }

    /**
     * Only the first CAIDI_PAY entry is updated, and only then is the list notified. When no such
     * entry exists, nothing changes and no redraw happens.
     */
    public void setBalance(BigDecimal amount) {
        for (PayTypeInfoEntity payType : payTypes) {
            if (payType.getPayType().equals(PayType.CAIDI_PAY)) {
                payType.setAmount(amount);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override public int getCount() {
        return payTypes.size();
    }

    public PayTypeInfoEntity getPayTypeInfo(int position) {
        return payTypes.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        PayTypeInfoEntity payTypeInfo = payTypes.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.place_order_pay_type_item, parent, false);
        }

        TextView tvName = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_name);

        ImageView ivType = (ImageView) ViewUtils.findCachedView(convertView, R.id.iv_type);
        SmoothCheckBox scb = (SmoothCheckBox) ViewUtils.findCachedView(convertView, R.id.scb);

        // Each branch sets both the icon and the name, because a recycled row still carries the
        // previous row's values.
        if (payTypeInfo.getPayType().equals(PayType.ALI_PAY)) {
            ivType.setImageResource(R.mipmap.pay_ic_alipay);
            tvName.setText(payTypeInfo.getPayType().getCnName());
        } else if (payTypeInfo.getPayType().equals(PayType.WEIXIN_PAY)) {
            ivType.setImageResource(R.mipmap.pay_ic_wechat);
            tvName.setText(payTypeInfo.getPayType().getCnName());
        } else if (payTypeInfo.getPayType().equals(PayType.UNION_PAY)) {
            ivType.setImageResource(R.mipmap.pay_ic_yl);
            tvName.setText(payTypeInfo.getPayType().getCnName());
        } else if (payTypeInfo.getPayType().equals(PayType.CAIDI_PAY)) {
            ivType.setImageResource(R.mipmap.pay_ic_cd);
            // The CAIDI_PAY name is built in three pieces: the plain name with an opening bracket,
            // then the formatted balance in orange, then the unit and the closing bracket.
            tvName.setText(payTypeInfo.getPayType().getCnName() + "(余额");

            SpannableString ss = new SpannableString(
                    TextUtils2.formatDecimal(payTypeInfo.getAmount()));
            // The span runs from 0 to the length of the balance string. SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps it from spreading onto text added next to it, so only the number turns orange.
            ss.setSpan(new ForegroundColorSpan(parent.getResources()
                            .getColor(R.color.main_text_orange)), 0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.append(ss);

            tvName.append("元)");
        } else if (payTypeInfo.getPayType().equals(PayType.CASH_PAY)) {
            ivType.setImageResource(R.mipmap.pay_ic_cash);
            tvName.setText(payTypeInfo.getPayType().getCnName());
        } else if (payTypeInfo.getPayType().equals(PayType.HSBANK_PAY)) {
            ivType.setImageResource(R.mipmap.pay_ic_hsbank);
            tvName.setText(payTypeInfo.getPayType().getCnName());
        }

        // The box is touched only when its state differs from the entry's. A recycled box that
        // already shows the right state is left alone.
        if (scb.isChecked() != payTypeInfo.isCheck()) {
            scb.setChecked(payTypeInfo.isCheck(), true, false);
        }

        // A new listener is attached on every bind, so it captures this row's position rather than
        // the position the recycled view showed before. The range check skips a position that no
        // longer fits the list, for example after setPayTypes loaded a shorter one.
        scb.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (position > -1 && position < getCount()) {
                    setChecked(position, isChecked);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    @Override public Object getItem(int position) {
        return getPayTypeInfo(position);
    }
}
