/*
 * Shows one app icon as a FastAdapter row: the adapter asks the item for its layout, view type and
 * view holder, then calls bindView, which loads the image with Glide and shows the selection
 * marker only while the item is selected. The holder binds the row's views once when it is
 * created, so every later bind reuses that binding.
 */
package app.ui.icon;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadaren.fridae.R;

import java.util.List;

import com.mikepenz.fastadapter.items.AbstractItem;

import app.binding.AppIconItemBinding;

public class AppIconItem extends AbstractItem {
    private int iconPadding;
    private int iconSize;
    
    public AppIconItem(int padding, int size) {
        this.iconPadding = padding;
        iconSize = size;
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.item_app_icon;
    }
    
    @Override
    public int getType() {
        return R.id.fastadapter_app_icon_item_id;
    }
    
    @Override
    public AppIconViewHolder getViewHolder(View v) {
        return new AppIconViewHolder(v);
    }
    
    /**
     * FastAdapter calls this untyped override; the cast assumes every holder reaching it came from
     * getViewHolder.
     */
    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        bindView((AppIconViewHolder) holder, payloads);
    }
    
    public void bindView(AppIconViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        Context context = viewHolder.itemView.getContext();
        // The int from getIconSize is passed to Glide's load as it is; ALL caches both the source
        // and the transformed image on disk.
        Glide.with(context)
            .load(getIconSize())
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewHolder.binding.ivAppIcon);
        
        // Both branches set the visibility because a recycled holder keeps the previous item's
        // marker state.
        if (isSelected()) {
            viewHolder.binding.ivIconSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.ivIconSelected.setVisibility(View.GONE);
        }
    }
    
    public int getIconSize() {
        return iconSize;
    }
    
    static protected class AppIconViewHolder extends RecyclerView.ViewHolder {
        private AppIconItemBinding binding;
        protected View rootView;
        
        public AppIconViewHolder(View view) {
            super(view);
            binding = AppIconItemBinding.bind(view);
            rootView = view;
        }
    }
}
