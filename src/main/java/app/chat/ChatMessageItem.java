/*
 * Renders one chat message as a FastAdapter row in a RecyclerView. The item picks a sent or
 * received layout and view type from the message, and `bindMessage` fills the row in one of three
 * ways: a load-older control, a message laid out by its type code (text bubble, heart sticker,
 * info banner, map, or picture), or nothing. The nested holder caches the row's views, loads
 * images and maps with Glide, and formats send times. The item's setters post events on the
 * message's own Rx bus, and the bound holder subscribes to that bus so spinners and progress
 * change without a rebind. `setMessage` must run before the layout, type, or bind methods, since
 * each of them dereferences the message.
 */
package app.chat;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.ChatMessage;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.quadaren.fridae.utils.views.CircleProgressBar;
import com.mapbox.mapboxsdk.Mapbox;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.vdurmont.emoji.EmojiManager;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import de.hdodenhof.circleimageview.CircleImageView;

import app.common.AppUtils;
import app.common.StateEventBus;
import app.common.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ChatMessageItem extends AbstractItem {
    /**
     * Read by the holder as `item.message`, and consulted for the layout, type, bubble and every
     * bind decision, so it must be set before the adapter uses the item.
     */
    private ChatMessage message;
    /**
     * Turns the row into the load-older control only when the message's own `isLoad_more` flag is
     * also set; with only one of the two set, the row is either a normal message or fully hidden.
     */
    private boolean showLoadMore = false;
    /**
     * Passed as the `loading` argument to `updateLoadMore` at bind time, so a rebind restores
     * spinner-versus-button state that was earlier pushed live over the bus.
     */
    private boolean uploadProgressEnabled = false;
    private boolean pending = false;

    /**
     * Because `getType` separates sent and received rows, a recycled holder is only ever rebound
     * to a message with the same `isMe` value; listeners and views set only for one side therefore
     * stay consistent.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        Button loadOlderButton;
        ProgressBar loadMoreProgress;

        RelativeLayout messageContainer, messageBlock, infoContainer, textMessageLayout, imageMessageLayout;
        AppCompatTextView messageText;
        TextView infoText, dateText, imageDateText;
        CircleImageView avatar;
        ImageView imageMessaging, stickerImage;
        ProgressBar pictureLoading;
        ImageView pictureError;
        CircleProgressBar circularProgress;
        TextView percentText, seenStatus;
        /**
         * Gate for the delayed picture spinner: true means no load result has arrived yet, and
         * every Glide callback clears it so a late `showLoading` does nothing.
         */
        boolean loading = true;
        /**
         * The current subscription to the bound message's bus; it is replaced on every bind so a
         * recycled holder stops reacting to its previous message's events.
         */
        Disposable busDisposable;

        public ViewHolder(View view) {
            super(view);
            this.view = view;

            loadOlderButton = view.findViewById(R.id.btnLoadOlder);
            loadMoreProgress = view.findViewById(R.id.pb_LoadMoreLoading);

            messageContainer = view.findViewById(R.id.message_container);
            messageBlock = view.findViewById(R.id.message_block);
            infoContainer = view.findViewById(R.id.info_container);

            textMessageLayout = view.findViewById(R.id.lytTxtMessage);
            imageMessageLayout = view.findViewById(R.id.lytImgMessaging);
            messageText = view.findViewById(R.id.txtMessage);
            infoText = view.findViewById(R.id.txtInfo);
            dateText = view.findViewById(R.id.txtDate);
            imageDateText = view.findViewById(R.id.imgTxtDate);
            avatar = view.findViewById(R.id.avatar);
            imageMessaging = view.findViewById(R.id.imgMessaging);
            stickerImage = view.findViewById(R.id.imgStickers);
            pictureLoading = view.findViewById(R.id.pb_loadingPicture);
            pictureError = view.findViewById(R.id.img_pic_error);
            circularProgress = view.findViewById(R.id.circular_progressBar);
            percentText = view.findViewById(R.id.pb_custom_percent);
            seenStatus = view.findViewById(R.id.tv_seen_status);
        }

        /**
         * Runs from the delayed post; the spinner appears only if the image is still loading 300
         * ms after the request started, so fast or cached loads never flash it.
         */
        private void showLoading() {
            if (loading) {
                pictureLoading.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The parameter shadows the field of the same name. Exactly one of the button and the
         * spinner is visible only while the bound item is the load-older row; otherwise both are
         * hidden. The item is passed in: a holder belongs to whichever item of its type the adapter
         * asked first.
         */
        private void updateLoadMore(ChatMessageItem item, boolean loading) {
            if (item.getShowLoadMore() && item.message.isLoad_more()) {
                if (loading) {
                    loadOlderButton.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                } else {
                    loadOlderButton.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                loadOlderButton.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.GONE);
            }
        }

        /**
         * The info banner and the message container are toggled together here because a row shows
         * at most one of them.
         */
        private void setInfoVisibility(boolean showInfo, boolean showMessage) {
            infoContainer.setVisibility(showInfo ? View.VISIBLE : View.GONE);
            messageContainer.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        }

        private void resetLoadingAfterDelay() {
            loading = true;
            // `new Handler()` binds to the calling thread's Looper; binding happens on the main
            // thread, so `showLoading` later runs there too.
            new Handler().postDelayed(this::showLoading, 300);
        }

        /**
         * Used for a picture still held on the device: the seed path is loaded with the stored
         * thumbnail bitmap as placeholder, and `loading` is cleared first so the delayed spinner
         * never shows.
         */
        private void loadLocalPicture(Context ctx, final ChatMessage message) {
            bindSendTime(ctx, message, true);
            loading = false;
            String uri = message.getLocalSeed();
            RequestBuilder<Drawable> thumbnail = Glide.with(ctx)
                    .load(uri)
                    .placeholder(new BitmapDrawable(ctx.getResources(), message.getLocalThumb()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading = false;
                            pictureError.setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on to apply the error or loaded
                            // drawable to the target itself; the listener only adjusts the overlay
                            // views.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading = false;
                            pictureError.setVisibility(View.GONE);
                            return false;
                        }
                    });
            // Center-crop fills the image view, then the corners are rounded with radius 8 and
            // margin 0; the same pair is used for every image in this holder.
            thumbnail.transform(new CenterCrop(),
                    new RoundedCornersTransformation(8, 0)
            )
                    .into(imageMessaging);
        }

        private void loadLocationMap(Context ctx, ChatMessage message) {
            // A missing location, or either coordinate exactly 0, leaves the image view untouched
            // and no request is made.
            if (message.getLocation() == null
                    || message.getLocation().getLatitude() == 0 || message.getLocation().getLongitude() == 0)
                return;
            int fallback = StatusBarUtils.dpToPx(150, ctx);
            // A 150 dp map is built as a thumbnail request so a smaller image shows while the 300
            // dp one loads.
            String url = buildStaticMapUrl(message.getLocation(), fallback);
            RequestBuilder<Drawable> thumbnail = Glide.with(ctx)
                    .load(url)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(8, 0)
                    );
            url = buildStaticMapUrl(
                    message.getLocation(),
                    StatusBarUtils.dpToPx(300, ctx)
            );
            // Only the full-size request has a listener, so the error mark and spinner follow the
            // 300 dp map, not the thumbnail.
            RequestBuilder<Drawable> request = Glide.with(ctx)
                    .load(url)
                    .thumbnail(thumbnail)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading = false;
                            pictureError.setVisibility(View.VISIBLE);
                            pictureLoading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading = false;
                            pictureError.setVisibility(View.GONE);
                            pictureLoading.setVisibility(View.GONE);
                            return false;
                        }
                    });
            request.transform(new CenterCrop(),
                    new RoundedCornersTransformation(8, 0)
            )
                    .into(imageMessaging);
        }

        /**
         * Picks source URLs, then loads a thumbnail alongside the full image; unlike the map path
         * it starts the delayed spinner before requesting.
         */
        private void loadRemotePicture(Context ctx, ChatMessage message) {
            bindSendTime(ctx, message, true);
            String url;
            String thumbnailUrl;
            // For a locally timed message the seed fields are used as URLs as they are; otherwise
            // both URLs are built from the sender name and seed, at MEDIUM and THUMBNAIL sizes.
            if (message.isLocalTime()) {
                url = message.getSeed();
                thumbnailUrl = message.getSeedThumb();
            } else {
                url = AppUtils.getPhotoOrMessageUrl(
                        message.getSentUserName(),
                        message.getSeed(),
                        AppUtils.PhotoSize.MEDIUM,
                        true
                );
                thumbnailUrl = AppUtils.getPhotoOrMessageUrl(
                        message.getSentUserName(),
                        message.getSeed(),
                        AppUtils.PhotoSize.THUMBNAIL,
                        true
                );
            }
            RequestBuilder<Drawable> thumbnail = Glide.with(ctx)
                    .load(thumbnailUrl)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(8, 0)
                    );

            // This sets `loading` back to true before the request, so a holder reused after an
            // earlier completed load can show the spinner again.
            resetLoadingAfterDelay();
            RequestBuilder<Drawable> request = Glide.with(ctx)
                    .load(url)
                    .thumbnail(thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading = false;
                            pictureError.setVisibility(View.VISIBLE);
                            pictureLoading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading = false;
                            pictureError.setVisibility(View.GONE);
                            pictureLoading.setVisibility(View.GONE);
                            return false;
                        }
                    });
            request.transform(new CenterCrop(),
                    new RoundedCornersTransformation(8, 0)
            )
                    .into(imageMessaging);
        }

        /**
         * Shared by every message type: it formats the time and switches between the image layout
         * and the text layout. It always hides the sticker, so the heart case must re-show the
         * sticker after calling it.
         */
        private void bindSendTime(Context ctx, final ChatMessage message, boolean isImageMessage) {
            String time = formatSendTime(ctx, message);
            stickerImage.setVisibility(View.GONE);
            if (isImageMessage) {
                imageMessaging.setVisibility(View.VISIBLE);
                imageDateText.setVisibility(View.VISIBLE);
                imageMessageLayout.setVisibility(View.VISIBLE);
                textMessageLayout.setVisibility(View.GONE);
                imageDateText.setText(time);
            } else {
                imageMessageLayout.setVisibility(View.GONE);
                textMessageLayout.setVisibility(View.VISIBLE);
                dateText.setText(time);
            }
        }

        /**
         * Driven by `EnabledEvent`s on the message bus; it shows or hides the same spinner used
         * for picture loading.
         */
        public void setUploadingProgressEnabled(boolean enabled) {
            Timber.d("enableUploadingProgress: %s", enabled);
            if (enabled)
                pictureLoading.setVisibility(View.VISIBLE);
            else pictureLoading.setVisibility(View.GONE);
        }
    }


    /**
     * Treats `timeStr` as epoch seconds and returns a relative span such as "5 minutes ago". Any
     * parse or number error is printed and the method returns an empty string.
     */
    private String formatSgtRelativeTime(Context ctx, String timeStr) {
        String res = "";
        try {
            // Create a date format, then a date object with our data, using our date format.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            // The cast applies before the multiplication, so fractions are dropped first: "12.9"
            // becomes 12 seconds, then 12000 ms.
            Date d = new Date((long) Double.parseDouble(timeStr) * 1000);
            // Formatting and parsing with the same formatter and zone yields the instant back at
            // whole-second precision, so the named zone does not shift the value.
            d = sdf.parse(sdf.format(d));

            sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            // The second format/parse pair uses the device zone; `getRelativeTimeSpanString` then
            // measures the result against the current time.
            res = (DateUtils.getRelativeTimeSpanString(ctx, sdf.parse(sdf.format(d)).getTime()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Parses a "day-month-year hours:minutes:seconds" string in the device zone, with an unpadded
     * month, and returns its relative span. A string that does not match the pattern gives an
     * empty result.
     */
    private String formatLocalRelativeTime(Context ctx, String timeStr) {
        String res = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            Date d = sdf.parse(timeStr);
            res = (DateUtils.getRelativeTimeSpanString(ctx, d.getTime()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The message's `isLocalTime` flag decides whether `getSendTime` holds the device-formatted
     * string or epoch seconds.
     */
    private String formatSendTime(Context ctx, final ChatMessage message) {
        return message.isLocalTime() ?
                formatLocalRelativeTime(ctx, message.getSendTime()) :
                formatSgtRelativeTime(ctx, message.getSendTime());
    }

    /**
     * Builds a Mapbox static image request: a pin at the location, the view centred on the same
     * point at zoom 16 and bearing 0, and a square image of `size` pixels per side, so 300 gives
     * "300x300". Mapbox takes longitude before latitude in both places.
     */
    public String buildStaticMapUrl(Location location, int size) {
        return "https://api.mapbox.com" +
                "/styles/v1" +
                "/mapbox/streets-v9" +
                "/static" +
                "/pin-m-circle+0288d1(" + location.getLongitude() + "," + location.getLatitude() + ")" +
                "/" + location.getLongitude() + "," + location.getLatitude() + "," + 16 + "," +
                0 +
                "/" + size + "x" +
                size +
                "?access_token=" + Mapbox.getAccessToken() + "&logo=false";

    }

    /**
     * Outgoing and incoming messages get different bubble drawables; the banner and heart types
     * instead clear or replace the background.
     */
    public int getBubbleBackground() {
        if (message.isMe()) return R.drawable.msg_bubble_outgoing;
        else return R.drawable.msg_bubble_incoming;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public boolean getShowLoadMore() {
        return showLoadMore;
    }

    public ChatMessageItem setMessage(ChatMessage message) {
        this.message = message;
        return this;
    }

    /**
     * Stores the flag for later binds and posts it live, so a bound row switches between spinner
     * and button at once and a rebound row keeps the same state.
     */
    public void setUploadProgressEnabled(boolean enabled) {
        uploadProgressEnabled = enabled;
        message.getRxChatBus().post(new StateEventBus.FlagEvent(enabled));
    }

    public ChatMessageItem setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
        return this;
    }

    @Override
    public int getLayoutRes() {
        if (message.isMe()) return R.layout.message_item_send;
        else return R.layout.message_item_recv;
    }

    @Override
    public int getType() {
        if (message.isMe()) return R.id.fastadapter_chat_item_send_id;
        else return R.id.fastadapter_chat_item_recv_id;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        bindMessage((ViewHolder) holder, payloads);
    }

    /**
     * Rebinds the holder to this message. It resets the row background and bus subscription, then
     * either builds the load-older control, lays out the message by type, or hides everything.
     */
    public void bindMessage(final ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // The previous message's subscription is disposed first; otherwise its events would keep
        // updating a row that now shows another message.
        if (holder.busDisposable != null) holder.busDisposable.dispose();
        Activity ctx = MainApplication.getCurrentActivity();
        // With no live activity the bind stops here, leaving the views and the new subscription
        // from before untouched.
        if (ctx == null || ctx.isFinishing()) return;
        StatusBarUtils.setBackground(holder.itemView,
                StatusBarUtils.getSelectableBackground(
                        ctx,
                        ContextCompat.getColor(ctx, R.color.transparent),
                        ContextCompat.getColor(ctx, R.color.control_messaging_cab),
                        true));
        // A new subscription to the message's bus is made on every bind, and the holder's previous
        // one is disposed. Events update this holder's views.
        message.getRxChatBus()
                .observe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // The disposable arrives through `onSubscribe` rather than as a return value,
                    // so the holder stores it here for the next bind to dispose.
                    @Override
                    public void onSubscribe(Disposable d) {
                        holder.busDisposable = d;
                    }

                    @Override
                    public void onNext(Object obj) {
                        Timber.d("onNext: %s", obj.getClass().getName());
                        // `FlagEvent` comes from `setUploadProgressEnabled` and flips the
                        // load-older row between button and spinner; `EnabledEvent` comes from
                        // `setPictureProgressEnabled` and toggles the picture spinner.
                        if (obj instanceof StateEventBus.FlagEvent) {
                            boolean enabled = ((StateEventBus.FlagEvent) obj).getFlag();
                            holder.updateLoadMore(ChatMessageItem.this, enabled);
                        } else if (obj instanceof StateEventBus.EnabledEvent) {
                            boolean enabled = ((StateEventBus.EnabledEvent) obj).getEnabled();
                            Timber.d("RxChatBus enablePictureUploadProgress.enabled: %s", enabled);
                            holder.setUploadingProgressEnabled(enabled);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After an error the subscription has ended, so this row receives no
                        // further events until the next bind subscribes again.
                        throwable.printStackTrace();
                        if (holder.circularProgress.getVisibility() == View.VISIBLE) {
                            holder.circularProgress.setVisibility(View.GONE);
                            holder.percentText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // The load-older row hides both message containers; which of its button or spinner shows
        // depends on `uploadProgressEnabled`.
        if (getShowLoadMore() && message.isLoad_more()) {
            holder.messageContainer.setVisibility(View.GONE);
            holder.infoContainer.setVisibility(View.GONE);
            holder.loadOlderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The visibility check means a click that lands while the spinner is showing
                    // posts nothing.
                    if (view.getVisibility() == View.VISIBLE)
                        MainApplication.getChatEventBus().post(new StateEventBus.DismissEvent());
                }
            });
            holder.updateLoadMore(this, uploadProgressEnabled);
        } else if (!message.isLoad_more()) {
            holder.loadOlderButton.setVisibility(View.GONE);
            holder.loadMoreProgress.setVisibility(View.GONE);

            holder.messageContainer.setVisibility(View.VISIBLE);
            // With no avatar seed the placeholder icon is set directly; otherwise Glide loads a
            // thumbnail and falls back to the same icon on error.
            if (message.getAvatarSeed() != null && !message.getAvatarSeed().isEmpty()) {
                String photoUrl = AppUtils.getPhotoOrMessageUrl(
                        message.getSentUserName(),
                        message.getAvatarSeed(),
                        AppUtils.PhotoSize.THUMBNAIL,
                        false

                );
                Glide.with(ctx).load(photoUrl)
                        .centerCrop()
                        .error(R.drawable.ic_user_h)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.ic_user_h);
            }

            // Only received rows get a profile click; sent-layout holders never get one, and the
            // type-separated pools keep that true across recycling.
            if (!message.isMe())
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // `ctx` is captured at bind time, so the click is ignored if that activity
                        // has since finished or been destroyed.
                        if (ctx == null || ctx.isFinishing() || ctx.isDestroyed()) return;
                        ctx.startActivity(
                                new Intent(MainApplication.getCurrentActivity(), ProfileActivity.class)
                                        .putExtra("userId", message.getSentUserId())
                                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        MainApplication.onProfileOpened();
                    }
                });

            String type = message.getType();
            // The banner name comes from the app's stored user info, not from the message, and is
            // empty when no user info exists.
            String sentUserName = MainApplication.getUserInfo() != null
                    ? MainApplication.getUserInfo().getUsername() : "";
            // Each case sets container visibility, time, content and background itself. A type
            // code matching no case leaves those views as the recycled holder last had them.
            switch (type) {
                case "t":
                    holder.setInfoVisibility(false, true);
                    holder.bindSendTime(ctx, message, false);
                    holder.messageText.setText(message.getContent());
                    try {
                        // 45 sp is used when EmojiManager.isOnlyEmojis accepts the content, or when EmojiCompat has
                        // loaded and finds an emoji glyph in it; otherwise 14 sp.
                        // EmojiCompat.get() throws when it was never initialised, and the catch
                        // then leaves the text size unchanged.
                        if (!EmojiManager.isOnlyEmojis(message.getContent())
                                && (EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED
                                || !EmojiCompat.get().hasEmojiGlyph(message.getContent()))) {
                            holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        } else {
                            holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only sent messages show a seen mark; received layouts are never touched
                    // here.
                    if (message.isMe()) {
                        holder.seenStatus.setVisibility(message.isSeen() ? View.VISIBLE : View.GONE);
                    }
                    holder.messageBlock.setBackgroundResource(getBubbleBackground());
                    break;
                case "ht":
                    holder.setInfoVisibility(false, true);
                    holder.bindSendTime(ctx, message, true);
                    // Background 0 removes the bubble so the heart sticker stands alone, and the
                    // image date is then hidden because the sticker replaces the image area.
                    holder.messageBlock.setBackgroundResource(0);
                    if (message.isBigHeart()) {
                        holder.stickerImage.setImageResource(R.drawable.st_heart_2);
                    } else {
                        holder.stickerImage.setImageResource(R.drawable.st_heart_1);
                    }
                    holder.stickerImage.setVisibility(View.VISIBLE);
                    holder.imageMessaging.setVisibility(View.GONE);
                    holder.imageDateText.setVisibility(View.GONE);
                    break;
                case "vr":
                    // The three banner types show only the info container, centred white text over
                    // a type-specific background, chosen between a self and an other wording.
                    holder.setInfoVisibility(true, false);
                    holder.bindSendTime(ctx, message, false);
                    if (message.isMe()) {
                        holder.infoText.setText(
                                ctx.getString(R.string.user_vault_requested, sentUserName)
                        );
                    } else {
                        holder.infoText.setText(
                                ctx.getString(R.string.got_user_request, sentUserName)
                        );
                    }
                    holder.infoContainer.setBackgroundResource(R.drawable.ic_vaultclose);
                    holder.infoText.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                    holder.infoContainer.setGravity(Gravity.CENTER);
                    holder.infoText.setGravity(Gravity.CENTER);
                    break;
                case "va":
                    holder.setInfoVisibility(true, false);
                    holder.bindSendTime(ctx, message, false);
                    if (message.isMe()) {
                        holder.infoText.setText(
                                ctx.getString(R.string.vault_send, sentUserName)
                        );
                    } else {
                        holder.infoText.setText(
                                String.format("%s %s", sentUserName,
                                        ctx.getString(R.string.vault_recieve))
                        );
                    }
                    holder.infoContainer.setBackgroundResource(R.drawable.ic_vaultopen);
                    holder.infoText.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                    holder.infoContainer.setGravity(Gravity.CENTER);
                    holder.infoText.setGravity(Gravity.CENTER);
                    break;
                case "h":
                    holder.setInfoVisibility(true, false);
                    holder.bindSendTime(ctx, message, false);
                    if (message.isMe()) {
                        holder.infoText.setText(ctx.getString(R.string.hot_send));
                    } else {
                        holder.infoText.setText(String.format("%s %s", sentUserName, ctx.getString(R.string.hot_recieve)));
                    }
                    holder.infoContainer.setBackgroundResource(R.drawable.ic_findsomeonehot);
                    holder.infoText.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                    holder.infoContainer.setGravity(Gravity.CENTER);
                    holder.infoText.setGravity(Gravity.CENTER);
                    break;
                case "l":
                    // A location message without a location returns before choosing a layout, so
                    // no map request is made.
                    if (message.getLocation() == null) return;
                    holder.setInfoVisibility(false, true);
                    holder.bindSendTime(ctx, message, true);
                    holder.loadLocationMap(ctx, message);
                    if (message.isMe()) {
                        holder.seenStatus.setVisibility(message.isSeen() ? View.VISIBLE : View.GONE);
                    }
                    holder.messageBlock.setBackgroundResource(getBubbleBackground());
                    break;
                case "p":
                    // A picture message with no content, remote seed, or local seed returns before
                    // any layout is chosen.
                    if (AppUtils.isEmptyValue(message.getContent())
                            && AppUtils.isEmptyValue(message.getSeed())
                            && AppUtils.isEmptyValue(message.getLocalSeed())) return;
                    holder.setInfoVisibility(false, true);
                    holder.bindSendTime(ctx, message, true);
                    // The local file is used only while the message is still locally timed and has
                    // a local seed; anything else loads from the remote URLs.
                    if (message.isLocalTime() && !AppUtils.isEmptyValue(message.getLocalSeed())) {
                        holder.loadLocalPicture(ctx, message);
                    } else {
                        holder.loadRemotePicture(ctx, message);
                    }
                    if (message.isMe()) {
                        holder.seenStatus.setVisibility(message.isSeen() ? View.VISIBLE : View.GONE);
                    }
                    holder.messageBlock.setBackgroundResource(getBubbleBackground());
                    break;
            }
        } else {
            // Reached when the message is a load-more marker but this item is not flagged to show
            // it, so the row shows nothing at all.
            holder.messageContainer.setVisibility(View.GONE);
            holder.infoContainer.setVisibility(View.GONE);
            holder.loadOlderButton.setVisibility(View.GONE);
            holder.loadMoreProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Posts on the message's bus rather than touching views, so only the holder currently
     * subscribed to this message reacts.
     */
    public void setPictureProgressEnabled(boolean enabled) {
        Timber.d("ITEM enablePictureUploadProgress.enabled: %s", enabled);
        message.getRxChatBus().post(new StateEventBus.EnabledEvent(enabled));
    }

    public ChatMessage getMessage() {
        return message;
    }
}
