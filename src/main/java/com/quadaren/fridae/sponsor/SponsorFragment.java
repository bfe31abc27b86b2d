/*
 * Shows one sponsor image on a colored background. newInstance packs the image URL and color
 * string into a Bundle under the keys "img" and "color". onCreateView reads those keys back, binds
 * imgSponsor, tints it and starts a Glide load of the URL into it. The key strings in the two
 * methods must stay identical, or the values read back are null.
 */
package com.quadaren.fridae.sponsor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.quadaren.fridae.R;

import io.fabric.sdk.android.Fabric;

public class SponsorFragment extends Fragment {

    private String imageUrl, sponsorColor;
    @Bind(R.id.imgSponsor)
    ImageView imgSponsor;

    public SponsorFragment() {
    }

    public static SponsorFragment newInstance(String imageUrl, String sponsorColor) {
        Bundle args = new Bundle();
        args.putString("img", imageUrl);
        args.putString("color", sponsorColor);
        SponsorFragment fragment = new SponsorFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sponsor, container, false);
        Fabric.with(k(), new Crashlytics());
        // Binding must happen before imgSponsor is touched below; the field is null until then.
        ButterKnife.bind(this, view);

        imageUrl = h().getString("img");
        sponsorColor = h().getString("color");

        // An unparseable or null color string throws from Color.parseColor, so the catch falls
        // back to the blue_300 color resource instead of crashing the view creation.
        try {
            imgSponsor.setBackgroundColor(Color.parseColor(sponsorColor));
        } catch (Exception e) {
            imgSponsor.setBackgroundResource(R.color.blue_300);
        }
        Glide.with(this)
                .load(imageUrl)
                .into(imgSponsor);
        return view;
    }
}
