/*
 * Drives a one-to-one chat screen: pulls history and newer messages from the API client, turns
 * them into list items for the view, and sends texts, hearts, pictures and locations through the
 * socket manager. Server pages go through toMessagesObservable, whose emitter (emitMessages)
 * filters them and merges them into the shared messages list; subscribeMessages then appends the
 * resulting items and hands them to the view. Locally created messages skip that pipeline and are
 * added to messages, items and the view in one step. Picture sends are tracked by a random umid
 * mapped to the list position, so a later own "p" event can end the progress indicator. Every Rx
 * subscription lands in one CompositeDisposable that start() clears.
 */
package com.quadaren.fridae.chat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.ChatMessage;
import com.quadaren.fridae.model.ChatMessages;
import com.quadaren.fridae.model.ChatPicture;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.model.UserOwnProfile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import analytics.AnalyticsEvent;
import app.chat.ChatMessageItem;
import app.common.AppUtils;
import app.common.RetryWithDelay;
import app.socket.SocketManager;
import id.zelory.compressor.Compressor;

import io.reactivex.ObservableEmitter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of a one-to-one chat: loads the history and new messages,
 * and sends texts, hearts, pictures and locations.
 */

public class ChatPresenter implements ChatConstants.ChatView
{
    /**
     * messages holds the ChatMessage models in display order; items holds the ChatMessageItem
     * wrappers handed to the view, built from the same messages.
     */
    private List messages, items;
    private UserInfo chatUser;
    private Disposable compressDisposable;
    /**
     * lastMsgId is the newest id seen from the other user's messages, compared numerically by
     * hasNewerThan and sent by loadMessages to ask for newer ones; statusCode keeps the code of
     * the latest API reply of any kind.
     */
    private String firstMessageTime, lastMsgId, statusCode;
    private ChatConstants.TypingListener navigator;
    /**
     * Receives list updates, progress changes and errors from this presenter, while navigator only
     * gets typing notices.
     */
    private ChatConstants.ChatPresenter view;
    /**
     * Collects the subscription of every request, page emission and picture compression, so
     * start() can cancel them all at once.
     */
    private CompositeDisposable disposables;
    private UserOwnProfile myProfile;
    /**
     * Busy flags read together by canSend; loading covers a history or new-message fetch,
     * loadingOlder covers the rebuild in stop().
     */
    private boolean loadingOlder, sending, loading;
    private final String tag = "ChatPresenter";
    // umid of a picture being uploaded -> its position in the list
    private Map pendingPositions;

    /**
     * Registers itself with the view first, then reads the signed-in profile; myProfile may still
     * be null here and is fetched again by the send methods.
     */
    public ChatPresenter(ChatConstants.ChatPresenter view,
                         UserInfo userInfo,
                         ChatConstants.TypingListener listener)
    {
        messages = new ArrayList<>();
        items = new ArrayList<>();
        pendingPositions = new HashMap<>();
        this.view = view;
        this.navigator = listener;
        this.chatUser = userInfo;
        view.accept(this);
        myProfile = MainApplication.getUserProfile();
        pendingPositions = new HashMap<>();
        disposables = new CompositeDisposable();
    }

    /**
     * Success path of compressPicture: uploads the compressed file under the same umid and
     * position that sendPicture recorded.
     */
    private void onPictureCompressed(int position,
                                     long umid,
                                     File file)
    {
        Timber.d("compressPicture.accept: %s",
                file.getAbsolutePath());
        uploadPicture(file, position, umid);
    }

    /**
     * Error path of compressPicture: called with the uncompressed input file rather than a
     * compressed result.
     */
    private void onPictureCompressError(File file,
                                        int position,
                                        long umid,
                                        Throwable e)
    {
        e.printStackTrace();
        Timber.d("compressPicture.onError: %s",
                e.getMessage());
        uploadPicture(file, position, umid);
    }

    /**
     * Filters one page of server messages, merges the kept ones into messages and emits their
     * items as a single list. With isToTail or isNew set it tracks lastMsgId; in pure tail mode
     * (isToTail without isNew) it keeps only messages that advance lastMsgId; otherwise it keeps
     * all and copies each load_more flag onto its item. Tail pages are appended, others prepended.
     */
    private void emitMessages(List messageList,
                              boolean isToTail,
                              boolean isNew,
                              ObservableEmitter e)
    {
        List chatMessageItems = new ArrayList<>();
        List adjustedItems = new ArrayList<>();
        try
        {
            int len = messageList.size();
            String msgId = "";
            boolean hasNewer = false;
            for(int i = 0; i < len; i++)
            {
                ChatMessage message = (ChatMessage) messageList.get(i);
                if(isToTail || isNew)
                {
                    // msgId changes only on the other user's messages, so an own message reuses
                    // the previous id; that id already equals lastMsgId, so the own message never
                    // counts as newer.
                    if(! message.isMe())
                    {
                        msgId = message.getMsgId();
                    }
                    hasNewer = hasNewerThan(msgId);
                    if(hasNewer)
                    {
                        setLastMsgId(msgId);
                    }
                }
                // Example with lastMsgId "10" and a page [other 11, mine, other 12]: 11 is kept
                // and lastMsgId becomes "11", the own message is dropped because "11" is not above
                // "11", then 12 is kept and lastMsgId becomes "12".
                if(!isNew && isToTail)
                {
                    if(hasNewer)
                    {
                        adjustedItems.add(message);
                        ChatMessageItem item = new ChatMessageItem().setMessage(message)
                                .setShowLoadMore(false);

                        chatMessageItems.add(item);
                    }
                }
                else
                {
                    // History pages, first loads and rebuilds keep every message; only here can an
                    // item show the load-more control.
                    adjustedItems.add(message);
                    if(message.isLoad_more())
                    {
                        ChatMessageItem item = new ChatMessageItem().setMessage(message)
                                .setShowLoadMore(true);

                        chatMessageItems.add(item);
                    }
                    else
                    {
                        ChatMessageItem item = new ChatMessageItem().setMessage(message)
                                .setShowLoadMore(false);

                        chatMessageItems.add(item);
                    }
                }
            }
            Timber.d("call.lastMsgID: %s", lastMsgId);
            if(! adjustedItems.isEmpty())
            {
                // Older pages go to the front so the list stays oldest-first; new messages go to
                // the end.
                if(isToTail)
                {
                    messages.addAll(adjustedItems);
                }
                else
                {
                    messages.addAll(0, adjustedItems);
                }
            }
        }
        catch(Exception exception)
        {
            // A non-numeric id makes Integer.parseInt in hasNewerThan throw, which ends the stream
            // with an error instead of emitting a partial page.
            if(! e.isDisposed())
            {
                e.onError(exception);
            }
        }
        // Emits the item list even when it is empty; subscribeMessages ignores empty lists but
        // still clears the loading flags on completion.
        if(! e.isDisposed())
        {
            e.onNext(chatMessageItems);
            e.onComplete();
        }
    }

    /**
     * Handles a chat event: isBlocked returns true when the event's user is either party of this
     * chat, so events from other chats are ignored. An own picture event only ends that picture's
     * progress spinner; any other event becomes a new local message inserted at the end.
     */
    @Override
    public void showMessageOptions(AnalyticsEvent event)
    {
        if(myProfile != null && event != null && isBlocked(event.getUserId()))
        {
            Timber.d("loadMessage.umid:  %s", event.getUmid());
            if(event.isEnabled() && "p".equals(event.getType()))
            {
                // The position comes from sendPicture under the same umid; an unknown umid leaves
                // the spinner untouched.
                if(pendingPositions != null && pendingPositions.get(event.getUmid()) != null)
                {
                    int pos = (int) pendingPositions.get(event.getUmid());
                    Timber.d("loadMessage.pos: %s", pos);
                    view.onMediaProgress(false, pos, event.getUmid());
                }
            }
            else
            {
                // The send time is the device's current time, formatted day-month-year with an
                // unpadded month, and marked local so it can be told apart from server times.
                ChatMessage message = new ChatMessage().setLoad_more(false);
                DateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss",
                        Locale.getDefault());

                sdf.setTimeZone(TimeZone.getDefault());
                message.setSendTime(sdf.format(new Date()));
                message.setLocalTime(true);
                message.setType(event.getType());
                // "l" carries a location, "p" carries three picture seeds, and any other type is
                // treated as text content.
                if("l".equals(event.getType()))
                {
                    message.setLocation(event.getLocation());
                }
                else if("p".equals(event.getType()))
                {
                    message.setSeed(event.getGroup());
                    message.setSeedBig(event.getChannel());
                    message.setSeedThumb(event.getSource());
                }
                else
                {
                    message.setContent(event.getData());
                    // The view decides from the text whether to refresh; the message is still
                    // added either way.
                    if(view.isMuted(event.getData()))
                    {
                        view.refresh();
                    }
                }
                // isEnabled marks the event as sent by the signed-in user, which picks whose id,
                // name and avatar seed the message shows.
                message.setMe(event.isEnabled());
                if(event.isEnabled())
                {
                    message.setSentUserId(myProfile.getId());
                    message.setSentUserName(myProfile.getUsername());
                    message.setAvatarSeed(myProfile.getSeed());
                }
                else
                {
                    message.setSentUserId(chatUser.getId());
                    message.setSentUserName(chatUser.getUsername());
                    message.setAvatarSeed(chatUser.getSeed());
                }
                messages.add(message);
                // A fresh random umid identifies the item, since server events here carry no item
                // identifier.
                long umid = UUID.randomUUID().getMostSignificantBits();
                ChatMessageItem item = new ChatMessageItem();
                item.setMessage(message);
                item.setIdentifier(umid);
                item.setShowLoadMore(false);
                items.add(item);
                view.insertMessage(item);
            }
        }
    }

    /**
     * Sends an approveRequest call for the chat user; the reply's code is stored in statusCode and
     * only logged on "0000", with no change to the view.
     */
    @Override
    public void scrollToBottom()
    {

        if(chatUser != null && ! AppUtils.isEmptyValue(chatUser.getId()))
        {
            MainApplication.getApiClient()
                    .approveRequest(chatUser.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Object obj)
                        {
                            handleStatus((StatusCode) obj);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete()
                        {
                        }

                        public void handleStatus(StatusCode status)
                        {
                            if(status != null)
                            {
                                statusCode = status.getCode();
                                if("0000".equals(statusCode))
                                {
                                    Timber.d("grantVaultAccess.onNext: %s",
                                            chatUser.getId());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Cancels the compression handle and disposes every tracked subscription;
     * CompositeDisposable.clear keeps the container usable, so later requests can still register.
     */
    @Override
    public void start()
    {
        cancelCompression();
        if(disposables != null)
        {
            disposables.clear();
        }
    }

    /**
     * Loads chat history: an empty messageId asks for the first page and replaces both lists, a
     * non-empty one asks for the page before that id and prepends it. Without a chat user id it
     * only asks the view to resume.
     */
    @Override
    public void showError(String messageId)
    {
        if(chatUser != null && ! AppUtils.isEmptyValue(chatUser.getId()))
        {
            // Set before the request so canSend reports busy; the emission pipeline or the empty
            // or error branches reset it.
            loading = true;
            MainApplication.getApiClient()
                    .getChatWith(chatUser.getId(), messageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Object obj)
                        {
                            handleMessages((ChatMessages) obj);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            loading = false;
                            view.setTyping(false);
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete()
                        {
                        }

                        public void handleMessages(ChatMessages list)
                        {
                            if(list != null)
                            {
                                statusCode = list.getStatusCode();
                                if("0000".equals(statusCode))
                                {
                                    // Copies the avatar seed from the reply when the chat user has
                                    // none and saves the updated user globally.
                                    if(AppUtils.isEmptyValue(chatUser.getSeed()))
                                    {
                                        chatUser.setSeed(list.getAvatarSeed());
                                        MainApplication.setUserInfo(chatUser);
                                    }
                                    if(messages == null)
                                    {
                                        messages = new ArrayList<>();
                                    }
                                    if(items == null)
                                    {
                                        items = new ArrayList<>();
                                    }
                                    if(! list.isEmpty())
                                    {
                                        // The first message time is passed to view.deleteMessage
                                        // before the new page is merged.
                                        firstMessageTime = list.getFirstMessageTime();
                                        view.deleteMessage(firstMessageTime);
                                        if(! AppUtils.isEmptyValue(messageId))
                                        {
                                            // Drops the old head placeholder that carried the
                                            // load-more flag, so the new older page can bring its
                                            // own.
                                            removeLoadMoreItems();
                                            ChatPresenter.this.subscribeMessages(
                                                    toMessagesObservable(list.getConversation(),
                                                            false, false),
                                                    false, true, false);
                                        }
                                        else
                                        {
                                            // A first-page load starts from empty lists; the
                                            // (false, true) emitter then tracks lastMsgId while
                                            // keeping every message.
                                            messages.clear();
                                            items.clear();
                                            ChatPresenter.this.subscribeMessages(
                                                    toMessagesObservable(list.getConversation(),
                                                            false, true),
                                                    true, false, false);
                                        }
                                    }
                                    else
                                    {
                                        loading = false;
                                    }
                                }
                                else if("0600".equals(statusCode))
                                {
                                    // Code "0600" ends the loading state and tells the view to
                                    // clear its history.
                                    view.setTyping(false);
                                    view.clearHistory();
                                    loading = false;
                                }
                            }
                            else
                            {
                                loading = false;
                            }
                        }
                    });
        }
        else
        {
            view.onResumeChat();
        }
    }

    /**
     * Returns true when the id is the signed-in user's or the chat partner's id; a null id or
     * missing profile gives false.
     */
    @Override
    public boolean isBlocked(final String id)
    {
        boolean result = false;
        try
        {
            if((myProfile != null && myProfile.getId() != null &&
                    myProfile.getId().equals(id)) || (chatUser != null &&
                    chatUser.getId() != null && chatUser.getId().equals(id)))
            {
                result = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Chooses setBlockAdd when blocking is true and setBlockDelete otherwise, for the current chat
     * user; the reply is only recorded and logged.
     */
    @Override
    public void setLoading(boolean blocking)
    {
        if(chatUser != null && ! AppUtils.isEmptyValue(chatUser.getId()))
        {
            (blocking ? MainApplication.getApiClient().setBlockAdd(chatUser.getId()) :
                    MainApplication.getApiClient().setBlockDelete(chatUser.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Object obj)
                        {
                            handleStatus((StatusCode) obj);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete()
                        {
                        }

                        public void handleStatus(StatusCode status)
                        {
                            if(status != null)
                            {
                                statusCode = status.getCode();
                                if("0000".equals(statusCode))
                                {
                                    Timber.d("blockUser.onNext: %s",
                                            chatUser.getId());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows a picture at once from its local path and thumbnail, then compresses and uploads it in
     * the background. The umid passed in links the inserted item, the progress indicator and the
     * socket upload.
     */
    public void sendPicture(ChatPicture photo, long umid, boolean isMe)
    {
        if(myProfile == null)
        {
            myProfile = MainApplication.getUserProfile();
        }
        if(myProfile != null)
        {
            ChatMessage message = new ChatMessage().setLoad_more(false);
            DateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss",
                    Locale.getDefault());

            sdf.setTimeZone(TimeZone.getDefault());
            message.setSendTime(sdf.format(new Date()));
            message.setLocalTime(true);
            message.setType("p");
            message.setLocalSeed(photo.getPath());
            message.setLocalThumb(photo.getThumbnail());
            if(isMe)
            {
                message.setMe(true);
                message.setSentUserId(myProfile.getId());
                message.setSentUserName(myProfile.getUsername());
                message.setAvatarSeed(myProfile.getSeed());
            }
            else
            {
                message.setMe(false);
                message.setSentUserId(chatUser.getId());
                message.setSentUserName(chatUser.getUsername());
                message.setAvatarSeed(chatUser.getSeed());
            }
            messages.add(message);
            ChatMessageItem item = new ChatMessageItem();
            item.setMessage(message);
            item.setIdentifier(umid);
            item.setShowLoadMore(false);
            items.add(item);
            // The position returned by the view is stored before the spinner starts and before
            // compression, so an own "p" event for this umid can find it.
            int position = view.insertMessage(item);
            File file = new File(photo.getPath());
            pendingPositions.put(umid, position);
            view.onMediaProgress(true, position, umid);
            compressPicture(file, position, umid);
        }
        else
        {
            view.removeMessageAt(R.string.error_unexpected);
        }
    }

    /**
     * Disposes only the handle stored in compressDisposable and then drops the reference, so a
     * second call does nothing.
     */
    public void cancelCompression()
    {
        if(compressDisposable != null && ! compressDisposable.isDisposed())
        {
            compressDisposable.dispose();
            compressDisposable = null;
        }
    }

    /**
     * Compresses on the IO scheduler and continues on the main thread, uploading the result or, on
     * error, the original file. Without a current activity or with a null file it reports an
     * unexpected error to the view instead.
     */
    public void compressPicture(File in, int position, long umid)
    {
        if(in != null && MainApplication.getCurrentActivity() != null)
        {
            try
            {
                Timber.d("compressPicture.init: %s", in.getAbsolutePath());
                // the picture is uploaded even when compressing it fails
                Disposable disposedObject = new Compressor(
                        MainApplication.getInstance().getBaseContext())
                        .compressToFileAsFlowable(in)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                f -> onPictureCompressed(position, umid, (File) f),
                                e -> onPictureCompressError(in, position, umid, (Throwable) e)
                        );
                // Tracked with the other subscriptions, so start() also abandons a pending
                // compression and its upload.
                disposables.add(disposedObject);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            view.removeMessageAt(R.string.error_unexpected);
        }
    }

    /**
     * Lazy wrapper: emitMessages runs, and messages is changed, only when subscribeMessages
     * subscribes.
     */
    public Observable toMessagesObservable(final List messageList,
                                                   final boolean isToTail,
                                                   final boolean isNew)
    {
        return Observable.create(e -> emitMessages(messageList, isToTail, isNew, e));
    }

    /**
     * Sends the coordinates over the socket with the given id; no local message is inserted here.
     */
    public void sendLocation(Location location, long id)
    {
        if(chatUser != null && ! AppUtils.isEmptyValue(chatUser.getId()))
        {
            SocketManager.getInstance()
                    .emitLocation(chatUser.getId(),
                            location.getLatitude(),
                            location.getLongitude(),
                            id);
        }
        else
        {
            view.removeMessageAt(R.string.error_unexpected);
        }
    }

    /**
     * Resolves a file path for the picture: a remote uri uses its own path, a local one goes
     * through AppUtils.getRealPathFromUri. A picture is sent only when a path was found; without a
     * chat user id nothing happens.
     */
    @Override
    public void sendImage(Context context, Uri uri, boolean isRemote)
    {
        if(chatUser != null && !AppUtils.isEmptyValue(chatUser.getId()))
        {
            String path = "";
            if(isRemote)
            {
                if(uri != null && uri.getPath() != null && !uri.getPath().isEmpty())
                {
                    path = uri.getPath();
                }
            } else if(uri != null) {
                path = AppUtils.getRealPathFromUri(uri, context);
            }
            // The thumbnail is made before the path check, so it is also requested for an empty
            // path.
            Bitmap thumb = AppUtils.getThumbnailByPath(context.getContentResolver(), path);
            ChatPicture photo = new ChatPicture()
                    .setPath(path)
                    .setThumbnail(thumb);

            long umid = UUID.randomUUID().getMostSignificantBits();
            if(!AppUtils.isEmptyValue(photo.getPath()))
            {
                sendPicture(photo, umid, true);
            }
            else
            {
                view.removeMessageAt(R.string.error_unexpected);
            }
        }
    }

    /**
     * Reads the whole file into memory and sends the bytes over the socket under the umid; read or
     * send failures are only printed, and the item keeps its spinner.
     */
    public void uploadPicture(File file, int position, long umid)
    {
        byte[] picture = new byte[(int) file.length()];

        try
        {
            FileInputStream fileInputStream = new FileInputStream(file);
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            try
            {
                dataInputStream.readFully(picture);
            }
            finally
            {
                dataInputStream.close();
            }
            // The stream is already closed by the finally block, whether or not readFully
            // succeeded.
            SocketManager.getInstance()
                    .emitPicture(chatUser.getId(),
                            picture,
                            umid);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ids compare as integers, not strings: with lastMsgId "9", msgId "10" is newer even though
     * "10" sorts before "9" as text. With no lastMsgId any valid id is newer; an empty id or "0"
     * never is.
     */
    public boolean hasNewerThan(final String msgId)
    {
        boolean isValid = isValidMsgId(msgId);
        if(AppUtils.isEmptyValue(lastMsgId) && isValid)
        {
            return true;
        }
        else if(!isValid)
        {
            return false;
        }
        int lastId = Integer.parseInt(lastMsgId);
        int newId = Integer.parseInt(msgId);
        return newId > lastId;
    }

    /**
     * Subscribes to a page emission on the main thread, appends each non-empty item list to items
     * and passes it to the view with the three flags unchanged.
     */
    public void subscribeMessages(Observable<List> messageObservable,
                                  final boolean isToTail,
                                  final boolean isNew,
                                  final boolean isLoadMore)
    {
        // Subscribing on the main thread runs emitMessages there too, so messages is only changed
        // on the thread where local sends also change it.
        messageObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List list)
                    {
                        handleList(list);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        loading = false;
                        loadingOlder = false;
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete()
                    {
                        // Completion or error clears both busy flags, whichever request started
                        // the emission.
                        loading = false;
                        loadingOlder = false;
                    }

                    public void handleList(List list)
                    {
                        if(list != null && !list.isEmpty())
                        {
                            items.addAll(list);
                            view.loadMessageList(list, isToTail, isNew, isLoadMore);
                        }
                    }

                });
    }

    /**
     * Forgets all pending picture positions and loads the first history page, which also clears
     * both lists.
     */
    public void reload()
    {
        pendingPositions = new HashMap<>();
        showError("");
    }

    /**
     * Checks only the first entry of each list, so at most one placeholder is removed from each.
     */
    public void removeLoadMoreItems()
    {
        if(! messages.isEmpty() && messages.get(0) != null &&
                ((ChatMessage)messages.get(0)).isLoad_more())
        {
            messages.remove(0);
        }
        if(! items.isEmpty() && items.get(0) != null &&
                ((ChatMessageItem)items.get(0)).getMessage() != null &&
                ((ChatMessageItem)items.get(0)).getMessage().isLoad_more())
        {
            items.remove(0);
        }
    }

    public void setLastMsgId(String msgId)
    {
        this.lastMsgId = msgId;
    }

    /**
     * Both empty ids and "0" count as missing.
     */
    public boolean isValidMsgId(String msgId)
    {
        return !AppUtils.isEmptyValue(msgId) && ! "0".equals(msgId);
    }

    @Override
    public void onTyping(String contactId, boolean isTyping)
    {
        navigator.onTyping(contactId, isTyping);
    }

    @Override
    public UserInfo getUserInfo()
    {
        return chatUser;
    }

    /**
     * Sends the text over the socket with a fresh umid; no local message or item is created by
     * this method.
     */
    @Override
    public void sendMessage(String messageText)
    {
        long umid = UUID.randomUUID().getMostSignificantBits();
        SocketManager.getInstance()
                .emitMessage(chatUser.getId(),
                        messageText,
                        umid);
    }

    /**
     * Asks for messages newer than lastMsgId and appends them in tail mode, which skips ones
     * already seen.
     */
    @Override
    public void loadMessages()
    {
        if(chatUser != null && ! AppUtils.isEmptyValue(chatUser.getId()))
        {
            // When messages exist but no valid lastMsgId is known, for example because only own
            // messages were loaded, the fetch is skipped instead of sending an empty id.
            if(messages != null && !messages.isEmpty() && !isValidMsgId(lastMsgId))
            {
                return;
            }
            loading = true;
            MainApplication.getApiClient()
                    .getNewMessagesWith(chatUser.getId(), lastMsgId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Object obj)
                        {
                            handleMessages((ChatMessages) obj);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            view.setTyping(false);
                            loading = false;
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete()
                        {
                        }

                        public void handleMessages(ChatMessages list)
                        {
                            if(list != null)
                            {
                                statusCode = list.getStatusCode();
                                if("0000".equals(statusCode))
                                {
                                    if(messages == null)
                                    {
                                        messages = new ArrayList<>();
                                    }
                                    if(items == null)
                                    {
                                        items = new ArrayList<>();
                                    }
                                    if(! list.isEmpty())
                                    {
                                        // Tail mode with isNew false: only messages that move
                                        // lastMsgId forward are kept, so own messages are not
                                        // added a second time.
                                        ChatPresenter.this.subscribeMessages(
                                                toMessagesObservable(list.getConversation(),
                                                        true, false),
                                                true, false, false);
                                    }
                                    else
                                    {
                                        loading = false;
                                    }
                                }
                                else if("0600".equals(statusCode))
                                {
                                    view.setTyping(false);
                                    view.clearHistory();
                                    loading = false;
                                }
                            }
                            else
                            {
                                loading = false;
                            }
                        }
                    });
        }
    }

    /**
     * Sends a heart to the chat user; on "0000" the view is told the partner is online.
     */
    @Override
    public void hideKeyboard()
    {
        if(chatUser != null && ! AppUtils.isEmptyValue(chatUser.getId()))
        {
            MainApplication.getApiClient()
                    .sendHeart(chatUser.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500L))
                    .subscribe(new Observer()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Object obj)
                        {
                            handleStatus((StatusCode) obj);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete()
                        {
                        }

                        public void handleStatus(StatusCode status)
                        {
                            if(status != null)
                            {
                                statusCode = status.getCode();
                                if("0000".equals(statusCode))
                                {
                                    view.setOnline(true);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Inserts a local big-heart message, type "ht", at the end of the list and refreshes the view;
     * isMe picks whose details it shows.
     */
    @Override
    public void setRefreshing(boolean isMe)
    {
        if(myProfile == null)
        {
            myProfile = MainApplication.getUserProfile();
        }
        if(myProfile != null)
        {
            ChatMessage message = new ChatMessage().setLoad_more(false);
            DateFormat sdf = new SimpleDateFormat("dd-M-yyyy HH:mm:ss",
                    Locale.getDefault());

            sdf.setTimeZone(TimeZone.getDefault());
            message.setSendTime(sdf.format(new Date()));
            message.setLocalTime(true);
            message.setType("ht");
            message.setBigHeart(true);
            if(isMe)
            {
                message.setMe(true);
                message.setSentUserId(myProfile.getId());
                message.setSentUserName(myProfile.getUsername());
                message.setAvatarSeed(myProfile.getSeed());
            }
            else
            {
                message.setMe(false);
                message.setSentUserId(chatUser.getId());
                message.setSentUserName(chatUser.getUsername());
                message.setAvatarSeed(chatUser.getSeed());
            }
            messages.add(message);
            long umid = UUID.randomUUID().getMostSignificantBits();
            ChatMessageItem item = new ChatMessageItem();
            item.setMessage(message);
            item.setIdentifier(umid);
            item.setShowLoadMore(false);
            items.add(item);
            view.insertMessage(item);
            view.refresh();
        }
        else
        {
            view.removeMessageAt(R.string.error_unexpected);
        }
    }

    @Override
    public void sendLocation(Location location)
    {
        sendLocation(location, UUID.randomUUID().getMostSignificantBits());
    }

    /**
     * Returns true while any fetch or rebuild is running, so a true value means busy.
     */
    @Override
    public boolean canSend()
    {
        return loadingOlder || sending || loading;
    }

    /**
     * Gives the view the full list again: existing items are re-sent as they are, otherwise they
     * are rebuilt from messages, and with neither the first page is loaded.
     */
    @Override
    public void stop()
    {
        if(items != null && !items.isEmpty())
        {
            view.loadMessageList(items, false, false, true);
        }
        else
        {
            if(messages != null && !messages.isEmpty())
            {
                // messages is copied and cleared first because the (false, false) emitter prepends
                // every message back into it; without clearing, each message would appear twice.
                loadingOlder = true;
                List existing = new ArrayList<>(messages);
                messages.clear();
                subscribeMessages(toMessagesObservable(existing, false, false),
                        false, false, true);
            }
            else
            {
                // With no messages or items at all, this falls back to a fresh first-page load
                // through reload.
                reload();
            }
        }
    }
}
