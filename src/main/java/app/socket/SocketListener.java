/*
 * Receives socket events after SocketManager has parsed their JSON payloads; onHeart's own flag
 * tells the "heart" and "hearts" events apart.
 */
package app.socket;

import analytics.AnalyticsEvent;

import com.quadaren.fridae.model.UnreadCount;

public interface SocketListener {

    void onMessage(AnalyticsEvent analyticsEvent);

    void onTyping(String userId);

    void onHeart(String userId, String name, boolean own);

    void onDie(boolean status);

    void onMessageSent(AnalyticsEvent analyticsEvent);

    void onSeen(String userId);

    void onUnreadCount(UnreadCount unreadCount);
}
