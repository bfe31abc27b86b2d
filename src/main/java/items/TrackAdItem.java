package items;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.nativeads.NativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.quadaren.fridae.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

import app.binding.AdItemBinding;

/**
 * Grid row showing one native ad, across the full width of the grid. Taps on the ad and its first
 * showing are reported through the ad itself.
 */
public class TrackAdItem extends AbstractItem<TrackAdItem.ViewHolder> {

    private NativeAd ad;
    /**
     * Which of the loaded ads this row shows.
     */
    private int index = 0;

    public TrackAdItem withAd(NativeAd ad) {
        this.ad = ad;
        return this;
    }

    public TrackAdItem withIndex(int index) {
        this.index = index;
        return this;
    }

    public NativeAd getAd() {
        return ad;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getType() {
        return R.id.fastadapter_grid_native_appnext_ad_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_native_appnext_ad;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder viewHolder, @NonNull List<?> payloads) {
        super.bindView(viewHolder, payloads);
        AdItemBinding b = viewHolder.binding;
        final Context ctx = viewHolder.itemView.getContext();

        // The click handlers below capture this local, so each reports the ad bound at that time.
        final NativeAd ad = getAd();
        // With no ad the row is hidden but keeps its place in the adapter.
        if (ad == null) {
            b.getRoot().setVisibility(View.GONE);
            return;
        }
        b.getRoot().setVisibility(View.VISIBLE);

        Glide.with(ctx)
                .load(ad.getWideImageURL())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(b.coverImage);

        Glide.with(ctx)
                .load(ad.getImageURL())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(b.icon);

        b.title.setText(ad.getAdTitle());
        b.desc.setText(ad.getAdDescription());
        // A trailing space follows the rating.
        b.rating.setText(String.format("%s ", ad.getStoreRating()));

        try {
            // NumberFormat follows the default locale: "2,500,000" gives "2M downloads" and
            // "45,300" gives "45K downloads". Integer division drops the remainder.
            int downloads = NumberFormat.getInstance().parse(ad.getStoreDownloads()).intValue();
            if (downloads >= 1000 * 1000) {
                b.downloads.setText(downloads / (1000 * 1000) + "M downloads");
            } else if (downloads > 1000) {
                b.downloads.setText((downloads / 1000) + "K downloads");
            } else {
                b.downloads.setText(downloads + " downloads");
            }
        } catch (ParseException e) {
            // Text that does not start with a number is shown as given.
            b.downloads.setText(ad.getStoreDownloads() + " downloads");
        }

        b.install.setText(ad.getButtonText());

        // New listeners on every bind replace those of the holder's previous item.
        View.OnClickListener onAdClick = view -> ad.adClicked();
        b.install.setOnClickListener(onAdClick);
        b.click.setOnClickListener(onAdClick);
        b.controller.setOnClickListener(onAdClick);

        ad.adShown();
    }

    /**
     * Binds the layout once at creation so every later bind reuses the same views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final AdItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = AdItemBinding.bind(view);
        }
    }
}
