package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadaren.fridae.R;

/**
 * The rows of the add-picture dialog: take a photo with the camera, or pick one from the gallery.
 * Each row's text sits in R.id.text_view, which the dialog's click handler reads.
 */
public class PictureOptionsAdapter extends BaseAdapter {

    private final int[] options;
    private final LayoutInflater inflater;
    private final Context context;

    /**
     * The callers pass 0 as mode; no option depends on it.
     */
    public PictureOptionsAdapter(Context context, int mode) {
        this(context, new int[]{R.string.btn_take_photo, R.string.btn_choose_gallery});
    }

    protected PictureOptionsAdapter(Context context, int[] options) {
        this.context = context;
        this.options = options;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(options[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.picture_option_item, parent, false);
        }
        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(options[position]);
        return view;
    }
}
