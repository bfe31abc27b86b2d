package items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikepenz.fastadapter.IParentItem;
import com.mikepenz.fastadapter.ISubItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.User;

import java.util.List;

import app.binding.UserItemBinding;
import app.common.AppUtils;

/**
 * One grid cell: a user's photo, name, distance and status icons, or, when locked, the perks
 * placeholder. It is also a child row under a track day header.
 */
public class TrackItem extends AbstractItem<TrackItem.ViewHolder> implements ISubItem<TrackItem.ViewHolder> {

    private User profile;
    private boolean locked = false;
    private IParentItem<?> parent;

    public TrackItem fromUser(User user) {
        this.profile = user;
        return this;
    }

    public TrackItem withLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public User getProfile() {
        return profile;
    }

    @Override
    public int getType() {
        return R.id.fastadapter_grid_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_grid;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public IParentItem<?> getParent() {
        return parent;
    }

    @Override
    public void setParent(IParentItem<?> parent) {
        this.parent = parent;
    }

    @Override
    public void bindView(@NonNull ViewHolder viewHolder, @NonNull List<?> payloads) {
        super.bindView(viewHolder, payloads);
        UserItemBinding b = viewHolder.binding;
        final Context ctx = viewHolder.itemView.getContext();

        // locked is checked first, so it hides the user views even when a user is set.
        if (locked) {
            b.imgNeedPerks.setVisibility(View.VISIBLE);
            b.imgProfile.setVisibility(View.GONE);
            b.userInfo.setVisibility(View.GONE);
            b.iconFavorite.setVisibility(View.GONE);
            b.iconHotted.setVisibility(View.GONE);
            b.iconOnLine.setVisibility(View.GONE);
        } else if (profile != null) {
            b.imgProfile.setVisibility(View.VISIBLE);
            b.userInfo.setVisibility(View.VISIBLE);
            b.imgNeedPerks.setVisibility(View.GONE);
            // Without a seed there is no photo, and the ic_user_h drawable is shown instead.
            if (!AppUtils.isEmptyValue(profile.getSeed())) {
                String image = AppUtils.getPhotoUrl(profile.getUsername(), profile.getSeed(), AppUtils.PhotoSize.SMALL);
                String thumb = AppUtils.getPhotoUrl(profile.getUsername(), profile.getSeed(), AppUtils.PhotoSize.THUMBNAIL);

                // The thumbnail shows while the larger image loads.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(ctx).load(thumb);

                Glide.with(ctx)
                        .load(image)
                        .thumbnail(thumbnailRequest)
                        .centerCrop()
                        .placeholder(R.drawable.ic_user_h)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(b.imgProfile);
            } else {
                Glide.with(ctx)
                        .load(R.drawable.ic_user_h)
                        .centerCrop()
                        .into(b.imgProfile);
            }

            b.lblUserName.setText(profile.getUsername());
            b.lblDistance.setText(profile.getDistance(true));

            // Each icon is set to visible or GONE on every bind, so a recycled holder never keeps
            // the icons of the user it showed before.
            b.iconOnLine.setVisibility(profile.isOnline() ? View.VISIBLE : View.GONE);
            b.iconFavorite.setVisibility(profile.isFavorite() ? View.VISIBLE : View.GONE);
            b.iconHotted.setVisibility(profile.isHotted() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the layout once at creation so every later bind reuses the same views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final UserItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = UserItemBinding.bind(view);
        }
    }
}
