/*
 * Turns one ChatMessage into a chat row: the item picks a sent or received layout and type id from
 * isMe, creates ViewHolder instances through its factory, and on each bind fills the holder
 * according to the message type code. Picture, location and heart rows use the image layout, text
 * rows the text layout, and vault or hot rows an info banner; a load-more entry shows only an
 * older-messages button or its spinner. Each bind subscribes the holder to the message's
 * RxChatBus, so setOverlayEnabled and enablePictureUploadProgress can change a row already on
 * screen without a rebind. setMessage must run first, since binding, the type and layout methods
 * and both bus senders dereference the message.
 */
package com.quadaren.fridae.chat.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.support.text.emoji.widget.EmojiAppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.load.resource.bitmap.d;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.request.b.j;
import com.crashlytics.android.Crashlytics;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.ChatMessage;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.quadaren.fridae.utils.ChatBusEvents;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.Utils;
import com.quadaren.fridae.utils.views.CircleProgressBar;
import com.quadaren.fridae.utils.views.RoundedCornerTransform;
import com.mikepenz.a.c.c;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

//List item that binds a single ChatMessage to its ViewHolder.
public class ChatItem extends com.mikepenz.a.b.a_2<ChatItem, ChatItem.ViewHolder> {

    /**
     * One factory per item; because ViewHolderFactory and ViewHolder are inner classes, each
     * holder it creates starts with boundItem set to this item until a bind replaces it.
     */
    private final c<? extends ViewHolder> factory = new ViewHolderFactory();
    private ChatMessage message;
    /**
     * Set through withUploadProgressEnabled; together with the message's load-more flag it decides
     * whether a load-more row shows anything, both at bind time and in setLoadMoreVisible.
     */
    private boolean uploadProgressEnabled = false;
    /**
     * Chooses the spinner (true) or the older-messages button (false) when a load-more row is
     * bound; setOverlayEnabled keeps rows already shown in step with it.
     */
    private boolean overlayEnabled = false;
    private boolean pendingFlag = false;

    public ChatItem setMessage(ChatMessage message) {
        this.message = message;
        return this;
    }

    public ChatMessage getMessage() {
        return this.message;
    }

    public boolean getUploadProgressEnabled(){ return uploadProgressEnabled;}

    /**
     * Stores the flag for later binds and also posts an OverlayEnabledEvent on the message's bus,
     * so a holder already subscribed during bind switches between button and spinner at once.
     * Throws NullPointerException if no message has been set.
     */
    public void setOverlayEnabled(boolean status){
        overlayEnabled = status;
        message.getRxChatBus().send(new ChatBusEvents.OverlayEnabledEvent(status));
    }

    /**
     * Setter returning this so it can be chained after setMessage; unlike setOverlayEnabled it
     * sends no event, so it only affects the next bind.
     */
    public ChatItem withUploadProgressEnabled(boolean status){
        uploadProgressEnabled = status;
        return this;
    }

    /**
     * Only sends an UploadProgressEvent; no field records it, so a holder bound after the event
     * does not show the upload spinner unless another event arrives.
     */
    public void enablePictureUploadProgress(boolean enabled){
        Log.e("ChatItem","ITEM enablePictureUploadProgress.enabled: "+enabled);
        message.getRxChatBus().send(new ChatBusEvents.UploadProgressEvent(enabled));
    }

    /**
     * ViewHolderFactory implementation for our RecyclerView
     */
    private class ViewHolderFactory implements c {
        /**
         * Returns a fresh holder each time; the ButterKnife binding happens inside the ViewHolder
         * constructor.
         */
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }

        /**
         * Delegates to create so both entry points produce the same holder type.
         */
        @Override
        public RecyclerView.v b(View view) {
            return create(view);
        }


    }

    /**
     * Builds a Google Static Maps URL centred on the location with a marker at the same point and
     * a square size of width by width pixels. For example, latitude 1.3, longitude 103.8 and width
     * 150 give center=1.3,103.8, a marker at 1.3,103.8 and size=150x150.
     */
    private String buildStaticMapUrl(Location location, int width) {
        return "https://maps.google.com/maps/api/staticmap?center="
                + location.getLatitude() + "," + location.getLongitude()
                + "&zoom=16&scale=false&sensor=false&format=png&visual_refresh=true&markers=size:medium|"
                + "color:0x0288d1|"
                + location.getLatitude()+","+location.getLongitude()
                + "&size=" + width + "x" + width;
    }

    /**
     *
     * The viewHolder used for our ChatAdapter
     */
    protected class ViewHolder extends RecyclerView.v {

        @Bind(R.id.btnLoadOlder)
        Button btnLoadOlder;
        @Bind(R.id.pb_LoadMoreLoading)
        ProgressBar pb_LoadMoreLoading;
        @Bind(R.id.lytImgMessaging)
        RelativeLayout lytImgMessaging;
        @Bind(R.id.lytTxtMessage)
        RelativeLayout lytTxtMessage;
        @Bind(R.id.message_block)
        RelativeLayout message_block;
        @Bind(R.id.message_container)
        RelativeLayout message_container;
        @Bind(R.id.info_container)
        RelativeLayout info_container;
        @Bind(R.id.imgTxtDate)
        TextView imgDate;
        @Bind(R.id.txtDate)
        TextView date;
        @Bind(R.id.txtInfo)
        TextView txtInfo;
        @Bind(R.id.txtMessage)
        EmojiAppCompatTextView text;
        @Bind(R.id.avatar)
        CircleImageView imgAvatar;
        @Bind(R.id.imgMessaging)
        ImageView img;
        @Bind(R.id.imgStickers)
        ImageView imgStickers;
        @Bind(R.id.pb_loadingPicture)
        ProgressBar pb_loadingPicture;
        @Bind(R.id.img_pic_error)
        ImageView img_pic_error;
        @Bind(R.id.circular_progressBar)
        CircleProgressBar circular_progressBar;
        @Bind(R.id.pb_custom_percent)
        TextView pb_custom_percent;
        @Bind(R.id.tv_seen_status)
        TextView tv_seen_status;

        /**
         * True while a picture request is pending; the delayed spinner check reads it and the load
         * callbacks clear it, so the spinner only appears for loads still running after the delay.
         */
        boolean loadingPicture = true;
        View itemView;
        /**
         * The bind method reassigns this, because setLoadMoreVisible reads the flags and message
         * through it and a holder can be bound to an item other than the one that created it.
         */
        ChatItem boundItem = ChatItem.this;
        /**
         * Subscription to the bus of the message last bound to this holder; kept so the next bind
         * can cancel it before subscribing again.
         */
        Subscription busSubscription;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through ChatItem$ViewHolder$$ViewBinder; a layout missing one
            // of the ids fails here, inside the constructor.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        /**
         * Marks a load as pending and, 300 ms later on the calling thread's looper, shows
         * pb_loadingPicture only if no callback has cleared the flag meanwhile. A load finishing
         * in 100 ms never shows the spinner; one taking a second shows it from 300 ms until a
         * callback hides it.
         */
        private void showLoadingDelayed(){
            loadingPicture = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(loadingPicture){
                        pb_loadingPicture.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        }

        /**
         * Shows a picture the device still holds, used when the local time flag is set and a local
         * seed exists. It clears loadingPicture first, so a spinner check left pending by an
         * earlier remote load on this holder does nothing; this path never shows the spinner
         * itself.
         */
        private void loadLocalImage(Context context, ChatMessage message){

            setMessageLayout(context, message, true);
            loadingPicture = false;
            String seed = message.getLocalSeed();

            // The local seed is the request model, and a BitmapDrawable wrapping the message's
            // local thumbnail goes into the same chain; the callbacks only clear the pending flag
            // and show or hide the error icon.
            e_2.b(context)
                    .a(seed)
                    .a(new BitmapDrawable(context.getResources(), message.getLocalThumb()))
                    .a(DiskCacheStrategy.SOURCE)
                    .a(new com.bumptech.glide.request.c<String, b>() {
                        @Override
                        public boolean a(Exception e, String model, j<b> target, boolean isFirstResource) {
                            loadingPicture = false;
                            img_pic_error.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean a(b resource, String model, j<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            loadingPicture = false;
                            img_pic_error.setVisibility(View.GONE);

                            return false;
                        }
                    })
                    .a(new d[]{new e(context), new RoundedCornerTransform(context, 8, 0)})
                    .a(this.img);
        }

        /**
         * Loads a picture with a thumbnail request attached to the full one. With the local time
         * flag set, the two seeds are used directly as request models; otherwise both URLs come
         * from Utils.getPhotoOrMessageUrl with the sender name and seed, at MEDIUM size for the
         * full picture and THUMBNAIL size for the thumbnail.
         */
        private void loadRemoteImage(Context context, ChatMessage message){

            setMessageLayout(context, message, true);
            String seed;
            String thumbSeed;

            if(message.isLocalTime()){
                seed = message.getSeed();
                thumbSeed = message.getSeedThumb();
            }else{
                seed = Utils.getPhotoOrMessageUrl(message.getSentUserName(), message.getSeed(), Utils.Size.MEDIUM, true);
                thumbSeed = Utils.getPhotoOrMessageUrl(message.getSentUserName(),message.getSeed(), Utils.Size.THUMBNAIL, true);
            }

            // Uses the same two transformations as the full request, so the thumbnail and the full
            // picture are shaped alike.
            com.bumptech.glide.a_2<String> thumbnailRequest = e_2.b(context)
                    .a(thumbSeed)
                    .a(new d[]{new e(context), new RoundedCornerTransform(context, 8, 0)});

            // Started before the request is issued, so either callback can cancel the delayed
            // spinner by clearing loadingPicture.
            showLoadingDelayed();

            e_2.b(context)
                .a(seed)
                .a(thumbnailRequest)
                .a(DiskCacheStrategy.ALL)
                .a(new com.bumptech.glide.request.c<String, b>() {
                    @Override
                    public boolean a(Exception e, String model, j<b> target, boolean isFirstResource) {
                        loadingPicture = false;
                        img_pic_error.setVisibility(View.VISIBLE);
                        pb_loadingPicture.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean a(b resource, String model, j<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingPicture = false;
                        img_pic_error.setVisibility(View.GONE);
                        pb_loadingPicture.setVisibility(View.GONE);
                        return false;
                    }
                })
                .a(new d[]{new e(context), new RoundedCornerTransform(context, 8, 0)})
                .a(this.img);
        }

        /**
         * Draws a static map for a location message: a 150 px map as the thumbnail request and a
         * larger map as the full request. Nothing is requested when the location is null or either
         * coordinate is exactly 0, so a point at latitude 0, longitude 10 is skipped.
         */
        private void loadLocationMap(Context context, ChatMessage message){

            if(message.getLocation() != null && (message.getLocation().getLatitude() != 0 && message.getLocation().getLongitude() != 0)){
                com.bumptech.glide.a_2<String> thumbnailRequest = e_2.b(context)
                        .a(buildStaticMapUrl(message.getLocation(), 150))
                        .a(new d[]{new e(context), new RoundedCornerTransform(context, 8, 0)});

                // The converted value becomes both width and height in the full map's URL.
                int sizeInPx = DrawableUtils.dpToPx(300, context);

                e_2.b(context)
                        .a(buildStaticMapUrl(message.getLocation(), sizeInPx))
                        .a(thumbnailRequest)
                        .a(new com.bumptech.glide.request.c<String, b>() {
                            @Override
                            public boolean a(Exception e, String model, j<b> target, boolean isFirstResource) {
                                loadingPicture = false;
                                img_pic_error.setVisibility(View.VISIBLE);
                                pb_loadingPicture.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean a(b resource, String model, j<b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loadingPicture = false;
                                img_pic_error.setVisibility(View.GONE);
                                pb_loadingPicture.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .a(new d[]{new e(context), new RoundedCornerTransform(context, 8, 0)})
                        .a(this.img);
            }
        }

        /**
         * This method shows either the picture or the text layout and hides the other one
         */

        private void setMessageLayout(Context context, ChatMessage message, boolean isImage){

            // The image branch also resets img, imgDate and imgStickers, since a heart row on this
            // holder may have hidden the picture and shown a sticker; the text branch leaves them
            // alone because their whole layout is hidden. Either branch writes the relative send
            // time into the date view of the layout it shows.
            if(isImage){
                lytImgMessaging.setVisibility(View.VISIBLE);
                lytTxtMessage.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                imgDate.setVisibility(View.VISIBLE);
                imgStickers.setVisibility(View.GONE);

                imgDate.setText(formatSendTime(context,message));
            }else{
                lytImgMessaging.setVisibility(View.GONE);
                lytTxtMessage.setVisibility(View.VISIBLE);

                date.setText(formatSendTime(context,message));
            }
        }

        /**
         * Each call in this class passes one true and one false: info rows pass (true, false) and
         * message rows (false, true).
         */
        private void setContainerVisibility(boolean info, boolean message){
            info_container.setVisibility( (info) ? View.VISIBLE : View.GONE);
            message_container.setVisibility( (message) ? View.VISIBLE : View.GONE);
        }

        /**
         * With status true the spinner replaces the button; with false the button returns. Both
         * stay hidden unless the bound item has the upload flag and its message is a load-more
         * entry, which is why boundItem must be current before the bus delivers an overlay event.
         */
        private void setLoadMoreVisible(boolean status){

            if(boundItem.uploadProgressEnabled && boundItem.message.isLoad_more()){
                if(status){
                    btnLoadOlder.setVisibility(View.GONE);
                    pb_LoadMoreLoading.setVisibility(View.VISIBLE);
                }else{
                    btnLoadOlder.setVisibility(View.VISIBLE);
                    pb_LoadMoreLoading.setVisibility(View.GONE);
                }
            }else{
                btnLoadOlder.setVisibility(View.GONE);
                pb_LoadMoreLoading.setVisibility(View.GONE);
            }
        }

        /**
         * Called by the bus handler for UploadProgressEvent; it drives the same pb_loadingPicture
         * spinner that the image loads use, so a later load callback can hide it again.
         */
        public void setUploadProgressVisible(boolean status){
            Log.e("ChatItem","enableUploadingProgress: "+status);
            if(status){
                pb_loadingPicture.setVisibility(View.VISIBLE);
            }else {
                pb_loadingPicture.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Converts epoch seconds, possibly with a fraction, into text such as "5 minutes ago" relative
     * to now. The cast drops the fraction, so "1000.9" becomes 1000 s, i.e. 1000000 ms. The
     * instant is formatted and parsed back in Asia/Singapore, then in the default zone, using the
     * same zone and pattern on both sides of each round trip. A null or non-numeric value, or any
     * parse failure, is caught and yields an empty string.
     */
    private String relativeTimeFromTimestamp(Context context, String sendTime){
        String dateToString = "";

        try {
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));

            long longVal = (long) Double.parseDouble(sendTime);
            String dateSend = sdf.format(new Date(longVal*1000));
            Date date_ = sdf.parse(dateSend);

            sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            String date_in_feed= sdf.format(date_);

            CharSequence charSequence = DateUtils.getRelativeTimeSpanString(context, sdf.parse(date_in_feed).getTime());
            dateToString = charSequence.toString();

        } catch (Exception e){
            e.printStackTrace();
        }

        return dateToString;
    }

    /**
     * Handles send times that are already text in dd-M-yyyy HH:mm:ss in the device's default zone:
     * the text is parsed straight to an instant and turned into relative text. Text that does not
     * parse is caught, and the empty string is returned.
     */
    private String relativeTimeFromString(Context context, String sendTime){
        String dateToString = "";

        try {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());

            long different =  sdf.parse(sendTime).getTime();
            CharSequence charSequence = DateUtils.getRelativeTimeSpanString(context, different);
            dateToString = charSequence.toString();

        } catch (Exception e){
            e.printStackTrace();
        }

        return dateToString;
    }

    /**
     * Chooses the parser by the local time flag: true means sendTime is formatted date text, false
     * means a numeric epoch-seconds string.
     */
    private String formatSendTime(Context context, ChatMessage message){
        String sendTime = message.getSendTime();

        if (message.isLocalTime()) {

            return relativeTimeFromString(context, sendTime);

        } else {
            return relativeTimeFromTimestamp(context, sendTime);
        }
    }

    /**
     * binding the view used for this adapter from the item
     */
    @Override
    public void a(final ViewHolder viewHolder, List payloads) {
        // Calls the superclass first, then fills the holder; the paths below set visibility
        // explicitly because the same holder may have shown a different kind of message before.
        super.a(viewHolder, payloads);
        // Views are styled with the current activity; when there is none, or it is finishing, the
        // method returns before touching the holder.
        final Activity activity = MainApplication.getCurrentActivity();

        if(activity == null || activity.isFinishing()){
            return;
        }

        // The background drawable is built from the transparent and control_messaging_cab colours
        // and applied on every bind, before any of the early returns below.
        Drawable bubble = DrawableUtils.createGradientDrawable(activity,
                android.support.v4.content.c.c(activity, R.color.transparent),
                android.support.v4.content.c.c(activity, R.color.control_messaging_cab), true);
        DrawableUtils.setBackground(viewHolder.a, bubble);

        //Listen for event bus
        final ViewHolder _holder = viewHolder;
        // Must run before subscribing: the bus handler calls setLoadMoreVisible, which reads this
        // item's flags and message through boundItem.
        _holder.boundItem = this;
        // Each bind replaces the holder's previous subscription with one to this message's bus.
        // Each event is handled on the main thread, and under backpressure only the latest event
        // is kept.
        if(_holder.busSubscription != null){
            _holder.busSubscription.unsubscribe();
        }
        // The subscription lasts until the next bind of this holder cancels it, so events sent
        // later through setOverlayEnabled or enablePictureUploadProgress update this row in place.
        _holder.busSubscription = message.getRxChatBus().toObservable().onBackpressureLatest().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // A bus error hides the circular progress bar and its percentage text if they are
                // showing; after onError this subscription delivers no more events until the next
                // bind subscribes again.
                if(_holder.circular_progressBar.getVisibility() == View.VISIBLE) {
                    _holder.circular_progressBar.setVisibility(View.GONE);
                    _holder.pb_custom_percent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(Object event) {
                Log.e("ChatItem", "onNext: "+event.getClass().getName());

                // Only these two event classes are handled; anything else on the bus is logged and
                // ignored.
                if(event instanceof ChatBusEvents.OverlayEnabledEvent){
                    //Enable loadMore loading progress bar on background
                    boolean status = ((ChatBusEvents.OverlayEnabledEvent) event).isEnabled();
                    _holder.setLoadMoreVisible(status);

                }else if(event instanceof ChatBusEvents.UploadProgressEvent){

                    //Enable horizontal upload progress loading
                    boolean status = ((ChatBusEvents.UploadProgressEvent) event).isEnabled();

                    Log.e("ChatItem","RxChatBus enablePictureUploadProgress.enabled: "+status);
                    _holder.setUploadProgressVisible(status);

                }

            }
        });

        // Three row kinds: a load-more entry with the upload flag shows just the button or
        // spinner; an ordinary message continues to the avatar and type handling; a load-more
        // entry without the flag hides all four parts and leaves an empty row.
        if(getUploadProgressEnabled() && message.isLoad_more()){
            _holder.message_container.setVisibility(View.GONE);
            _holder.info_container.setVisibility(View.GONE);
            _holder.btnLoadOlder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The LoadMoreEvent goes to the application-wide bus from MainApplication, not
                    // to the message's own bus.
                    if(v.getVisibility() == View.VISIBLE){
                        MainApplication.getRxBus().send(new ChatBusEvents.LoadMoreEvent());
                    }
                }
            });

            // overlayEnabled false shows the button and true the spinner; the return skips avatar
            // and content binding for this row.
            _holder.setLoadMoreVisible(overlayEnabled);
            return;

        }else if(!message.isLoad_more()){
            // Load-more controls are hidden for ordinary messages; info_container is left to the
            // type cases below, each of which sets both containers.
            _holder.btnLoadOlder.setVisibility(View.GONE);
            _holder.pb_LoadMoreLoading.setVisibility(View.GONE);
            _holder.message_container.setVisibility(View.VISIBLE);
        }else{
            _holder.message_container.setVisibility(View.GONE);
            _holder.info_container.setVisibility(View.GONE);
            _holder.btnLoadOlder.setVisibility(View.GONE);
            _holder.pb_LoadMoreLoading.setVisibility(View.GONE);
            return;
        }

        // An avatar seed yields a thumbnail URL for the sender; without one, the ic_user_h
        // drawable is set directly, which also replaces an avatar left by an earlier bind.
        if(message.getAvatarSeed() != null && !message.getAvatarSeed().isEmpty()){
            String url = Utils.getPhotoOrMessageUrl(message.getSentUserName(), message.getAvatarSeed(), Utils.Size.THUMBNAIL, false);
            e_2.a(activity).a(url)
                    .a()
                    .b(R.drawable.ic_user_h)
                    .a(DiskCacheStrategy.ALL)
                    .a(_holder.imgAvatar);
        }else{
            _holder.imgAvatar.setImageResource(R.drawable.ic_user_h);
        }

        // Only messages from other users get a tap handler that opens the sender's profile.
        if(!message.isMe()) {

            _holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity captured at bind time may have finished or been destroyed by
                    // the time of the tap, in which case the tap is ignored.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) { return; }

                    // The sender's id travels under the extra key userId.
                    activity.startActivity(new Intent(MainApplication.getCurrentActivity(), ProfileActivity.class)
                            .putExtra("userId", message.getSentUserId())
                            .addFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    );

                    // The exit animation is applied to the current activity, but only when a main
                    // activity is registered.
                    if (MainApplication.getMainActivity() != null) {
                        MainApplication.getCurrentActivity().overridePendingTransition(R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
                    }
                }
            });

        }

        // Type codes: t text, va vault sent, l location, h hot, vr vault request, ht heart
        // sticker, p picture; any other code gets no content binding.
        switch (message.getType()) {
            case "t": //Text message

                _holder.setContainerVisibility(false, true);
                _holder.setMessageLayout(activity, message, false);

                _holder.text.setText(message.getContent());

                //Resize emojis, using EmojiAppCompatTextView
                try {
                    // If either check on the content passes, the text size becomes 45 sp,
                    // otherwise 14 sp. If a check throws, the exception goes to Crashlytics and
                    // the size set by the previous bind stays.
                    if (com.vdurmont.emoji.c.b(message.getContent()) || (android.support.text.emoji.a_2.a().b() == 1 && android.support.text.emoji.a_2.a().a(message.getContent()))) {
                        _holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45.f);
                    } else {
                        _holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.f);
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }

                // The seen label is only set for the user's own messages; incoming rows leave it
                // untouched here.
                if (message.isMe()) {
                    _holder.tv_seen_status.setVisibility((message.isSeen()) ? View.VISIBLE : View.GONE);
                }

                // getBubbleDrawable keys on isMe, the same test that picks the send or receive
                // layout in d().
                _holder.message_block.setBackgroundResource(getBubbleDrawable());

                break;
            // Info banner: the sender sees vault_send; the receiver sees the sender name, a space
            // and vault_recieve, in white centred text on the ic_vaultopen background.
            case "va": //VAULT send UI update

                _holder.setContainerVisibility(true, false);
                _holder.setMessageLayout(activity, message, false);

                if (message.isMe()) {
                    _holder.txtInfo.setText(activity.getString(R.string.vault_send));
                } else {
                    _holder.txtInfo.setText(String.format("%s %s", message.getSentUserName(), activity.getString(R.string.vault_recieve)));
                }
                _holder.info_container.setBackgroundResource(R.drawable.ic_vaultopen);
                _holder.txtInfo.setTextColor(android.support.v4.content.c.c(activity, R.color.white));
                _holder.info_container.setGravity(Gravity.CENTER);
                _holder.txtInfo.setGravity(Gravity.CENTER);

                break;

            case "l": // Location message
                // Returns before any layout change when the location is missing; loadLocationMap
                // separately skips a location with a zero coordinate.
                if(message.getLocation() == null){
                    return;
                }
                _holder.setContainerVisibility(false, true);
                _holder.setMessageLayout(activity, message, true);

                _holder.loadLocationMap(activity, message);

                if (message.isMe()) {
                    _holder.tv_seen_status.setVisibility((message.isSeen()) ? View.VISIBLE : View.GONE);
                }

                _holder.message_block.setBackgroundResource(getBubbleDrawable());

                break;

            // Same banner form as the vault case, with hot_send or the sender name plus
            // hot_recieve, on the ic_findsomeonehot background.
            case "h": //HOT send

                _holder.setContainerVisibility(true, false);
                _holder.setMessageLayout(activity, message, false);

                if (message.isMe()) {
                    _holder.txtInfo.setText(activity.getString(R.string.hot_send));
                } else {
                    _holder.txtInfo.setText(String.format("%s %s", message.getSentUserName(), activity.getString(R.string.hot_recieve)));
                }
                _holder.info_container.setBackgroundResource(R.drawable.ic_findsomeonehot);
                _holder.txtInfo.setTextColor(android.support.v4.content.c.c(activity, R.color.white));
                _holder.info_container.setGravity(Gravity.CENTER);
                _holder.txtInfo.setGravity(Gravity.CENTER);

                break;

            // Both branches insert the current user's username, or an empty string when
            // getCurrentUser returns null; only the string resource differs by isMe.
            case "vr": // Vault request message

                _holder.setContainerVisibility(true, false);
                _holder.setMessageLayout(activity, message, false);

                String user = "";
                if(MainApplication.getCurrentUser() != null){
                    user = MainApplication.getCurrentUser().getUsername();
                }

                if(message.isMe()){
                    _holder.txtInfo.setText(activity.getString(R.string.user_vault_requested, user));
                }else{
                    _holder.txtInfo.setText(activity.getString(R.string.got_user_request, user));
                }
                _holder.info_container.setBackgroundResource(R.drawable.ic_vaultclose);

                _holder.txtInfo.setTextColor(android.support.v4.content.c.c(activity, R.color.white));
                _holder.info_container.setGravity(Gravity.CENTER);
                _holder.txtInfo.setGravity(Gravity.CENTER);

                break;

            // "h" + "t" is a compile-time constant equal to "ht", so it is a valid case label
            // distinct from "h".
            case "h" + "t": //Heart sticker message

                // use a different style for the big heart message
                _holder.setContainerVisibility(false, true);
                _holder.setMessageLayout(activity, message, true);

                //Set transparent background
                _holder.message_block.setBackgroundResource(0);

                // setMessageLayout ran with isImage true just above and hid imgStickers, so the
                // sticker must be shown and the picture and its date hidden after that call;
                // swapping the order would hide the sticker again. isBigHeart picks st_heart_2,
                // else st_heart_1.
                if (message.isBigHeart() == true) {
                    _holder.imgStickers.setImageResource(R.drawable.st_heart_2);
                } else {
                    _holder.imgStickers.setImageResource(R.drawable.st_heart_1);
                }
                _holder.imgStickers.setVisibility(View.VISIBLE);
                _holder.img.setVisibility(View.GONE);
                _holder.imgDate.setVisibility(View.GONE);

                break;

            case "p":
                // A picture message whose content, seed and local seed are all empty, as judged by
                // Utils.isEmpty2, is skipped before any layout change.
                if(Utils.isEmpty2(message.getContent()) && Utils.isEmpty2(message.getSeed()) && Utils.isEmpty2(message.getLocalSeed())){
                    return;
                }

                _holder.setContainerVisibility(false, true);
                _holder.setMessageLayout(activity, message, true);

                // The local path needs both the local time flag and a non-empty local seed;
                // otherwise the remote path runs, which still uses the seeds directly when the
                // local time flag is set.
                if(message.isLocalTime() && !Utils.isEmpty2(message.getLocalSeed())){
                    _holder.loadLocalImage(activity, message);
                }else{
                    _holder.loadRemoteImage(activity, message);
                }

                if (message.isMe()) {
                    _holder.tv_seen_status.setVisibility((message.isSeen()) ? View.VISIBLE : View.GONE);
                }

                _holder.message_block.setBackgroundResource(getBubbleDrawable());

                break;
        }
    }

    /**
     * Outgoing bubble for the user's own messages, incoming otherwise; callers pass the id to
     * setBackgroundResource.
     */
    public int getBubbleDrawable(){
        return message.isMe() ? R.drawable.msg_bubble_outgoing : R.drawable.msg_bubble_incoming;
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     */
    @Override
    public int c() {
        // Keyed on isMe like d(), so each type id goes with one layout: the send id with
        // message_item_send and the receive id with message_item_recv.
        return message.isMe() ? R.id.fastadapter_chat_item_send_id : R.id.fastadapter_chat_item_recv_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     */
    @Override
    public int d() {
        // Uses the same isMe test as c(); changing one without the other would pair a type id with
        // the wrong layout.
        return message.isMe() ? R.layout.message_item_send : R.layout.message_item_recv;
    }

    /**
     * return the new ViewHolder of this item defined by the factory
     */
    @Override
    public c<? extends ViewHolder> f() {
        // Returns the single factory held in the field, so the holders for this item come from
        // ViewHolderFactory.create.
        return factory;
    }
}
