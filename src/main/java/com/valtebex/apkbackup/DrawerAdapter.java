/*
 * Adapts a list of ScreenItem rows to a RecyclerView in which each item builds and binds its own
 * holder. getItemViewType returns the position, so every row has its own view type and
 * onCreateViewHolder can ask items.get(viewType) for the holder. A tap reaches setSelected, which
 * marks exactly that item selected and clears the others, redraws every row and then calls the
 * listener with the position.
 */
package com.valtebex.apkbackup;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Drawer rows; a tap on a selectable row selects it alone and tells the listener its position.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemViewHolder> {
    private final List<ScreenItem> items;
    private final OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public DrawerAdapter(List<ScreenItem> items, OnItemSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * An item that is not selectable returns before any flag changes, so the listener is not
     * called and the previous selection stays. The loop compares by reference, so only that very
     * object ends up selected.
     */
    public void setSelected(int position) {
        ScreenItem item = items.get(position);
        if (!item.isSelectable()) {
            return;
        }
        for (ScreenItem other : items) {
            other.selected = other == item;
        }
        notifyDataSetChanged();
        listener.onItemSelected(position);
    }

    /**
     * Each row's type is its position, so onCreateViewHolder knows which item makes the holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position (see getItemViewType), so this is the item at that
        // position. The click handler reads the holder's position when the tap happens, not when
        // the holder is made.
        ItemViewHolder holder = items.get(viewType).createViewHolder(parent);
        holder.itemView.setOnClickListener(view -> setSelected(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
