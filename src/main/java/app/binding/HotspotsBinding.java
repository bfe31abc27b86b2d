/*
 * Holds typed references to the views of the activity_hotspots layout, a button, a map view, a
 * nested toolbar binding and a hint text, under a RelativeLayout root. inflate builds the view
 * tree and hands its root to bind, and bind can also be called on a root inflated elsewhere. bind
 * looks up the children by id in a fixed order. It either returns a binding with every field set
 * or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * ViewBinding implementation for the activity_hotspots.xml layout
 */
public final class HotspotsBinding implements ViewBinding {
    /**
     * Only bind calls the private constructor, and only after every lookup returned a view, so
     * none of these final fields is ever null.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button addHotspotButton;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final SimpleToolbarBinding toolbarHotspots;

    @NonNull
    public final TextView hotspotHintText;

    private HotspotsBinding(@NonNull final RelativeLayout rootView, @NonNull final Button addHotspotButton,
                            @NonNull final MapView mapView, @NonNull final SimpleToolbarBinding toolbarHotspots,
                            @NonNull final TextView hotspotHintText) {
        this.rootView = rootView;
        this.addHotspotButton = addHotspotButton;
        this.mapView = mapView;
        this.toolbarHotspots = toolbarHotspots;
        this.hotspotHintText = hotspotHintText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static HotspotsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HotspotsBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root, not the parent,
        // because bind must receive the root. The parent still supplies layout params. Attaching
        // is done by hand, so attachToParent true needs a non-null viewGroup.
        final View rootView = layoutInflater.inflate(R.layout.activity_hotspots, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        return HotspotsBinding.bind(rootView);
    }

    @NonNull
    public static HotspotsBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_add_hotspot;
            final Button addHotspotButton = ViewBindings.findChildViewById(rootView, id);
            if (addHotspotButton == null) {
                break missingId;
            }

            id = R.id.mapView;
            final MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                // Example: if the button is found but the map view is not, id still holds
                // R.id.mapView when the break lands. The exception then names mapView, and the
                // toolbar and hint lookups never run.
                break missingId;
            }

            id = R.id.toolbar_hotspots;
            final View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            final SimpleToolbarBinding binding_toolbarHotspots = SimpleToolbarBinding.bind(toolbarView);

            id = R.id.tv_hotspot_hint;
            final TextView hotspotHintText = ViewBindings.findChildViewById(rootView, id);
            if (hotspotHintText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout.
            return new HotspotsBinding((RelativeLayout) rootView, addHotspotButton, mapView, binding_toolbarHotspots, hotspotHintText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
