package com.quadaren.fridae.chat_list.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Chat;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.Utils;
import com.mikepenz.a.c.c;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One chat row. The chat supplies the content, and swipeState switches the row between that
 * content and the removed/undo strip.
 */
public class SwipeableChatListItem extends com.mikepenz.a.b.a_2<SwipeableChatListItem, SwipeableChatListItem.ViewHolder> {

    /**
     * Shared by every item. The factory holds no state, so one instance serves all rows.
     */
    private static final c<? extends ViewHolder> viewHolderFactory = new ViewHolderFactory();
    public Chat chat;
    /**
     * Zero shows the chat row. Any other value hides it and shows the swiped strip with its undo
     * label.
     */
    public int swipeState;
    private Runnable undoAction;

    public SwipeableChatListItem setChat(Chat chat) {
        this.chat = chat;
        return this;
    }

    public void setSwipeState(int state) {
        this.swipeState = state;
    }

    /**
     * Copied onto the holder on each bind. The click listener reads it from the holder, not from
     * this item.
     */
    public void setUndoAction(Runnable action) {
        this.undoAction = action;
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     *
     * @return the type
     */
    @Override
    public int c() {
        return R.id.fastadapter_messages_swipable_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int d() {
        return R.layout.message_item;
    }

    /**
     * binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void a(ViewHolder viewHolder, List payloads) {
        super.a(viewHolder, payloads);

        // The colours, strings and Glide loads below all use this activity, so nothing is bound
        // without one or while it finishes. In that case the recycled holder keeps its previous
        // contents.
        Activity parent = MainApplication.getCurrentActivity();
        if (parent == null || parent.isFinishing()){
            return;
        }

        DrawableUtils.setBackground(viewHolder.itemView, DrawableUtils.getSelectableBackground(parent
                , ContextCompat.getColor(parent, R.color.white)
                , ContextCompat.getColor(parent, R.color.accent)
                , true));

        // A thumbnail URL is built only when the sender has a non-empty seed. Otherwise the
        // ic_user_h drawable is loaded instead.
        if (chat.getSentUser() != null && !Utils.isEmpty2((Object) chat.getSentUser().getSeed())){
            String imageUrl = Utils.getPhotoUrl(chat.getSentUser().getUsername()
                    , chat.getSentUser().getSeed()
                    , Utils.Size.THUMBNAIL);

            Glide.with(parent)
                    .load(imageUrl)
                    .a()
                    .b(R.drawable.ic_user_h)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((viewHolder).imgUser);

        }else{
            Glide.with(parent)
                    .load(R.drawable.ic_user_h)
                    .a()
                    .c()
                    .into((viewHolder).imgUser);
        }

        if(chat.getSentUser().getUsername() !=null){
            viewHolder.userName.setText(chat.getSentUser().getUsername());
        }

        // Holders are recycled, so both branches set every style. Without the NORMAL reset, bold
        // text from an unread row would carry over to a read one.
        if (chat.getCountUnread() > 0){
            viewHolder.userName.setTypeface(null, Typeface.BOLD);
            viewHolder.lastMessage.setTypeface(null, Typeface.BOLD);
            viewHolder.lastMessageDate.setTextColor(ContextCompat.getColor(parent, R.color.primary));
            viewHolder.lastMessage.setText(chat.getContent());
        }else{
            viewHolder.userName.setTypeface(null, Typeface.NORMAL);
            viewHolder.lastMessage.setTypeface(null, Typeface.NORMAL);
            viewHolder.lastMessageDate.setTextColor(ContextCompat.getColor(parent, R.color.secondary_text_message_grey));
            viewHolder.lastMessage.setText(chat.getContent());
        }

        if(chat.getSentUser().isOnline()){
            viewHolder.imgOnline.setImageResource(R.drawable.ic_online);
        }else{
            viewHolder.imgOnline.setImageResource(R.drawable.ic_offline);
        }

        // Stays empty when the date is missing or fails to parse, which still clears the date
        // shown by the previous row.
        String result = "";
        try {
            // The stored text is read as Singapore wall time, so a stored 08:00:00 is the instant
            // 00:00:00 UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            Date today = sdf.parse(chat.getDatelast());

            // Formats the instant in the device zone and parses it back. A failure in either step
            // falls into the catch below.
            sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            today = sdf.parse(sdf.format(today));

            // Relative text such as "5 minutes ago" is measured against the current time.
            result = DateUtils.getRelativeTimeSpanString(parent, today.getTime()).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.lastMessageDate.setText(result);

        // The badge is shown only for a positive count. Its text is cleared when hidden so a
        // recycled holder never keeps a stale number.
        if (chat.getCountUnread() > 0){
            viewHolder.messagesCount.setVisibility(View.VISIBLE);
            viewHolder.messagesCount.setText(String.format(Locale.getDefault(), "%d", chat.getCountUnread()));
        }else{
            viewHolder.messagesCount.setVisibility(View.GONE);
            viewHolder.messagesCount.setText("");
        }

        //manage our swiped content
        viewHolder.swipeResultContent.setVisibility(this.swipeState != 0 ? View.VISIBLE : View.GONE);
        viewHolder.itemContent.setVisibility(this.swipeState == 0 ? View.VISIBLE : View.GONE);

        // Both stay null while the row is not swiped, which leaves the two labels empty.
        String actionResult = null;
        String actionText = null;
        if (swipeState != 0) {
            actionText = viewHolder.itemView.getContext().getString(R.string.action_undo);
            actionResult = parent.getString(R.string.action_result_removed);

            viewHolder.swipeResultContent.setBackgroundColor(ContextCompat.getColor(parent, R.color.red_800));
        }

        // Set on every bind, swiped or not, so recycled holders always match.
        viewHolder.swipedText.setTextColor(ContextCompat.getColor(parent, R.color.white));
        viewHolder.swipedAction.setTextColor(ContextCompat.getColor(parent, R.color.yellow_a700));

        viewHolder.swipedAction.setText(actionText == null ? "" : actionText);
        viewHolder.swipedText.setText(actionResult == null ? "" : actionResult);

        // Null makes the undo click do nothing for this row.
        viewHolder.undoAction = undoAction;
    }

    /**
     * our ViewHolderFactory implementation
     *
     * @return the factory creating our ViewHolder
     */
    @Override
    public c<? extends ViewHolder> f() {
        return viewHolderFactory;
    }

    /**
     * our ViewHolder
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.swipe_result_content)
        View swipeResultContent;
        @Bind(R.id.swiped_text)
        TextView swipedText;
        @Bind(R.id.swiped_action)
        TextView swipedAction;

        @Bind(R.id.item_content)
        View itemContent;

        /**
         * Replaced on each bind. The listener is installed once, but it reads this field at click
         * time, so it follows whichever item is currently bound.
         */
        Runnable undoAction;

        @Bind(R.id.imgProfile)
        CircleImageView imgUser;
        @Bind(R.id.iconOnLine)
        ImageView imgOnline;
        @Bind(R.id.txtMessageUserName)
        TextView userName;
        @Bind(R.id.txtMessageDate)
        TextView lastMessageDate;
        @Bind(R.id.txtMessage)
        TextView lastMessage;
        @Bind(R.id.tvMessagesCount)
        TextView messagesCount;

        public ViewHolder(View view) {
            super(view);
            // Must run before the listener below, which needs swipedAction filled in.
            ButterKnife.bind(this, view);

            swipedAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (undoAction != null) {
                        undoAction.run();
                    }
                }
            });
        }
    }

    /**
     * our ViewHolderFactory implementation, creating a new ViewHolder for each item view
     */
    protected static class ViewHolderFactory implements c<ViewHolder> {
        /**
         * Called once per created row view, so each view gets its own holder.
         */
        @Override
        public ViewHolder b(View v) {
            return new ViewHolder(v);
        }
    }
}
