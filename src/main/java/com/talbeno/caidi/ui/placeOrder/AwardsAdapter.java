/*
 * Backs a list view with award entries, one row per AwardsInfo that shows only its description.
 * setAwards copies a caller's list into the adapter's own list, and the count, item and row
 * methods all read from that copy.
 */
package com.talbeno.caidi.ui.placeOrder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.AwardsInfo;
import com.talbeno.caidi.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AwardsAdapter extends BaseAdapter {
    /**
     * Owned by the adapter. setAwards replaces its contents rather than the reference, so it never
     * becomes null.
     */
    List<AwardsInfo> awards = new ArrayList<>();

    @Inject
    public AwardsAdapter() {
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not add or remove rows
     * here. It does not call notifyDataSetChanged, so a list already on screen needs that call
     * before it redraws.
     */
    public void setAwards(List<AwardsInfo> awards) {
        this.awards.clear();
        this.awards.addAll(awards);
    }

    @Override public int getCount() {
        return awards.size();
    }

    public AwardsInfo getAward(int position) {
        return awards.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        AwardsInfo awardsInfo = awards.get(position);
        // A recycled row is reused as it is. Only a missing row inflates a new one, with
        // attachToRoot false so that the parent attaches it later.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.place_order_activity_item, parent, false);
        }

        TextView tvDes = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_des);
        tvDes.setText(awardsInfo.description());

        return convertView;
    }

    @Override public Object getItem(int position) {
        return getAward(position);
    }
}
