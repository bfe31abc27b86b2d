/*
 * Represents one expandable row built on the com.mikepenz adapter classes. It holds a day label, a
 * viewers label, an expanded flag and a list of GridItem sub-items, and its setters return the
 * item so calls can be chained. When the row is bound, a(ViewHolder, List) copies those values
 * into a holder made by the shared static factory. Clicks reach the item through the listener that
 * g() returns. That listener passes 180 or 0 to ViewCompat for the icon, depending on the expanded
 * flag, and then defers to externalClickListener when one is set.
 */
package com.quadaren.fridae.grid.adapters;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.DrawableUtils;
import com.mikepenz.a.b_2;
import com.mikepenz.a.c.c;
import com.mikepenz.a.c_2;
import com.mikepenz.a.e;

import java.util.List;

public class ExpandableTrackItem  extends com.mikepenz.a.b.a_2<ExpandableTrackItem, ExpandableTrackItem.ViewHolder> implements e {

    /**
     * One factory is shared by every instance and returned from f(); each call to its b(View)
     * builds a new ViewHolder.
     */
    private static final c<? extends ViewHolder> factory = new ExpandableTrackItemViewHolderFactory();

    /**
     * Optional outer listener that expandClickListener consults after its own icon handling; when
     * null, that listener decides the click result itself.
     */
    private b_2.c<ExpandableTrackItem> externalClickListener;

    private String dayText;
    private String viewersText;
    /**
     * Starts collapsed; a() reads it, and both setExpanded and b(boolean) write it.
     */
    private boolean expanded = false;
    /**
     * Returned unchanged by b(). It may be null or empty, and h() and expandClickListener treat
     * those two cases differently.
     */
    private List<GridItem> gridItems;

    public ExpandableTrackItem setDayText(String day) {
        this.dayText = day;
        return this;
    }

    public ExpandableTrackItem setViewersText(String viewers) {
        this.viewersText = viewers;
        return this;
    }

    @Override
    public boolean a() {
        return expanded;
    }

    public ExpandableTrackItem setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    @Override
    public List<GridItem> b() {
        return gridItems;
    }

    @Override
    public boolean e() {
        return true;
    }

    public ExpandableTrackItem setGridItems(List<GridItem> subItems) {
        this.gridItems = subItems;
        return this;
    }

    /**
     * returns the inner click listener, which forwards the event to the external click listener
     *
     * @return the inner click listener
     */
    @Override
    public b_2.c<ExpandableTrackItem> g() {
        return expandClickListener;
    }

    /**
     * True only for a null list. For example, setGridItems(null) gives true, but an empty
     * ArrayList gives false.
     */
    @Override
    public boolean h() {
        return b() == null;
    }

    /**
     * defines the type defining this item
     *
     * @return the type
     */
    @Override
    public int c() {
        return R.id.fastadapter_track_expandable_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int d() {
        return R.layout.expandable_item;
    }

    /**
     * binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    public void a(ViewHolder viewHolder, List payloads) {
        // The base bind runs first, before this item's own values are applied to the holder.
        super.a(viewHolder, payloads);

        final Context ctx = viewHolder.a.getContext();

        //set the text for the day
        if (dayText != null) {
            // With a null dayText the day view is not touched, so it keeps whatever text the
            // holder showed before.
            if (viewHolder.day != null) {
                viewHolder.day.setText(dayText);
            }
        }

        //set the text for the viewers
        if (viewHolder.viewers != null) {
            // Unlike day, viewers is set even when viewersText is null, which leaves the TextView
            // empty.
            viewHolder.viewers.setText(viewersText);
        }
        // k() chooses between two grey shades: false gives grey_300 and true gives grey_100.
        if (!k()) {
            viewHolder.viewers_layout.setBackgroundColor(DrawableUtils.getColor(ctx, R.color.grey_300));
        } else {
            viewHolder.viewers_layout.setBackgroundColor(DrawableUtils.getColor(ctx, R.color.grey_100));
        }

        // clearAnimation runs before the value is passed to ViewCompat.d. a() picks 180 when
        // expanded and 0 otherwise, the same two values the click listener uses.
        viewHolder.icon.clearAnimation();
        if (a()) {
            ViewCompat.d(viewHolder.icon, 180.0F);
        } else {
            ViewCompat.d(viewHolder.icon, 0.0F);
        }
    }

    /**
     * our ClickListener for the expandable items (rotates the icon depending on the expanded state)
     */
    private final b_2.c<ExpandableTrackItem> expandClickListener = new b_2.c<ExpandableTrackItem>() {
        @Override
        public boolean a(View v, c_2 adapter, ExpandableTrackItem item, int position) {
            // Stays false when the item has no sub-items and no external listener is set.
            boolean consumed = false;

            // Only a non-null, non-empty sub-item list gets the icon update; null and empty lists
            // both skip to the else branch.
            if (item.b() != null && !item.b().isEmpty()) {

                if (item.a()) {
                    ViewCompat.n(v.findViewById(R.id.track_item_icon)).d(180.0F).c();
                } else {
                    ViewCompat.n(v.findViewById(R.id.track_item_icon)).d(0.0F).c();
                }

                // With sub-items, the click counts as consumed when no external listener exists;
                // otherwise the external listener's return value decides.
                consumed = externalClickListener != null ? externalClickListener.a(v, adapter, item, position) : true;
            } else {
                // Without sub-items, the result is the external listener's answer, or false when
                // there is none.
                if (externalClickListener != null) consumed = externalClickListener.a(v, adapter, item, position);
            }

            return consumed;
        }
    };

    /**
     * Writes the expanded flag through setExpanded and returns this same item as an Object.
     */
    @Override
    public Object b(boolean expanded) {
        return setExpanded(expanded);
    }

    /**
     * our ViewHolder
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.track_item_day)
        TextView day;
        @Bind(R.id.viewers_layout)
        RelativeLayout viewers_layout;
        @Bind(R.id.track_item_viewers)
        TextView viewers;
        @Bind(R.id.track_item_icon)
        ImageView icon;

        protected final View rootView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    @Override
    public c<? extends ViewHolder> f() {
        return factory;
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class ExpandableTrackItemViewHolderFactory implements c {
        /**
         * Forwards to newViewHolder, so every call yields a fresh holder for the given view.
         */
        @Override
        public RecyclerView.ViewHolder b(View v) {
            return newViewHolder(v);
        }

        public ViewHolder newViewHolder(View v) {
            return new ViewHolder(v);
        }
    }
}
