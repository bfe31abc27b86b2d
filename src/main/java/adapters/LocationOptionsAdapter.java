package adapters;

import android.content.Context;

import com.quadaren.fridae.R;

/**
 * The rows of the hotspot location dialog: use the current location, select a place on the map,
 * or cancel. The dialog's click handler compares each row's text with these strings.
 */
public class LocationOptionsAdapter extends PictureOptionsAdapter {

    public LocationOptionsAdapter(Context context) {
        super(context, new int[]{R.string.hint_use_current_location, R.string.hint_select_on_map, R.string.cancel});
    }
}
