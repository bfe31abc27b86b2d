/*
 * Shows one image URL over a background colour, both passed as fragment arguments. newInstance
 * stores them under "img" and "color", and onCreateView reads them back. The fragment must
 * therefore be created through newInstance; otherwise getArguments() returns null and the reads
 * throw.
 */
package app.ui.image;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quadaren.fridae.R;

import app.binding.FragmentSponsorBinding;

public class ImageFragment extends Fragment {
    private FragmentSponsorBinding binding;
    private String color;
    private String imgUrl;

    /**
     * Either value may be null. A null URL simply reaches Glide, and a null colour ends in the
     * fallback background.
     */
    public static ImageFragment newInstance(String imgUrl, String color) {
        Bundle args = new Bundle();
        args.putString("img", imgUrl);
        args.putString("color", color);
        Fragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return (ImageFragment) fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentSponsorBinding.inflate(inflater, container, false);
        RelativeLayout rootView = this.binding.getRoot();
        // The keys must match those written in newInstance.
        this.imgUrl = getArguments().getString("img");
        this.color = getArguments().getString("color");
        try {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. A null or unparseable
            // string throws and lands in the catch below.
            this.binding.imgSponsor.setBackgroundColor(Color.parseColor(this.color));
        } catch (Exception e) {
            // Fall back to the default background when the colour can't be parsed
            this.binding.imgSponsor.setBackgroundResource(R.color.blue_300);
        }
        // Glide.with(this) ties the load to this fragment's lifecycle. The loaded image is drawn
        // over the background colour set above.
        Glide.with(this)
                .load(this.imgUrl)
                .into(this.binding.imgSponsor);
        return rootView;
    }
}
