/*
 * Keeps an Object list that backs getItemCount and getItem, and sets a click listener on each
 * bound row. That listener looks up the row's current position when it is clicked. addItem,
 * addItems and clear change the list without telling RecyclerView, so callers follow them with
 * notifyChanged.
 */
package com.quadaren.fridae.utils.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's plain RecyclerView adapters: holds the items (null items are allowed) and
 * reports row clicks to one OnItemClickListener. Subclasses call super.onBindViewHolder to get the
 * click wiring.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    protected final List<Object> items = new ArrayList<>();
    protected OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void addItem(Object item) {
        items.add(item);
    }

    /**
     * Takes a raw List so lists of any element type can be added; a null list adds nothing.
     */
    public void addItems(List newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void clear() {
        items.clear();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so a row
                // that has moved since binding reports its current slot. A row that is being
                // removed reports NO_POSITION and is skipped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, items.get(pos), pos);
                }
            }
        });
    }
}
