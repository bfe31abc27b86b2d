/*
 * Describes one swipeable heart-request row in a FastAdapter list and binds it to a view holder.
 * bindHeartView fills the date, sender name, avatar and new label from the heart and its sender.
 * It then uses status to choose between the normal content and a swipe-result overlay with an undo
 * link. Tapping that link runs the holder's clickAction, which each bind copies from undoAction.
 * So changes made through setStatus or setUndoAction show only when the row is next bound.
 */
package app.undo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Heart;
import com.quadaren.fridae.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.common.AppUtils;
import app.common.StatusBarUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.binding.SwipeItemBinding;

import com.mikepenz.fastadapter.items.AbstractItem;

public class HeartRequestItem extends AbstractItem {

    /**
     * 0 shows the normal row. Any other value shows the overlay: 4 as removed and the rest as
     * read. The exception is 8 with a read heart, which keeps the normal row.
     */
    public int status;
    public Heart heart;
    public User sender;
    /**
     * Copied into the holder on each bind.
     */
    private Runnable undoAction;

    @Override
    public int getType() {
        return R.id.fastadapter_heart_swipable_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_vault_heart_request;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        // The cast relies on holders being created by getViewHolder below.
        bindHeartView((HeartRequestViewHolder) holder, payloads);
    }

    public void bindHeartView(HeartRequestViewHolder holder, List payloads) {
        // Runs the base item's binding first, then sets this row's own views.
        super.bindView(holder, payloads);

        Context context = holder.itemView.getContext();

        StatusBarUtils.setBackground(holder.itemView, StatusBarUtils.getSelectableBackground(context,
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.accent),
                true));

        String date = "";
        try {
            // The stored time is read as yyyy-MM-dd HH:mm:ss in Singapore time. If parsing fails,
            // the exception is printed and the date text stays empty.
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            originFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            Date fromTime = originFormat.parse(heart.getTime());

            SimpleDateFormat localFormat = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            localFormat.setTimeZone(TimeZone.getDefault());
            fromTime = localFormat.parse(localFormat.format(fromTime));

            // Produces text relative to the current time, such as a number of minutes or days ago.
            date = DateUtils.getRelativeTimeSpanString(context, fromTime.getTime()).toString();
        } catch (Exception pe) {
            pe.printStackTrace();
        }

        holder.binding.dateText.setText(date);

        // With no sender or no username, the name view is cleared.
        String userName = null;
        String userSeed = null;

        if (sender != null) {
            userName = sender.getUsername();
            userSeed = sender.getSeed();
        }

        holder.binding.userNameText.setText(userName == null ? "" : userName);

        // 썸네일 보여주기
        if (userSeed != null && !userSeed.trim().isEmpty()) {
            // The THUMBNAIL-size URL loads as a preview while the SMALL photo loads. Only the main
            // request sets DiskCacheStrategy.ALL.
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(context)
                    .load(AppUtils.getPhotoUrl(userName, userSeed, AppUtils.PhotoSize.THUMBNAIL));

            Glide
                    .with(context)
                    .load(AppUtils.getPhotoUrl(userName, userSeed, AppUtils.PhotoSize.SMALL))
                    .thumbnail(thumbnailRequest)
                    .centerCrop()
                    .placeholder(R.drawable.ic_user_h) // TODO 로딩중 사진
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.binding.avatar);
        } else {
            // Without a seed, the placeholder is also loaded through Glide. This replaces any
            // photo request still aimed at this recycled avatar view.
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(context)
                    .load(R.drawable.ic_user_h)
                    .centerCrop();

            thumbnailRequest
                    .dontAnimate()
                    .into(holder.binding.avatar);
        }

        // "isRead" 값이 0 이면 새 메시지 (new)
        String isRead = heart.getIsRead();

        // Only "0" shows the new label. "1", null and other values, such as the "-1" written by
        // SwipeUndoController after a mark, hide it.
        if ("1".equals(isRead)) {
            holder.binding.labelNew.setVisibility(View.GONE);
        } else if ("0".equals(isRead)) {
            holder.binding.labelNew.setVisibility(View.VISIBLE);
        } else {
            holder.binding.labelNew.setVisibility(View.GONE);
        }

        // Read items in status 8 skip the swipe result setup
        if (status == 8 && "1".equals(isRead)) {
            // Returns with the overlay hidden and no click action; the overlay texts are not set.
            holder.binding.swipeResultContent.setVisibility(View.GONE);
            holder.binding.itemContent.setVisibility(View.VISIBLE);
            holder.clickAction = null;
            return;
        }

        // POPUP on swipe
        holder.binding.swipeResultContent.setVisibility((status != 0) ? View.VISIBLE : View.GONE);
        // The two views always take opposite visibility: status 0 shows the content, and any other
        // status shows the overlay.
        holder.binding.itemContent.setVisibility((status != 0) ? View.GONE : View.VISIBLE);

        String undo = null;
        String result = null;

        if (status != 0) {
            // With status 0, undo and result stay null, so both overlay texts are cleared below.
            undo = holder.itemView.getContext().getString(R.string.action_undo);

            // status 4 shows the removed result, any other swiped status the read result
            if (status == 4) {
                result = context.getString(R.string.action_result_removed);
                holder.binding.swipeResultContent.setBackgroundColor(ContextCompat.getColor(context, R.color.red_800));
            } else {
                result = context.getString(R.string.action_result_read);
                holder.binding.swipeResultContent.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_800));
            }
        }

        // Colors and texts are set on every bind because holders are reused across rows.
        holder.binding.swipedText.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.binding.swipedAction.setTextColor(ContextCompat.getColor(context, R.color.yellow_a700));
        holder.binding.swipedAction.setText(undo == null ? "" : undo);
        holder.binding.swipedText.setText(result == null ? "" : result);
        // 스와이프한 뒤 동작 지정
        holder.clickAction = undoAction;
    }


    @Override
    public HeartRequestViewHolder getViewHolder(View v) {
        // Each holder binds its view once and wires the undo link.
        return new HeartRequestViewHolder(v);
    }

    public void setUndoAction(Runnable undoAction) {
        this.undoAction = undoAction;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The sender is refreshed only for a non-null heart; the method returns this so calls can be
     * chained.
     */
    public HeartRequestItem setHeart(Heart heart) {
        this.heart = heart;

        if (this.heart != null) {
            this.sender = this.heart.getSentUser();
        }

        return this;
    }

    protected static class HeartRequestViewHolder extends RecyclerView.ViewHolder {

        /**
         * When null, the undo link does nothing; bind sets it to null for read rows in status 8.
         */
        public Runnable clickAction;
        private SwipeItemBinding binding;

        public HeartRequestViewHolder(View view) {
            super(view);

            binding = SwipeItemBinding.bind(view);

            // The listener reads clickAction only when tapped, so each bind can swap the action
            // without registering a new listener.
            binding.swipedAction.setOnClickListener(v -> runClickAction(v));
        }

        private void runClickAction(View v) {
            if (clickAction != null) {
                clickAction.run();
            }
        }
    }
}
