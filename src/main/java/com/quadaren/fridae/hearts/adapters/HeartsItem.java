/*
 * Draws one row for a heart in a swipeable list: the sending user's avatar and name, a relative
 * time, a "new" label and a swipe result overlay with an undo action. setHeart, setSwipeState and
 * setUndoAction store state on the item, and the bind method a(...) reads all of it each time the
 * row is drawn, so a recycled holder is always fully overwritten. The bind copies the undo
 * Runnable into the holder, whose constructor wires the undo text's click to run it. One shared
 * static factory creates the holders, while c() and d() give the item type id and layout.
 */
package com.quadaren.fridae.hearts.adapters;

import android.content.Context;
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
import com.quadaren.fridae.model.Heart;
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

public class HeartsItem extends com.mikepenz.a.b.a_2<HeartsItem, HeartsItem.ViewHolder> {

    /**
     * Taken from the heart in setHeart and read in bind for the name and avatar.
     */
    public User sentUser;
    public Heart heart;
    /**
     * 0 shows the normal content and any other value shows the overlay; 4 is drawn as removed, and
     * 8 on a read heart is drawn like 0.
     */
    public int swipeState;
    private Runnable undoAction;

    private static final c<? extends ViewHolder> itemFactory = new ViewHolderFactory();

    /**
     * Returns this so calls can be chained; a null heart leaves the earlier sentUser in place.
     */
    public HeartsItem setHeart(Heart heart) {
        this.heart = heart;
        if (heart != null) {
            this.sentUser = heart.getSentUser();
        }
        return this;
    }

    public void setSwipeState(int swipeState) {
        this.swipeState = swipeState;
    }

    public void setUndoAction(Runnable undoAction) {
        this.undoAction = undoAction;
    }

    @Override
    public int c() {
        return R.id.fastadapter_heart_swipable_item_id;
    }

    @Override
    public int d() {
        return R.layout.item_vault_heart_request;
    }

    @Override
    public void a(final ViewHolder viewHolder, List list) {
        super.a(viewHolder, list);

        Context ctx = viewHolder.itemView.getContext();

        DrawableUtils.setBackground(viewHolder.itemView, DrawableUtils.getSelectableBackground(ctx,
                ContextCompat.getColor(ctx, R.color.white),
                ContextCompat.getColor(ctx, R.color.accent), true));


        //set the time in human readable format
        String dateTime = "";
        // Any parse failure leaves dateTime empty, so the date view is cleared instead of showing
        // stale text from a recycled row.
        try {
            // The stored time is read as Singapore local time in the form year-month-day
            // hours:minutes:seconds.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dt.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            final Date d = dt.parse(this.heart.getTime());

            // The instant is formatted in the device zone and parsed back with the same formatter,
            // which yields the same instant to the second; the relative span is then measured from
            // it.
            dt = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            dt.setTimeZone(TimeZone.getDefault());
            final String strTime = dt.format(d);
            final Date date = dt.parse(strTime);
            dateTime = DateUtils.getRelativeTimeSpanString(ctx, date.getTime()).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.txtDate.setText(dateTime);

        String userName = null,
                seed = null;
        if (this.sentUser != null) {
            userName = this.sentUser.getUsername();
            seed = this.sentUser.getSeed();
        }
        // With no sender or no username the name view is cleared for the recycled row.
        viewHolder.txtUserName.setText(userName == null ? "" : userName);

        // With no usable seed only the bundled user icon is loaded, since the photo URLs need the
        // seed.
        if (seed == null || seed.trim().isEmpty()) {
            Glide.with(ctx).load(R.drawable.ic_user_h).a().d()
                    .into(viewHolder.imgProfile);
        } else {
            // The thumbnail-size URL is requested first so a small image shows while the larger
            // one loads; disk caching covers both.
            b_2<String> thumbnailRequest = Glide
                    .with(ctx).load(Utils.getPhotoUrl(userName, seed, Utils.Size.THUMBNAIL));
            Glide.with(ctx).load(Utils.getPhotoUrl(userName, seed, Utils.Size.SMALL))
                    .thumbnail(thumbnailRequest).a().a(R.drawable.ic_user_h).diskCacheStrategy(DiskCacheStrategy.ALL).d()
                    .into(viewHolder.imgProfile);
        }

        //set the new status
        String isRead = heart.getIsRead();
        // Only "0" shows the label; "1", null or any other value hides it.
        if ("1".equals(isRead)) {
            viewHolder.label_new.setVisibility(View.GONE);
        } else if ("0".equals(isRead)) {
            viewHolder.label_new.setVisibility(View.VISIBLE);
        } else {
            viewHolder.label_new.setVisibility(View.GONE);
        }


        // swipe state: 0 = not swiped, 4 = removed, any other = marked as read
        if (swipeState == 8 && "1".equals(isRead)) {
            // State 8 on a read heart shows the normal content and returns here.
            viewHolder.swipeResultContent.setVisibility(View.GONE);
            viewHolder.itemContent.setVisibility(View.VISIBLE);
            viewHolder.swipedAction.setText("");
            viewHolder.swipedText.setText("");
            viewHolder.undoAction = undoAction;
            return;
        }


        // For example, state 4 shows the overlay in red with the removed text, while state 8 on an
        // unread heart falls through to here and shows the read text on blue.
        viewHolder.swipeResultContent.setVisibility(swipeState != 0 ? View.VISIBLE : View.GONE);
        viewHolder.itemContent.setVisibility(swipeState == 0 ? View
                .VISIBLE : View.GONE);
        String undoText = null,
                resultText = null;

        if (swipeState != 0) {
            undoText = viewHolder.itemView.getContext().getString(R.string.action_undo);

            if (swipeState == 4) {
                resultText = ctx.getString(R.string.action_result_removed);
            } else {
                resultText = ctx.getString(R.string.action_result_read);
            }

            viewHolder.swipeResultContent.setBackgroundColor(
                    ContextCompat.getColor(
                            ctx, swipeState == 4 ? R.color.red_800
                            : R.color.blue_800
                    ));
        }

        // Colours and texts are set on every bind, so the values left by a recycled row never show
        // through.
        viewHolder.swipedText.setTextColor(ContextCompat.getColor(
                ctx, R.color.white));
        viewHolder.swipedAction.setTextColor(ContextCompat.getColor(
                ctx, R.color.yellow_a700));
        // At state 0 both texts stay null and become empty strings, which clears the hidden
        // overlay.
        viewHolder.swipedAction.setText(undoText == null ? "" : undoText);
        viewHolder.swipedText.setText(resultText == null ? "" : resultText);

        // A recycled holder must take this item's action, or a click would undo the row it showed
        // before.
        viewHolder.undoAction = undoAction;
    }

    @Override
    public c<? extends ViewHolder> f() {
        return itemFactory;
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class ViewHolderFactory implements c {
        public ViewHolder createViewHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder b(View view) {
            return createViewHolder(view);
        }
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, so they are set before
     * any bind call reads them.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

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
         * Read only when clicked, so the click always runs the action of the item bound most
         * recently.
         */
        public Runnable undoAction;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The listener is set once per holder and stays across rebinds; only undoAction
            // changes.
            swipedAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (undoAction != null) undoAction.run();
                }
            });
        }
    }
}
