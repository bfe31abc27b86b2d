/*
 * Shows the user's own photos in a RecyclerView, where each position holds either a Photo or null.
 * A Photo is loaded with Glide, using a thumbnail while the medium size loads, and shows a
 * main-picture marker and a vault flag. A null slot shows an upload placeholder.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindPhoto. Photo URLs are
 * built from the userId given to the constructor and each photo's seed.
 */
package com.quadaren.fridae.own_profile.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.utils.adapters.RecyclerBaseAdapter;

import app.binding.VaultItemBinding;
import app.common.AppUtils;
import app.common.StatusBarUtils;

public class PhotoAdapter extends RecyclerBaseAdapter {
    private Context context;
    private String userId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
        // A null item marks an empty slot; any non-null item must be a Photo or this cast throws.
        Photo photo = (Photo) getItem(position);
        if (photo != null) {
            // Holders are recycled, so every visibility is set in both the photo and placeholder
            // paths to undo the previous binding.
            holder.rl_UploadPhoto.setVisibility(View.GONE);
            holder.img_Photo.setVisibility(View.VISIBLE);
            holder.binding.ivVaultFlag.setVisibility(photo.isVault() ? View.VISIBLE : View.GONE);
            if (photo.getMain()) {
                holder.img_Selected.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the marker's space, so photos line up whether or not they are
                // main.
                holder.img_Selected.setVisibility(View.INVISIBLE);
            }
            // The small thumbnail shows until the medium image finishes loading.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(context)
                    .load(AppUtils.getPhotoUrl(userId, photo.getSeed(), AppUtils.PhotoSize.THUMBNAIL));
            Glide.with(context)
                    .load(AppUtils.getPhotoUrl(userId, photo.getSeed(), AppUtils.PhotoSize.MEDIUM))
                    .thumbnail(thumbnailRequest)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img_Photo);
        } else {
            bindPlaceholder(holder, position);
        }
    }

    private void bindPlaceholder(ViewHolder holder, int position) {
        holder.img_Photo.setVisibility(View.GONE);
        holder.img_Selected.setVisibility(View.INVISIBLE);
        holder.binding.ivVaultFlag.setVisibility(View.GONE);
        holder.rl_UploadPhoto.setVisibility(View.VISIBLE);
        // Only the first slot is styled as the add-picture slot: position 0 shows the text on the
        // primary color, and e.g. position 3 hides it on blue-grey.
        if (position == 0) {
            holder.tv_AddPicture.setVisibility(View.VISIBLE);
            holder.rl_UploadPhoto.setBackgroundColor(StatusBarUtils.getColor(context, R.color.primary));
        } else {
            holder.tv_AddPicture.setVisibility(View.GONE);
            holder.rl_UploadPhoto.setBackgroundColor(StatusBarUtils.getColor(context, R.color.blue_grey_300));
        }
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        protected final VaultItemBinding binding;
        protected final RelativeLayout rl_UploadPhoto;
        protected final TextView tv_AddPicture;
        protected final ImageView img_Selected;
        protected final ImageView img_Photo;


        public ViewHolder(View itemView) {
            super(itemView);
            // Each view field is a shortcut into this binding, which bindPhoto also uses directly
            // for the vault flag.
            binding = VaultItemBinding.bind(itemView);
            rl_UploadPhoto = binding.rlUploadPhoto;
            tv_AddPicture = binding.imgAddTex;
            img_Selected = binding.imgProfileSelected;
            img_Photo = binding.imgPublic;
        }
    }
}
