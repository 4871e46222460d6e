/*
 * Shows product categories as RecyclerView rows and keeps the selection as a check flag on each
 * entity. selectPosition and selectCategoryId reset every flag and mark the match.
 * getCheckedPosition reads back the first checked index, which binding also uses to colour the row
 * just above the selection. Clicks are forwarded, with the adapter position, to the optional
 * listener. None of these methods notifies the RecyclerView, so rows redraw only when the caller
 * notifies it.
 */
package com.talbeno.caidi.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.ProductCategoryAdapterEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoryAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener itemClickListener;
    /**
     * The adapter owns this list; setCategories copies entries into it, so later additions or
     * removals in the caller's list do not reach the adapter.
     */
    private List<ProductCategoryAdapterEntity> categories = new ArrayList<>();

    @Inject
    public CategoryAdapter() {
    }

    public void setCategories(List<ProductCategoryAdapterEntity> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    /**
     * 设置选中
     * @param position
     * @return
     */
    public ProductCategoryAdapterEntity selectPosition(int position) {
        // Marks only the entry at position and clears all others. For example, position 2 of five
        // entries checks index 2 and unchecks 0, 1, 3 and 4. A position outside the list clears
        // every flag and returns null.
        ProductCategoryAdapterEntity selectedCategory = null;
        for (int i = 0; i < categories.size(); i++) {
            if (i == position) {
                selectedCategory = categories.get(i);
                selectedCategory.setCheck(true);
            } else {
                categories.get(i).setCheck(false);
            }
        }
        return selectedCategory;
    }

    /**
     * 设置id商品被选中
     * @param id
     * @return
     */
    public ProductCategoryAdapterEntity selectCategoryId(long id) {
        ProductCategoryAdapterEntity selectedCategory = null;
        // Matches by category id. If several entries share the id, all are checked and the last
        // one is returned; with no match, every flag is cleared and null is returned.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategory().categoryId() == id) {
                selectedCategory = categories.get(i);
                selectedCategory.setCheck(true);
            } else {
                categories.get(i).setCheck(false);
            }
        }
        return selectedCategory;
    }

    /**
     * 获取选中的位置
     * @return
     */
    public int getCheckedPosition() {
        // Returns the first checked index, or -1 when nothing is checked or the list is empty.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isCheck()) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        return createCategoryViewHolder(parent, type);
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int type) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.category_item, parent, false);

        final CategoryViewHolder categoryViewHolder = new CategoryViewHolder(itemView);

        return categoryViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((CategoryViewHolder) holder, position);
    }

    public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {

        final ProductCategoryAdapterEntity category = categories.get(position);

        holder.mName.setText(category.getCategory().categoryName());

        // A checked row gets both stripes green, a white title and a grey divider.
        if (category.isCheck()) {
            holder.mCheck1.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_green));
            holder.mCheck2.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_green));
            holder.mName.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_white));
            holder.mDivider.setBackgroundColor(holder.itemView.getResources().getColor(R.color.cpb_grey));
        } else {
            holder.mCheck1.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_back));
            // mCheck2 turns green on the row just above the checked one; for example, with index 3
            // checked, row 2 gets it. Otherwise the last row uses the background colour and every
            // other row uses grey. getCheckedPosition scans the whole list on each bind.
            if (getCheckedPosition() == (position + 1)) {
                holder.mCheck2.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_green));
            } else if (position == categories.size() - 1) {
                holder.mCheck2.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_back));
            } else {
                holder.mCheck2.setBackgroundColor(holder.itemView.getResources().getColor(R.color.cpb_grey));
            }
            holder.mName.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_back));
            // The last row's divider uses the background colour; every other divider is grey.
            if (position == categories.size() - 1) {
                holder.mDivider.setBackgroundColor(holder.itemView.getResources().getColor(R.color.common_back));
            } else {
                holder.mDivider.setBackgroundColor(holder.itemView.getResources().getColor(R.color.cpb_grey));
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView mName;
        @BindView(R.id.iv_check1)
        ImageView mCheck1;
        @BindView(R.id.iv_check2)
        ImageView mCheck2;
        @BindView(R.id.iv_divider)
        ImageView mDivider;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Butter Knife fills the four BindView fields from itemView before the click listener
            // is set.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can return NO_POSITION (-1) while the adapter is updating;
                // the value is passed on unchanged.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
