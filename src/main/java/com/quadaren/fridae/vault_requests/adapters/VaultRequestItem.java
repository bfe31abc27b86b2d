/*
 * A swipeable list row for one user's vault request. It reports a fixed item id and layout, fills
 * a reused ViewHolder from the attached User, and returns one shared factory that builds holders.
 * Filling shows a relative request time, loads the profile photo or a placeholder with Glide, and
 * shows either the normal content or a colored swipe-result panel chosen by swipeResult. The user
 * must be set before filling, because its name is read outside any error handling and a null user
 * would throw there.
 */
package com.quadaren.fridae.vault_requests.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.User;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.Utils;
import com.mikepenz.a.c.c;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VaultRequestItem extends com.mikepenz.a.b.a_2<VaultRequestItem, VaultRequestItem.ViewHolder>
{
    /**
     * Holds no state, so every item returns this single instance from f().
     */
    private static final c<? extends ViewHolder> FACTORY = new ViewHolderFactory();

    /**
     * Zero shows the normal row; 4 shows the ignored result on red, and any other nonzero value
     * shows the approved result on blue.
     */
    public int swipeResult;
    private final String statusZero = "0";
    private final String statusOne = "1";
    private final int maxLabelLength = 8;

    /**
     * Copied into the holder on each fill, because holders are reused across items; tapping the
     * undo text runs it.
     */
    private Runnable undoAction;

    public User user;

    /**
     * Returns this so calls can be chained.
     */
    public VaultRequestItem withUser(User user){this.user = user; return this;}

    public void setSwipeResult(int swipeResult) {
        this.swipeResult = swipeResult;
    }
    public void setUndoAction(Runnable undoAction) {
        this.undoAction = undoAction;
    }

    /** defines the type defining this item. must be unique. preferably an id */
    @Override
    public int c() {
        return R.id.fastadapter_request_swipable_item_id;
    }

    /** defines the layout which will be used for this item in the list */
    @Override
    public int d() {
        return R.layout.item_vault_heart_request;
    }

    @Override
    public void a(ViewHolder holder, List payloads) {
        super.a(holder, payloads);

        Context context = holder.itemView.getContext();

        // Rebuilt on each fill: a white selectable background with an accent-colored highlight.
        Drawable ripple = DrawableUtils.getSelectableBackground(context,
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.accent), true);
        DrawableUtils.setBackground(holder.itemView, ripple);

        final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        final String DATE_FORMAT_TZ = "dd-M-yyyy HH:mm:ss";

        String relativeTimeStamp = "";
        // The sent date is read as Singapore wall-clock time, then printed and reparsed in the
        // device's zone; any failure, including a null date, leaves relativeTimeStamp empty so the
        // label shows only its prefix.
        try {
            SimpleDateFormat sdf_tz = new SimpleDateFormat(DATE_FORMAT);
            sdf_tz.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));

            Date dateSG = sdf_tz.parse(user.getSentDate());

            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_TZ, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());

            String dateString2 = sdf.format(dateSG);
            Date dateLocal = sdf.parse(dateString2);

            // Turns the parsed instant into text relative to the current time.
            relativeTimeStamp = DateUtils.getRelativeTimeSpanString(context, dateLocal.getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtDate.setText(context.getString(R.string.label_info_requested)
                + " " + relativeTimeStamp);

        String userName = user.getUsername();
        String seed = user.getSeed();

        // A null name clears whatever text the reused view showed before.
        holder.txtUserName.setText(userName == null ? "" : userName);

        // A null or blank seed means no photo URL can be built, so the bundled ic_user_h drawable
        // is loaded instead.
        if (seed == null || seed.trim().isEmpty()) {
            Glide.b(context)
                    .a(Integer.valueOf(R.drawable.ic_user_h))
                    .a().d()
                    .a(holder.imgProfile);
        } else {
            // A THUMBNAIL-size request for the same user, passed into the SMALL-size load below.
            b_2<String> thumbnailRequest = Glide.b(context)
                    .a(Utils.getPhotoUrl(userName, seed, Utils.Size.THUMBNAIL));

            // Loads the SMALL photo into imgProfile, with ic_user_h passed in and all disk cache
            // variants kept.
            Glide.b(context)
                    .a(Utils.getPhotoUrl(userName, seed, Utils.Size.SMALL))
                    .a(thumbnailRequest)
                    .a()
                    .a(R.drawable.ic_user_h)
                    .a(DiskCacheStrategy.ALL)
                    .d()
                    .a(holder.imgProfile);
        }

        // The new label is hidden on every row.
        holder.label_new.setVisibility(View.GONE);

        // show either the swipe result or the regular item content
        holder.swipeResultContent.setVisibility(this.swipeResult != 0 ? View.VISIBLE : View.GONE);
        // Both panels are keyed on whether swipeResult is zero, so exactly one of them is visible.
        holder.itemContent.setVisibility(this.swipeResult == 0 ? View.VISIBLE : View.GONE);

        String actionText = null;
        String resultText = null;

        if (this.swipeResult != 0) {
            actionText = holder.itemView.getContext().getString(R.string.action_undo);
            // Example: swipeResult 4 gives the ignored text on red_800, while 1 or 2 gives the
            // approved text on blue_800.
            if (this.swipeResult == 4){
                resultText = context.getString(R.string.action_result_ignored);
            }else {
                resultText = context.getString(R.string.action_result_approved);
            }
            holder.swipeResultContent.setBackgroundColor(ContextCompat.getColor(context,
                    this.swipeResult == 4 ? R.color.red_800 : R.color.blue_800 ));
        }

        holder.swipedText.setTextColor(ContextCompat.getColor(context,
                R.color.white));
        holder.swipedAction.setTextColor(ContextCompat.getColor(context,
                R.color.yellow_a700));

        // Unswiped rows leave both texts null, so empty strings clear whatever a reused holder
        // showed before.
        holder.swipedAction.setText(actionText == null ? "" : actionText);
        holder.swipedText.setText(resultText == null ? "" : resultText);

        //we need to set the undo action
        //this is ugly as hell. we need to set it, because the viewholder gets reused. so it needs to be reset every time!!!
        holder.undoAction = undoAction;
    }

    //a simple factory to create Viewholders for fast adapter so we decouple this
    //this is also a custom approach to always used the custom viewholder we need
    @Override
    public c<? extends ViewHolder> f() {
        return FACTORY;
    }

    //the static class for our ViewHolder that extends the RecyclerView.ViewHolder
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by the generated ViewBinder when the constructor calls
         * ButterKnife.bind.
         */
        @Bind(R.id.swipe_result_content)
        protected View swipeResultContent;
        @Bind(R.id.item_content)
        protected View itemContent;
        @Bind(R.id.imgProfile)
        protected CircleImageView imgProfile;
        @Bind(R.id.txtUserName)
        protected TextView txtUserName;
        @Bind(R.id.txtDate)
        protected TextView txtDate;
        @Bind(R.id.label_new)
        protected TextView label_new;
        @Bind(R.id.swiped_text)
        protected TextView swipedText;
        @Bind(R.id.swiped_action)
        protected TextView swipedAction;
        /**
         * Replaced on every fill; when null, a tap on the undo text does nothing.
         */
        public Runnable undoAction;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Installed once per holder; it reads undoAction at tap time, so it runs the action
            // copied in by the latest fill.
            swipedAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewHolder.this.undoAction != null) {
                        ViewHolder.this.undoAction.run();
                    }
                }
            });
        }
    }

    //the viewholder factory implementation just creating a new ViewHolder in the correct type
    protected static class ViewHolderFactory implements c<ViewHolder> {
        @Override
        public ViewHolder b(View v) {
            // Builds a new holder around the given view.
            return new ViewHolder(v);
        }
    }
}
