/*
 * Turns a list of partitions into grid cells that each show one image, with a fixed image height
 * and an optional click callback. The activity configures it through its setters before attaching
 * it to the grid, then replaces the data with setPartitions and calls notifyDataSetChanged itself.
 * The inner holder reads the adapter's height when it is created, while the listener is read at
 * click time.
 */
package com.talbeno.caidi.ui.partition;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.PartitionInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides views for the category items in the RecyclerView.
 */
public class PartitionAdapter extends RecyclerView.Adapter<PartitionAdapter.CategoryViewHolder>
{

    /**
     * setPartitions copies into this list, so later changes to the caller's list are not seen.
     */
    private List<PartitionInfo> partitions = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private String headerTitle;
    private int imageHeight;

    @Inject
    public PartitionAdapter()
    {
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    public void setPartitions(List<PartitionInfo> partitions)
    {
        // Clears and then copies, so the list holds exactly the new items; a null argument throws
        // after the old items are already gone.
        this.partitions.clear();
        this.partitions.addAll(partitions);
    }

    public void setHeaderTitle(String title)
    {
        headerTitle = title;
    }

    public void setImageHeight(int height)
    {
        this.imageHeight = height;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public PartitionInfo getPartition(int position)
    {
        return partitions.get(position);
    }

    @Override public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.partition_item, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override public void onBindViewHolder(CategoryViewHolder holder, int position)
    {
        PartitionInfo partition = partitions.get(position);
        // The stored picture URL is turned into a full address by the application before Fresco
        // loads it.
        String imageUrl = CaiDiApplication.getInstance().getImageAddress(partition.pictureUrl());
        holder.mImage.setImageURI(Uri.parse(imageUrl));
    }

    @Override public int getItemCount()
    {
        return partitions.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.img_one)
        SimpleDraweeView mImage;

        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cast requires mImage to be laid out directly by the grid, as the item's root
            // view; the height is fixed once per holder here.
            GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) mImage
                    .getLayoutParams();
            param.height = imageHeight;
            mImage.setLayoutParams(param);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View view)
                {
                    // getAdapterPosition returns -1 while the item is removed or adapter changes
                    // are pending, so the bounds check keeps getPartition from receiving a stale
                    // index.
                    if (itemClickListener != null && getAdapterPosition() > -1 &&
                            getAdapterPosition() < getItemCount())
                    {
                        itemClickListener.onItemClick(mImage, getAdapterPosition());
                    }
                }
            });
        }
    }

}
