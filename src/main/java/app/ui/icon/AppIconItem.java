package app.ui.icon;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.quadaren.fridae.R;

import java.util.List;

import m8.a_2;

import u1.j;

import app.binding.AppIconItemBinding;

/**
 * List item showing one app icon plus a selection marker.
 */
public class AppIconItem extends a_2 {
    private int iconPadding;
    private int iconSize;
    
    public AppIconItem(int padding, int size) {
        this.iconPadding = padding;
        iconSize = size;
    }
    
    @Override
    public int e() {
        return R.layout.item_app_icon;
    }
    
    @Override
    public int getType() {
        return R.id.fastadapter_app_icon_item_id;
    }
    
    @Override
    public AppIconViewHolder u(View v) {
        return new AppIconViewHolder(v);
    }
    
    @Override
    public void m(RecyclerView.ViewHolder holder, List payloads) {
        bindView((AppIconViewHolder) holder, payloads);
    }
    
    public void bindView(AppIconViewHolder viewHolder, List payloads) {
        // The superclass binding runs first, then this item's own views are set.
        super.m(viewHolder, payloads);
        Context context = viewHolder.itemView.getContext();
        b_2.u(context)
            .q(getIconSize())
            .l()
            .h(j.a)
            .y0(viewHolder.binding.ivAppIcon);
        
        // Both branches set visibility because holders are recycled. Skipping one would leave the
        // marker from a previously bound item.
        if (d()) {
            viewHolder.binding.ivIconSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.ivIconSelected.setVisibility(View.GONE);
        }
    }
    
    public int getIconSize() {
        return iconSize;
    }
    
    /**
     * Binds the layout once at creation so every later bind reuses the same views.
     */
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
