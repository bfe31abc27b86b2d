package com.quadaren.fridae.own_profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.Utils;
import com.quadaren.fridae.utils.adapters.RecyclerBaseAdapter;

/**
 * Adapter for the user's own photos; a null item renders an upload slot instead of a photo.
 */
public class PhotoAdapter extends RecyclerBaseAdapter {
    private Context context;
    private String userId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is made by createHolder.
        bindPhoto((ViewHolder) holder, position);
    }

    public PhotoAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;

    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_own_profile, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void bindPhoto(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null item means an empty slot, handled by bindPlaceholder.
        Photo photo = (Photo) getItem(position);
        if (photo != null) {
            // Every visibility is set in both branches because a recycled holder may still show
            // the other state.
            holder.rl_UploadPhoto.setVisibility(View.GONE);
            holder.img_Photo.setVisibility(View.VISIBLE);
            if (photo.getMain()) {
                holder.img_Selected.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the selected mark's space so photos stay aligned.
                holder.img_Selected.setVisibility(View.INVISIBLE);
            }
            // Both URLs come from the same seed, one at THUMBNAIL size and one at MEDIUM size.
            b_2<String> thumbnailRequest = Glide.b(context)
                    .a(Utils.getPhotoUrl(userId, photo.getSeed(), Utils.Size.THUMBNAIL));
            Glide.b(context)
                    .a(Utils.getPhotoUrl(userId, photo.getSeed(), Utils.Size.MEDIUM))
                    .a(thumbnailRequest)
                    .a()
                    .a(DiskCacheStrategy.ALL)
                    .a(holder.img_Photo);
        } else {
            bindPlaceholder(holder, position);
        }
    }

    private void bindPlaceholder(ViewHolder holder, int position) {
        holder.img_Photo.setVisibility(View.GONE);
        holder.img_Selected.setVisibility(View.INVISIBLE);
        holder.rl_UploadPhoto.setVisibility(View.VISIBLE);
        // Only the slot at position 0 shows the add-picture text on the primary color; every other
        // empty slot is grey with no text.
        if (position == 0) {
            holder.tv_AddPicture.setVisibility(View.VISIBLE);
            holder.rl_UploadPhoto.setBackgroundColor(DrawableUtils.getColor(context, R.color.primary));
        } else {
            holder.tv_AddPicture.setVisibility(View.GONE);
            holder.rl_UploadPhoto.setBackgroundColor(DrawableUtils.getColor(context, R.color.blue_grey_300));
        }
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_uploadPhoto)
        protected RelativeLayout rl_UploadPhoto;
        @Bind(R.id.imgAddTex)
        protected TextView tv_AddPicture;
        @Bind(R.id.imgProfileSelected)
        protected ImageView img_Selected;
        @Bind(R.id.imgPublic)
        protected ImageView img_Photo;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
