/*
 * Represents one user cell in a grid, holding a User and a needPerks flag that are set through
 * chainable setters. On bind, a(ViewHolder, List) takes one of three paths. If needPerks is true,
 * only imgNeedPerks is shown. If a user is present, it fills a full user card. If neither holds,
 * it changes nothing. The user card loads a photo with Glide from URLs built by Utils.getPhotoUrl,
 * then fills the name and distance and sets the online, favorite and hotted badges.
 */
package com.quadaren.fridae.grid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.User;
import com.quadaren.fridae.utils.Utils;
import com.mikepenz.a.c.c;

import java.util.List;

public class GridItem extends com.mikepenz.a.b.a_2<GridItem, GridItem.ViewHolder> {
    /**
     * Shared by every GridItem and returned from f(); its b(View) creates a new ViewHolder per
     * call.
     */
    private static final c<? extends ViewHolder> factory = new GridItemViewHolderFactory();

    /**
     * Checked before user in the bind, so true wins even when a user is also set.
     */
    private boolean needPerks  = false;

    public GridItem setUser(User user) {
        this.user = user;
        return this;
    }

    public GridItem setNeedPerks(boolean needPerks) {
        this.needPerks = needPerks;
        return this;
    }

    public boolean isNeedPerks() {
        return needPerks;
    }

    public User getUser() {
        return user;
    }

    /**
     * When user is null and needPerks is false, the bind leaves every view exactly as an earlier
     * bind left it.
     */
    private User user;

    @Override
    public int c() {
        return R.id.fastadapter_grid_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int d() {
        return R.layout.item_grid;
    }

    /**
     * binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    public void a(ViewHolder viewHolder, List payloads) {
        super.a(viewHolder, payloads);
        //get the context
        final Context ctx = viewHolder.a.getContext();

        // In this state, userName and distance keep whatever text they had, because only
        // visibility is changed.
        if (needPerks) {
            viewHolder.imgNeedPerks.setVisibility(View.VISIBLE);
            viewHolder.imgUser.setVisibility(View.GONE);
            viewHolder.userInfo.setVisibility(View.GONE);
            viewHolder.favorite.setVisibility(View.GONE);
            viewHolder.hotted.setVisibility(View.GONE);
            viewHolder.online.setVisibility(View.GONE);

        } else if (user != null) {
            //bind user
            viewHolder.imgUser.setVisibility(View.VISIBLE);
            viewHolder.userInfo.setVisibility(View.VISIBLE);
            viewHolder.imgNeedPerks.setVisibility(View.GONE);
            // Both photo URLs need the seed. When it is null or empty, the else branch loads the
            // ic_user_h drawable instead of a URL.
            if (user.getSeed() != null && !user.getSeed().isEmpty()) {
                // Two sizes come from the same username and seed: SMALL feeds the main request,
                // and THUMBNAIL builds the request passed into that chain, along with ic_user_h
                // and DiskCacheStrategy.ALL.
                String image = Utils.getPhotoUrl(user.getUsername(), user.getSeed(), Utils.Size.SMALL);
                String thumb = Utils.getPhotoUrl(user.getUsername(), user.getSeed(), Utils.Size.THUMBNAIL);

                b_2<String> thumbnainRequest = Glide.b(ctx)
                        .a(thumb);

                Glide.b(ctx)
                        .a(image)
                        .a(thumbnainRequest)
                        .a()
                        .a(R.drawable.ic_user_h)
                        .a(DiskCacheStrategy.ALL)
                        .a(viewHolder.imgUser);
            } else {
                Glide.b(ctx)
                        .a(R.drawable.ic_user_h)
                        .a()
                        .c()
                        .a(viewHolder.imgUser);
            }

            viewHolder.userName.setText(user.getUsername());
            // getDistance is called with true, and the text is set before any of the visibility
            // checks below.
            viewHolder.distance.setText(user.getDistance(true));

            // Made visible first so a recycled holder that an earlier e() == 0 bind had hidden
            // shows the distance again.
            viewHolder.distance.setVisibility(View.VISIBLE);
            // When e() returns 0, both distance and online are hidden. The isOnline() check that
            // follows still decides the online icon's final visibility, so for that case only
            // distance stays hidden.
            if (viewHolder.e() == 0) {
                viewHolder.distance.setVisibility(View.GONE);
                viewHolder.online.setVisibility(View.GONE);
            }

            if (user.isOnline()) {
                viewHolder.online.setVisibility(View.VISIBLE);
                viewHolder.online.setImageResource(R.drawable.ic_online);
            } else {
                viewHolder.online.setVisibility(View.GONE);
            }

            // setVisibility is called only when the badge is not already visible, while the icon
            // resource is set again on every bind.
            if (user.isFavorite()) {
                if (viewHolder.favorite.getVisibility() != View.VISIBLE) {
                    viewHolder.favorite.setVisibility(View.VISIBLE);
                }
                viewHolder.favorite.setImageResource(R.drawable.ic_favorite_added_24dp);
            } else {
                viewHolder.favorite.setVisibility(View.GONE);
            }

            // Follows the same pattern as the favorite badge, with ic_hotted_24dp as the icon.
            if (user.isHotted()) {
                if (viewHolder.hotted.getVisibility() != View.VISIBLE) {
                    viewHolder.hotted.setVisibility(View.VISIBLE);
                }
                viewHolder.hotted.setImageResource(R.drawable.ic_hotted_24dp);
            } else {
                viewHolder.hotted.setVisibility(View.GONE);
            }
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
        @Bind(R.id.userInfo)
        protected LinearLayout userInfo;
        @Bind(R.id.imgNeedPerks)
        protected ImageView imgNeedPerks;
        @Bind(R.id.imgProfile)
        protected ImageView imgUser;
        @Bind(R.id.iconOnLine)
        protected ImageView online;
        @Bind(R.id.iconFavorite)
        protected ImageView favorite;
        @Bind(R.id.iconHotted)
        protected ImageView hotted;
        @Bind(R.id.lblUserName)
        protected TextView userName;
        @Bind(R.id.lblDistance)
        protected TextView distance;

        protected View rootView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class GridItemViewHolderFactory implements c {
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
