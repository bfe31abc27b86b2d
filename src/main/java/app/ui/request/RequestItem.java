/*
 * Binds one request row: a user's name, avatar and relative sent time, plus a swipe-result overlay
 * that replaces the row content once state is nonzero. The owner sets the user with withUser, the
 * state with setState and an undo callback with setClickAction before the adapter binds. bindView
 * copies that callback into the holder. The holder's undo button listener is set once at creation
 * and runs whatever callback the latest bind stored.
 */
package app.ui.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.mikepenz.fastadapter.items.AbstractItem;

import app.common.AppUtils;
import app.common.StatusBarUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.binding.SwipeItemBinding;

public class RequestItem extends AbstractItem {
    public User user;
    /**
     * 0 means not yet acted on; 4 shows the ignored result, and any other nonzero value shows the
     * approved result.
     */
    public int state;
    private Runnable clickAction;
    
    private final String zeroValue = "0";
    private final String oneValue = "1";
    private final int hiddenVisibility = View.GONE;
    
    public RequestItem() {
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.item_vault_heart_request;
    }
    
    @Override
    public int getType() {
        return R.id.fastadapter_request_swipable_item_id;
    }
    
    @Override
    public RequestViewHolder getViewHolder(View view) {
        return new RequestViewHolder(view);
    }
    
    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, List list) {
        bindView((RequestViewHolder) viewHolder, list);
    }
    
    public void bindView(RequestViewHolder viewHolder, List list) {
        super.bindView(viewHolder, list);
        
        Context context = viewHolder.itemView.getContext();
        
        // The row background is a selectable drawable built by StatusBarUtils from the white and
        // accent colors, reapplied on each bind.
        StatusBarUtils.setBackground(viewHolder.itemView,
            StatusBarUtils.getSelectableBackground(context,
                ContextCompat.getColor(
                    context,
                    R.color.white),
                ContextCompat.getColor(
                    context,
                    R.color.accent),
                true));
        // Stays empty when the sent date is null or unparsable, so the date line then shows only
        // the requested label.
        String strDate = "";
        try {
            // The sent date text is read as wall-clock time in the Asia/Singapore zone to get an
            // absolute instant.
            SimpleDateFormat utcFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcFmt.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            Date dateFrmOnline = utcFmt.parse(user.getSentDate());
            
            // The instant is formatted in the device zone and parsed back with the same pattern
            // and zone. getRelativeTimeSpanString then shows the resulting milliseconds relative
            // to now.
            SimpleDateFormat newFormat = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            newFormat.setTimeZone(TimeZone.getDefault());
            String findTime = newFormat.format(dateFrmOnline);
            Date finalDate = newFormat.parse(findTime);
            long timeInMilliseconds = finalDate.getTime();
            strDate = DateUtils.getRelativeTimeSpanString(context, timeInMilliseconds).toString();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        viewHolder.binding
            .dateText
            .setText(String.format("%s %s", context.getString(R.string.label_info_requested), strDate));
        String userName = user.getUsername();
        String photoSeed = user.getSeed();
        viewHolder.binding.userNameText.setText(userName == null ? "" : userName);
        // With a non-blank seed, the small photo loads with the thumbnail-size photo as a quick
        // preview and the user placeholder until either arrives. Otherwise the placeholder
        // drawable itself is loaded, so a recycled avatar view does not keep another user's photo.
        if (photoSeed != null && !photoSeed.trim().isEmpty()) {
            RequestBuilder<Drawable> defaultRequest = Glide.with(context)
                .load(AppUtils.getPhotoUrl(userName, photoSeed, AppUtils.PhotoSize.THUMBNAIL));
            
            Glide.with(context)
                .load(AppUtils.getPhotoUrl(userName, photoSeed, AppUtils.PhotoSize.SMALL))
                .thumbnail(defaultRequest)
                .centerCrop()
                .placeholder(R.drawable.ic_user_h)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(viewHolder.binding.avatar);
        } else {
            Glide.with(context)
                .load(R.drawable.ic_user_h)
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.binding.avatar);
        }
        
        // hiddenVisibility is GONE, so both branches hide the new label for every state.
        viewHolder.binding.labelNew
            .setVisibility((state != 0)
                ? View.GONE
                : hiddenVisibility);
        
        // State 0 shows the normal content and hides the result overlay; any nonzero state does
        // the reverse.
        viewHolder.binding.swipeResultContent.setVisibility((state != 0)
            ? View.VISIBLE
            : View.GONE);
        viewHolder.binding.itemContent.setVisibility((state != 0)
            ? hiddenVisibility
            : View.VISIBLE);
        
        // Both texts stay null for state 0 and are set to empty strings below, clearing text left
        // by a recycled holder.
        String actionText = null, swipedText = null;
        
        if (state != 0) {
            actionText = viewHolder.itemView.getContext().getString(R.string.action_undo);
            
            // Example: state 4 gives the ignored text on red, and state 1 gives the approved text
            // on blue.
            swipedText = context.getString((state == 4
                ? R.string.action_result_ignored
                : R.string.action_result_approved));
            
            viewHolder.binding
                .swipeResultContent
                .setBackgroundColor(ContextCompat.getColor(context, (state == 4
                    ? R.color.red_800
                    : R.color.blue_800)));
        }
        
        viewHolder.binding.swipedText.setTextColor(ContextCompat.getColor(context, R.color.white));
        viewHolder.binding.swipedAction.setTextColor(ContextCompat.getColor(context, R.color.yellow_a700));
        viewHolder.binding.swipedAction.setText((actionText == null) ? "" : actionText);
        viewHolder.binding.swipedText.setText((swipedText == null) ? "" : swipedText);
        // Reassigned on every bind because holders are recycled between items; a null action
        // leaves the undo button doing nothing.
        viewHolder.clickAction = clickAction;
        
    }

    public void setClickAction(Runnable clickAction) {
        this.clickAction = clickAction;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns this so that creating the item and setting its user can be chained.
     */
    public RequestItem withUser(User user) {
        this.user = user;
        return this;
    }

    static protected class RequestViewHolder extends RecyclerView.ViewHolder {
        private SwipeItemBinding binding;
        public Runnable clickAction;
    
        public RequestViewHolder(View view) {
            super(view);
            binding = SwipeItemBinding.bind(view);

            binding.swipedAction.setOnClickListener(this::onItemClicked);
        }
        
        private void onItemClicked(View v) {
            if (clickAction != null)
                clickAction.run();
        }
    }
}
