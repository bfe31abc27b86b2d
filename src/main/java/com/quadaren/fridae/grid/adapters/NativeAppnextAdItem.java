/*
 * Represents one native ad cell in a grid, wrapping an AppnextAd, a list position and a GridView
 * that receives ad events. On bind, a(ViewHolder, List) hides the holder's a view when no ad is
 * set. Otherwise it loads the cover and icon images with Glide and fills the title, description,
 * rating, a shortened download count and the button text. install, click and click2 all report
 * onAdClicked, and privacy reports onPrivacyClicked. Each bind with an ad ends by reporting
 * onAdBound with the stored position.
 */
package com.quadaren.fridae.grid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appnext.appnextsdk.API.AppnextAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadaren.fridae.R;
import com.quadaren.fridae.grid.GridView;
import com.mikepenz.a.c.c;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

public class NativeAppnextAdItem extends com.mikepenz.a.b.a_2<NativeAppnextAdItem, NativeAppnextAdItem.ViewHolder> {
    /**
     * Shared by every instance and returned from f(); each call to its b(View) builds a new
     * ViewHolder.
     */
    private static final c<? extends ViewHolder> factory = new NativeAppnextAdItemViewHolderFactory();

    private AppnextAd ad;
    /**
     * Optional. Every click handler and the onAdBound call check it for null, so with no listener,
     * clicks do nothing.
     */
    private GridView adListener;
    /**
     * Set only through setPosition and never read from the holder; onAdBound receives this value,
     * which starts at 0.
     */
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public NativeAppnextAdItem setListener(GridView adListener) {
        this.adListener = adListener;
        return this;
    }

    public NativeAppnextAdItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public AppnextAd getAd() {
        return ad;
    }

    public NativeAppnextAdItem setAd(AppnextAd ad) {
        this.ad = ad;
        return this;
    }

    @Override
    public int c() {
        return R.id.fastadapter_grid_native_appnext_ad_id;
    }

    @Override
    public int d() {
        return R.layout.item_native_appnext_ad;
    }

    @Override
    public void a(ViewHolder viewHolder, List payloads) {
        super.a(viewHolder, payloads);

        // Every click handler below captures this final local copy, so each one reports the ad
        // that was bound at this moment.
        final AppnextAd ad = getAd();
        if (ad != null) {

            // Set back to VISIBLE explicitly, because a holder reused from a bind with no ad would
            // still be GONE.
            viewHolder.a.setVisibility(View.VISIBLE);

            Glide.b(viewHolder.context)
                    .a(ad.getWideImageURL())
                    .a()
                    .a(DiskCacheStrategy.ALL)
                    .a(viewHolder.cover_image);

            Glide.b(viewHolder.context)
                    .a(ad.getImageURL())
                    .a(DiskCacheStrategy.ALL)
                    .a(viewHolder.icon);

            viewHolder.title.setText(ad.getAdTitle());

            viewHolder.desc.setText(ad.getAdDescription());

            // The rating gets a trailing space, and a null rating shows as "null ".
            viewHolder.rating.setText(String.format("%s ", ad.getStoreRating()));

            try {
                // Parses with the default locale's NumberFormat and reads only the leading number.
                // In an English locale, "1,500,000" gives 1500000 and "50,000+" gives 50000.
                int downloads = NumberFormat.getInstance().parse(ad.getStoreDownloads()).intValue();
                // Integer division truncates: 2,500,000 shows "2M downloads" and 45,600 shows "45K
                // downloads". Exactly 1000 falls through to "1000 downloads", because this test
                // uses > while the first uses >=.
                if (downloads >= 1000 * 1000) {
                    viewHolder.downloads.setText(downloads / (1000 * 1000) + "M downloads");
                } else if (downloads > 1000) {
                    viewHolder.downloads.setText((downloads / 1000) + "K downloads");
                } else {
                    viewHolder.downloads.setText(downloads + " downloads");
                }
            } catch (ParseException e) {
                // Text that does not start with a number is shown as received, followed by "
                // downloads".
                viewHolder.downloads.setText(ad.getStoreDownloads() + " downloads");
            }

            viewHolder.install.setText(ad.getButtonText());

            // A view holds one OnClickListener, so these replace whatever handlers an earlier bind
            // attached to this holder.
            viewHolder.install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adListener != null) {
                        adListener.onAdClicked(ad);
                    }
                }
            });
            viewHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adListener != null) {
                        adListener.onAdClicked(ad);
                    }
                }
            });
            viewHolder.click2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adListener != null) {
                        adListener.onAdClicked(ad);
                    }
                }
            });
            viewHolder.privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adListener != null) {
                        adListener.onPrivacyClicked(ad);
                    }
                }
            });
            // Fires on every bind with a non-null ad, including rebinds of the same item, and only
            // after all views and handlers are set.
            if (adListener != null) adListener.onAdBound(ad, getPosition());
        } else {
            // With no ad, only visibility changes: the other views keep their old content and the
            // listener is not called.
            viewHolder.a.setVisibility(View.GONE);
        }
    }

    @Override
    public c<? extends ViewHolder> f() {
        return factory;
    }

    /**
     * our ViewHolder
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ad_item)
        protected LinearLayout ad_item;
        @Bind(R.id.click)
        protected View click;
        @Bind(R.id.controller)
        protected View click2;
        @Bind(R.id.cover_image)
        protected ImageView cover_image;
        @Bind(R.id.privacy)
        protected ImageView privacy;
        @Bind(R.id.icon)
        protected ImageView icon;
        @Bind(R.id.title)
        protected TextView title;
        @Bind(R.id.desc)
        protected TextView desc;
        @Bind(R.id.rating)
        protected TextView rating;
        @Bind(R.id.downloads)
        protected TextView downloads;
        @Bind(R.id.install)
        protected Button install;

        protected View rootView;
        protected Context context;

        /**
         * context is read after super(view) and ButterKnife.bind, from the holder's a field, and
         * both Glide loads use it.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
            context = a.getContext();
        }
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class NativeAppnextAdItemViewHolderFactory implements c {
        /**
         * Forwards to newViewHolder, so each call wraps the given view in a fresh holder.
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
