package items;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;
import com.quadaren.fridae.R;

import java.util.List;

import app.binding.TrackItemBinding;

/**
 * Header row of one day of profile views (day 0 is today). Its children are the TrackItems of the
 * users who viewed the profile that day; tapping the header expands or collapses them.
 */
public class TrackHeaderItem extends AbstractExpandableItem<TrackHeaderItem.ViewHolder> {

    private String title;
    private String viewsLabel;
    private boolean hasViewers;
    private int dayIndex;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewsLabel(String viewsLabel) {
        this.viewsLabel = viewsLabel;
    }

    public void setHasViewers(boolean hasViewers) {
        this.hasViewers = hasViewers;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    @Override
    public int getType() {
        return R.id.fastadapter_track_expandable_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.expandable_item;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder viewHolder, @NonNull List<?> payloads) {
        super.bindView(viewHolder, payloads);
        TrackItemBinding b = viewHolder.binding;

        if (title != null) {
            b.trackItemDay.setText(title);
        }
        b.trackItemViewers.setText(viewsLabel);
        // Days with viewers stand out from the empty ones.
        b.viewersLayout.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(),
                hasViewers ? R.color.grey_100 : R.color.grey_300));

        // The arrow points up while the day is expanded.
        b.trackItemIcon.clearAnimation();
        b.trackItemIcon.setRotation(isExpanded() ? 180.0F : 0.0F);
    }

    /**
     * Binds the layout once at creation so every later bind reuses the same views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TrackItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = TrackItemBinding.bind(view);
        }
    }
}
