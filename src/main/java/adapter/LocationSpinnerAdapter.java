package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quadaren.fridae.model.LocationFilter;

import java.util.List;

/**
 * Spinner adapter for country, region and city choices; each row shows the LocationFilter's text
 * in the given TextView.
 */
public class LocationSpinnerAdapter extends ArrayAdapter<LocationFilter> {

    public LocationSpinnerAdapter(Context context, int resource, int textViewResourceId, List<LocationFilter> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
