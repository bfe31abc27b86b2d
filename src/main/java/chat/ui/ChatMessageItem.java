package chat.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ChatListItemBinding;
import app.common.AppUtils;
import app.common.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Chat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.mikepenz.fastadapter.items.AbstractItem;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * List row for one chat; removedFlag switches it between the chat content and a swipe-removed
 * panel with an undo action.
 */
public class ChatMessageItem extends AbstractItem {

    public Chat chat;

    private Runnable undoAction;

    public int removedFlag;

    @Override
    public int getLayoutRes() {
        return R.layout.message_item;
    }

    @Override
    public int getType() {
        return R.id.fastadapter_messages_swipable_item_id;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, List list) {
        // The holder is expected to come from getViewHolder, so it is a ChatViewHolder.
        ChatViewHolder holder = (ChatViewHolder) viewHolder;
        bindItem(holder, list);
    }

    public void bindItem(ChatViewHolder holder, List list) {
        super.bindView(holder, list);
        Activity currentActivity = MainApplication.getCurrentActivity();
        // Without a live activity nothing is rebound, so a recycled row keeps whatever the
        // previous item set.
        if (currentActivity != null && !currentActivity.isFinishing()) {

            StatusBarUtils.setBackground(
                    holder.itemView,
                    StatusBarUtils.getSelectableBackground(
                            currentActivity,
                            ContextCompat.getColor(currentActivity, R.color.white),
                            ContextCompat.getColor(currentActivity, R.color.accent),
                            true
                    )
            );

            //ITEM PROFILE
            if (chat.getSentUser() != null) {
                // A photo URL is built only when the seed is non-empty; otherwise the placeholder
                // icon is loaded.
                if (!AppUtils.isEmptyValue(chat.getSentUser().getSeed())) {
                    String photoURL = AppUtils.getPhotoUrl(chat.getSentUser().getUsername(), chat.getSentUser().getSeed(), AppUtils.PhotoSize.THUMBNAIL);
                    Glide.with(currentActivity)
                            .load(photoURL)
                            .centerCrop()
                            .error(R.drawable.ic_user_h)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.binding.avatar);
                } else {
                    Glide.with(currentActivity)
                            .load(R.drawable.ic_user_h)
                            .centerCrop()
                            .into(holder.binding.avatar);
                }
            } else {
                Glide.with(currentActivity)
                        .load(R.drawable.ic_user_h)
                        .centerCrop()
                        .into(holder.binding.avatar);
            }
            //USER NAME
            if (chat.getSentUser().getUsername() != null) {
                // A null username leaves the text view unchanged.
                holder.binding.messageUserNameText.setText(chat.getSentUser().getUsername());
            }

            // Both branches set typeface and date color, so a recycled row never keeps the unread
            // styling.
            if (chat.getCountUnread() > 0) {
                holder.binding.messageUserNameText.setTypeface(null, Typeface.BOLD);
                holder.binding.messageText.setTypeface(null, Typeface.BOLD);
                holder.binding.messageDateText.setTextColor(
                        ContextCompat.getColor(
                                currentActivity,
                                R.color.primary
                        )
                );
                holder.binding.messageText.setText(chat.getContent());
            } else {
                holder.binding.messageUserNameText.setTypeface(null, Typeface.NORMAL);
                holder.binding.messageText.setTypeface(null, Typeface.NORMAL);
                holder.binding.messageDateText.setTextColor(
                        ContextCompat.getColor(
                                currentActivity,
                                R.color.secondary_text_message_grey
                        )
                );
                holder.binding.messageText.setText(chat.getContent());
            }
            //ONLINE STATUS
            if (chat.getSentUser().isOnline()) {
                holder.binding.onlineIcon.setImageResource(R.drawable.ic_online);
            } else {
                holder.binding.onlineIcon.setImageResource(R.drawable.ic_offline);
            }


            // Stays empty if parsing fails, including a null or malformed last date, which clears
            // the date text.
            String niceDateStr = "";
            try {
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The stored time is read as Singapore time (UTC+8), so 08:00:00 there is 00:00:00
                // UTC.
                sdf.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Singapore"));
                Date date1 = sdf.parse(chat.getDatelast());

                DateFormat df1 = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", java.util.Locale.getDefault());
                df1.setTimeZone(TimeZone.getDefault());
                try {
                    Date date = df1.parse(df1.format(date1));
                    long milliseconds = date.getTime();
                    // The instant is rendered relative to the current time, as a minutes-ago or
                    // days-ago phrase.
                    CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(currentActivity, milliseconds);
                    niceDateStr = relativeTime.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.binding.messageDateText.setText(niceDateStr);

            if (chat.getCountUnread() > 0) {
                holder.binding.messagesCountText.setVisibility(View.VISIBLE);
                holder.binding.messagesCountText.setText(String.format(Locale.getDefault(), "%d", chat.getCountUnread()));
            } else {
                holder.binding.messagesCountText.setVisibility(View.GONE);
                // The text is cleared as well as hidden, so no old count lingers on reuse.
                holder.binding.messagesCountText.setText("");
            }

            String actionText = null;
            String resultText = null;

            // Exactly one of the two panels is visible: the removed panel when removedFlag is
            // nonzero, the content otherwise.
            holder.binding.swipeResultContent.setVisibility(removedFlag != 0 ? View.VISIBLE : View.GONE);
            holder.binding.itemContent.setVisibility(removedFlag != 0 ? View.GONE : View.VISIBLE);

            if (removedFlag != 0) {
                actionText = holder.itemView.getContext().getString(R.string.action_undo);

                resultText = currentActivity.getString(R.string.action_result_removed);
                holder.binding.swipeResultContent.setBackgroundColor(ContextCompat.getColor(currentActivity ,R.color.red_800));
            }

            holder.binding.swipedText
                    .setTextColor(ContextCompat.getColor(currentActivity, R.color.white));
            holder.binding.swipedAction
                    .setTextColor(ContextCompat.getColor(currentActivity, R.color.yellow_a700));
            // Labels are always assigned, empty when not removed, so a recycled row shows no stale
            // undo text.
            holder.binding.swipedAction
                    .setText(actionText != null ? actionText : "");
            holder.binding.swipedText.setText(resultText != null ? resultText : "");
            // Replaced on every bind, possibly with null, so the undo click runs this item's
            // action or nothing.
            holder.undoAction = undoAction;


        }
    }

    @Override
    public ChatViewHolder getViewHolder(View v) {
        return new ChatViewHolder(v);
    }

    public ChatMessageItem setChat(Chat chat) {
        this.chat = chat;
        return this;
    }

    public void setUndoAction(Runnable undoAction) {
        this.undoAction = undoAction;
    }

    public void setRemovedFlag(int removedFlag) {
        this.removedFlag = removedFlag;
    }

    protected static class ChatViewHolder extends RecyclerView.ViewHolder {
        Runnable undoAction;
        private ChatListItemBinding binding;

        public ChatViewHolder(View itemView) {
            super(itemView);
            binding = ChatListItemBinding.bind(itemView);
            // Registered once per holder; undoAction is read at click time, so rebinding changes
            // what runs.
            binding.swipedAction.setOnClickListener(v -> onUndoClick(v));
        }

        private void onUndoClick(View v) {
            if (undoAction != null) {
                undoAction.run();
            }

        }


    }
}
