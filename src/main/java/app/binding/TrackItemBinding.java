/*
 * Holds typed references to the views of a track item: two RelativeLayout sections, a day text, an
 * icon and a viewers text, under a RelativeLayout root. Instances come only from bind, applied to
 * a root view the caller has already inflated. bind resolves the five children by id in a fixed
 * order and returns a binding with every field set. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

/**
 * ViewBinding implementation holding the track item views
 */
public final class TrackItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. The private constructor runs only once bind has found every child, so
     * no field of this class is null.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout dayLayout;

    @NonNull
    public final TextView trackItemDay;

    @NonNull
    public final ImageView trackItemIcon;

    @NonNull
    public final TextView trackItemViewers;

    @NonNull
    public final RelativeLayout viewersLayout;

    private TrackItemBinding(@NonNull final RelativeLayout rootView, @NonNull final RelativeLayout dayLayout,
                             @NonNull final TextView trackItemDay, @NonNull final ImageView trackItemIcon,
                             @NonNull final TextView trackItemViewers,
                             @NonNull final RelativeLayout viewersLayout) {
        this.rootView = rootView;
        this.dayLayout = dayLayout;
        this.trackItemDay = trackItemDay;
        this.trackItemIcon = trackItemIcon;
        this.trackItemViewers = trackItemViewers;
        this.viewersLayout = viewersLayout;
    }

    @NonNull
    public static TrackItemBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.day_layout;
            final RelativeLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
            if (dayLayout == null) {
                break missingId;
            }

            id = R.id.track_item_day;
            final TextView trackItemDay = ViewBindings.findChildViewById(rootView, id);
            if (trackItemDay == null) {
                // Example: if day_layout is found but track_item_day is not, id equals
                // R.id.track_item_day at the break. That name is reported, and the icon, viewers
                // text and viewers layout lookups never run.
                break missingId;
            }

            id = R.id.track_item_icon;
            final ImageView trackItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (trackItemIcon == null) {
                break missingId;
            }

            id = R.id.track_item_viewers;
            final TextView trackItemViewers = ViewBindings.findChildViewById(rootView, id);
            if (trackItemViewers == null) {
                break missingId;
            }

            id = R.id.viewers_layout;
            final RelativeLayout viewersLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewersLayout == null) {
                break missingId;
            }

            // The cast requires the item's root to be a RelativeLayout.
            return new TrackItemBinding((RelativeLayout) rootView, dayLayout, trackItemDay,
                  trackItemIcon, trackItemViewers, viewersLayout);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
