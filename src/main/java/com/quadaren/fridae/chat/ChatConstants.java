/*
 * Gathers constants and interfaces shared by the chat classes: permission arrays for camera and
 * storage, a fixed list of strings, and the contracts for typing events, the presenter and the
 * view. ChatActivity implements TypingListener and receives typing events for a target id. The
 * presenter contract extends DataCallback and the view contract extends Lifecycle2, so
 * implementers also take on those types' methods.
 */
package com.quadaren.fridae.chat;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.net.Uri;

import analytics.AnalyticsEvent;
import app.chat.ChatMessageItem;
import app.common.DataCallback;
import app.common.Lifecycle2;
import com.quadaren.fridae.model.UserInfo;

import java.util.Arrays;
import java.util.List;

public interface ChatConstants {

    /**
     * Holds the camera permission plus both external-storage permissions; storagePermissions below
     * holds only the two storage ones.
     */
    String[] cameraPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A raw, fixed-size List from Arrays.asList: add or remove throws
     * UnsupportedOperationException, and reads need casts because of the raw type. Several entries
     * span more than one char, so length() does not count visible symbols.
     */
    List emojis = Arrays.asList("\u2764\ufe0f", "\u2665\ufe0f", "\u2763", "\ud83d\ude0d", "\ud83d\ude3b",
                                "\ud83d\ude18", "\ud83d\udc98", "\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc69",
                                "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc68", "\ud83d\udc91",
                                "\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc8b\u200d\ud83d\udc69",
                                "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc8b\u200d\ud83d\udc68", "\ud83d\udc8f",
                                "\ud83d\udc93", "\ud83d\udc95", "\ud83d\udc96", "\ud83d\udc97", "\ud83d\udc99",
                                "\ud83d\udc9f", "\ud83d\udc9e", "\ud83d\udc9d", "\ud83d\udc9c", "\ud83d\udda4",
                                "\ud83d\udc9b", "\ud83d\udc9a", "\ufe0f\ud83d\udc8c");

    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * When hideTyping is true the indicator is hidden; ChatActivity acts only when targetId is its
     * current partner.
     */
    interface TypingListener {
        void onTyping(String targetId, boolean hideTyping);
    }

    interface ChatPresenter extends DataCallback {

        void onMediaProgress(boolean isMessageVideo, int progress, long messageId);

        void refresh();

        void loadMessageList(List<ChatMessageItem> messageList, boolean clear, boolean lastChatItem,
                             boolean greetingsAdd);

        void deleteMessage(String uid);

        int insertMessage(ChatMessageItem messageItem);

        void setTyping(boolean typing);

        void clearHistory();

        boolean isMuted(String uid);

        void onResumeChat();

        void removeMessageAt(int index);

        void setOnline(boolean online);

    }

    /**
     * onTyping here has the same signature as TypingListener's method, but ChatView does not
     * extend that interface.
     */
    interface ChatView extends Lifecycle2 {

        void setLoading(boolean loading);

        void onTyping(String targetId, boolean hideTyping);

        void loadMessages();

        void setRefreshing(boolean refreshing);

        void scrollToBottom();

        void sendMessage(String messageText);

        void sendImage(Context context, Uri uri, boolean takenPicture);

        void sendLocation(Location location);

        void showMessageOptions(AnalyticsEvent message);

        UserInfo getUserInfo();

        void showError(String error);

        void hideKeyboard();

        boolean canSend();

        boolean isBlocked(String uid);
    }

}
