/*
 * Lists keyword strings for the search screen in a RecyclerView. It owns its keyword list:
 * replaceKeywords swaps the contents without notifying, so the caller must notify, while
 * removeKeyword notifies itself. Each row holder forwards taps on the name or the delete icon,
 * with the current adapter position, to the listeners the activity sets. getKeyword turns that
 * position back into the string.
 */
package com.talbeno.caidi.ui.searchProduct;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbeno.caidi.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.CategoryViewHolder> {
    private List<String> keywords;
    private ItemClickListener itemClickListener;
    private ItemDeleteListener deleteListener;

    @Inject
    public SearchProductAdapter() {
        keywords = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect rows. No notify call is made here; showKeywords calls notifyDataSetChanged.
     */
    public void replaceKeywords(List<String> keywords) {
        this.keywords.clear();
        this.keywords.addAll(keywords);
    }

    public String getKeyword(int position) {
        return keywords.get(position);
    }

    /**
     * Removes only the first equal entry and notifies that single position. Example: for
     * ["a","b","a"], removing "a" drops index 0 and leaves ["b","a"]. A keyword with no match
     * changes nothing.
     */
    public void removeKeyword(String keyword) {
        for (int i = 0; i < keywords.size(); i++) {
            if (keywords.get(i).equals(keyword)) {
                keywords.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setOnDeleteListener(ItemDeleteListener l) {
        this.deleteListener = l;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    public CategoryViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_product_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public void bindItemHolder(CategoryViewHolder holder, int position) {
        // Only the text is set per bind; the click listeners are attached once when the holder is
        // created.
        String name = keywords.get(position);
        holder.mName.setText(name);
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    /**
     * A non-static inner class, so each holder's listeners read the adapter's current listener
     * fields and item count at click time.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_name)
        TextView mName;

        @BindView(R.id.iv_delete)
        ImageView mDelete;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) for a holder with no valid
                    // position. The upper bound rejects a position beyond the current list, so
                    // getKeyword is never called out of range.
                    if (itemClickListener != null && getAdapterPosition() > -1
                            && getAdapterPosition() < getItemCount()) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as for the name: a tap with no valid position is dropped before
                    // reaching the delete listener.
                    if (deleteListener != null && getAdapterPosition() > -1
                            && getAdapterPosition() < getItemCount()) {
                        deleteListener.onItemDelete(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ItemDeleteListener {
        void onItemDelete(View v, int position);
    }
}
