/*
 * Keeps its own list of Activity rows for a RecyclerView and reports row taps to a single
 * listener. setActivities replaces the list contents, onCreateViewHolder inflates a row and
 * attaches its click handler, and onBindViewHolder fills the row from the Activity at that
 * position. The adapter never notifies itself, so the caller must call notifyDataSetChanged after
 * setActivities.
 */
package com.talbeno.caidi.ui.activityInfo;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.Activity;
import com.talbeno.caidi.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One row per Activity, showing its name, date range, status and picture. setServerAddress only
 * stores the value.
 */
public class ActivityInfoAdapter extends RecyclerView.Adapter<ActivityInfoAdapter.CategoryViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it stays null.
     */
    private OnItemClickListener itemClickListener;
    private List<Activity> activities = new ArrayList<>();
    private String serverAddress;

    @Inject
    public ActivityInfoAdapter() {
    }

    /**
     * The contents are copied into the adapter's own list, so later changes to the caller's list
     * don't reach the rows.
     */
    public void setActivities(List<Activity> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount minus one.
     */
    public Activity getActivity(int position) {
        return activities.get(position);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.activity_iv)
        SimpleDraweeView mImage;
        @BindView(R.id.activity_name)
        TextView mTitle;
        @BindView(R.id.activity_time)
        TextView mTime;
        @BindView(R.id.activity_status)
        TextView mStatus;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 when the row has no current position, for
                    // example after its item was removed, so only positions from 0 to getItemCount
                    // minus one reach the listener. The image view, not the whole row, is passed
                    // as the view.
                    if (itemClickListener != null && getAdapterPosition() > -1 && getAdapterPosition() < getItemCount())
                        itemClickListener.onItemClick(mImage, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_info_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Activity activity = activities.get(position);
        holder.mTitle.setText(activity.activityName());
        // Both times use DateUtils.datePattern and are joined by " -- ", giving "start -- end".
        holder.mTime.setText(DateUtils.convertDatePattern(DateUtils.datePattern, activity.startTime()) + " -- " + DateUtils.convertDatePattern(DateUtils.datePattern, activity.endTime()));
        holder.mStatus.setText(activity.status().getCnName());
        holder.mImage.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(activity.pictureUrl())));
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

}
