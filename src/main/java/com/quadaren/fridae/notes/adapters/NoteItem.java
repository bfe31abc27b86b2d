/*
 * Models one note row for FastAdapter, holding the note text and its date. FastAdapter uses
 * getType and getLayoutRes to identify and inflate the row, getViewHolder to wrap the view, and
 * bindView to copy both strings into the holder's text views.
 */
package com.quadaren.fridae.notes.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class NoteItem extends AbstractItem<NoteItem.ViewHolder> {
    /**
     * One factory is shared by every NoteItem.
     */
    private static final ViewHolderFactory FACTORY = new ViewHolderFactory();
    private String note;
    private String date;
    public String getNote() {
        return note;
    }

    public NoteItem(String note, String date) {
        this.note = note;
        this.date = date;
    }

    @Override
    public int getType() {
        // This resource id identifies the item kind within the adapter, so it must differ from
        // other item types placed in the same adapter.
        return R.id.fastadapter_notes_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notes_item;
    }


    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        // Super runs first so the base item state is applied before the text is set.
        super.bindView(viewHolder, payloads);
        viewHolder.note.setText(note);
        viewHolder.txtDate.setText(date);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return FACTORY.create(v);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.note)
        TextView note;
        @Bind(R.id.txtDate)
        TextView txtDate;
        protected View itemView;

        public ViewHolder(View v) {


            super(v);
            // Fills note and txtDate from the row view through the ViewHolder binder.
            ButterKnife.bind(this, v);
            itemView = v;
        }
    }

    //The factory implementation
    protected static class ViewHolderFactory {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }

        /**
         * Delegates to create with the same view.
         */
        public ViewHolder b(View view) {
            return create(view);
        }
    }
}
