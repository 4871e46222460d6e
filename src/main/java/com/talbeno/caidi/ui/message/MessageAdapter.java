/*
 * Feeds a list of Message values to a RecyclerView, one message_item row per message. The row
 * shows its title, content and creation time. The adapter keeps its own list, which the activity
 * replaces or empties and then notifies.
 */
package com.talbeno.caidi.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.Message;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageAdapter extends RecyclerView.Adapter {

    private List<Message> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CategoryViewHolder
        // instances.
        bindViewHolder((CategoryViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Inject
    public MessageAdapter(){}

    /**
     * The passed items are copied into the adapter's own list, replacing what was there. No change
     * notification is sent here, so the caller must call notifyDataSetChanged.
     */
    public void setItems(List<Message> items){
        this.items.clear();
        this.items.addAll(items);
    }

    public void clearItems(){
        items.clear();
    }

    public CategoryViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public void bindViewHolder(CategoryViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is items.size().
        final Message message = items.get(position);
        holder.mTitle.setText(message.title());
        holder.mContent.setText(message.content());
        holder.mTime.setText(message.createDatetime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_img)
        ImageView mImage;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_content)
        TextView mContent;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Binds the fields from this row's view, using the row layout ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
