package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadaren.fridae.R;

/**
 * The rows of the hotspot location dialog: use the current location, select a place on the map,
 * or cancel. Each row's text sits in R.id.text_view, which the dialog's click handler compares
 * with these strings.
 */
public class LocationOptionsAdapter extends BaseAdapter {

    private static final int[] OPTIONS = {R.string.hint_use_current_location, R.string.hint_select_on_map, R.string.cancel};

    private final LayoutInflater inflater;
    private final Context context;

    public LocationOptionsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return OPTIONS.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(OPTIONS[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.location_option_item, parent, false);
        }
        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(OPTIONS[position]);
        return view;
    }
}
