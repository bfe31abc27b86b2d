/*
 * Builds and posts the app's notifications. Chat pushes arrive as a map from a user id to a list
 * of PushMessage. refreshNotifications and sendNotifications turn that map into one group summary
 * through applyMessageStyle, which fills an InboxStyle and attaches a PendingIntent from
 * createContentIntent, itself wrapping the Intent chosen by buildTargetIntent.
 * refreshNotifications re-posts quietly and always clears existing notifications first, while
 * sendNotifications adds sound, vibration and high priority and clears only on request or for an
 * empty map. showPerksNotification posts a separate big-text notification under a fixed id.
 */
package location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.common.AppUtils;
import app.common.StatusBarUtils;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.chat_list.ChatListActivity;
import com.quadaren.fridae.hearts.HeartsActivity;
import com.quadaren.fridae.login.LoginActivity;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.model.PushMessage.PushType;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.quadaren.fridae.vault_requests.VaultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public abstract class NotificationHelper {

    /**
     * Every builder here joins this group and marks itself as the group summary.
     */
    public static final String groupKey = "FRIDAE_CHAT_GROUP";
    /**
     * One channel serves chats and perks. The chat paths create it under the name R.string.chats
     * and getNotificationManager under R.string.app_name.
     */
    public static final String channelId = "FRIDAE_CHAT_CHANNEL";

    /**
     * Fills the builder from the map and returns it; size is the number of chats (map keys), not
     * messages. With several chats, every message becomes a "name: text" line, the title is the
     * app name, the text comes from message, and the summary shows the message and chat counts.
     * For example, chats with 3 and 1 messages give messageCount 4 and size 2. With one chat, its
     * messages become lines under the sender's name, and the last one sets the title, the text and
     * the message used for the intent. Size 0 adds no lines but still sets an intent from message.
     */
    private static NotificationCompat.Builder applyMessageStyle(NotificationCompat.Builder builder,
                                                Context context, HashMap notifications, PushMessage message, int size){

        PushMessage lastMessage = message;
        int messageCount = 0;
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        // Ends as the type of the last message visited. HashMap iteration order is unspecified, so
        // with several chats, which type ends up here is not fixed.
        String type = "";

        if(size > 0){
            if(size > 1) {
                for(String uId: (Set <String>)notifications.keySet()){
                    ArrayList filtered = (ArrayList) notifications.get(uId);
                    if(filtered != null && !filtered.isEmpty()){
                        for(int i = 0; i< filtered.size(); i++){
                            PushMessage item = (PushMessage) filtered.get(i);
                            if(item != null){
                                type = item.getType();
                                style.addLine(String.format("%s: %s", item.getUserName(),
                                        item.getMessage()));
                                messageCount++;
                            }
                        }
                    }
                }
                builder.setContentTitle(context.getResources().getString(R.string.app_name));
                // Only MESSAGE pushes show the sender name in the collapsed text; other types show
                // the text alone.
                if(message != null && PushType.MESSAGE.toString().equals(message.getType())){
                    builder.setContentText(String.format("%s: %s", message.getUserName(),
                            message.getMessage()));
                }else if(message != null){
                    builder.setContentText(String.format("%s",
                            message.getMessage()));
                }
                style.setSummaryText(context.getResources().getString(R.string.messages_of_chats,
                        messageCount, size));
            }else{
                for(String uId: (Set <String>)notifications.keySet()){
                    ArrayList filtered = (ArrayList) notifications.get(uId);
                    PushMessage current = null;
                    if(filtered != null && !filtered.isEmpty()){
                        for(int i = 0; i< filtered.size(); i++){
                            current = (PushMessage) filtered.get(i);
                            type = current.getType();
                            // Set for each message, so the expanded title ends as the last
                            // message's sender.
                            style.setBigContentTitle(current.getUserName());
                            style.addLine(current.getMessage());
                            messageCount++;
                        }
                    }
                    if(current != null){
                        builder.setContentTitle(current.getUserName());
                        builder.setContentText(current.getMessage());
                        lastMessage = current;
                    }
                }
                // With one message, the collapsed view keeps the title and text set above; from
                // two messages on, the text is the last message and a count summary is added.
                if(messageCount > 1){
                    builder.setContentText(lastMessage.getMessage());
                    style.setSummaryText(String.format(Locale.getDefault(), "%d %s",
                            messageCount, context.getResources().getString(R.string.new_messages_number)));
                }
            }
        }
        // type matters only when lastMessage has no user id; see createContentIntent.
        builder.setContentIntent(createContentIntent(context, lastMessage, size, type));
        builder.setStyle(style);
        return builder;
    }

    /**
     * Returns the manager after creating the high-importance channel on API 26+. The light colour,
     * badge and private lock-screen settings take effect only if this call is the one that first
     * creates the channel.
     */
    private static NotificationManager getNotificationManager(Context context){
        NotificationManager notManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId,
                    context.getString(R.string.app_name),
                    importance);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);


            if(notManager != null) {
                notManager.createNotificationChannel(mChannel);
            }
        }
        return notManager;
    }

    /**
     * Wraps buildTargetIntent in an activity PendingIntent with request code 0. A message with a
     * user id routes by that message's id, name and type; otherwise a blank UserInfo and the type
     * gathered from the map are used. FLAG_CANCEL_CURRENT replaces any earlier matching
     * PendingIntent and FLAG_ONE_SHOT lets it fire once. From API 31 a mutability flag is
     * required, hence FLAG_IMMUTABLE there.
     */
    private static PendingIntent createContentIntent(Context context, PushMessage message, int size, String type){

        // Creates an Intent for the Activity
        if(message != null && !AppUtils.isEmptyValue(message.getUserId())) {
            if (Build.VERSION.SDK_INT >= 31) {
                return PendingIntent.getActivity(context,
                        0,
                        NotificationHelper.buildTargetIntent(context, size,
                                new UserInfo(message.getUserId(), message.getUserName()),
                                message.getType()), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
            } else {
                return PendingIntent.getActivity(context,
                        0,
                        NotificationHelper.buildTargetIntent(context, size,
                                new UserInfo(message.getUserId(), message.getUserName()),
                                message.getType()), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }else{
            if (Build.VERSION.SDK_INT >= 31) {
                return PendingIntent.getActivity(context,
                        0,
                        NotificationHelper.buildTargetIntent(context, size,
                                new UserInfo("", ""),
                                type), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
            } else {
                return PendingIntent.getActivity(context,
                        0,
                        NotificationHelper.buildTargetIntent(context, size,
                                new UserInfo("", ""),
                                type), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }
    }

    /**
     * Redraws the chat summary with no sound or vibration set. A null message does nothing, and a
     * null or empty map only clears.
     */
    public static void refreshNotifications(Context context, HashMap map, PushMessage message){
        if(message == null) return;
        NotificationManager notificationManager = null;
        NotificationCompat.Builder builder = null;
        int size = 0;

        if(map != null && map.size() > 0){
            size = map.size();
            Log.e("NotificationHelper", "refresh.notifications.size: " + map.size());
        }

        // GROUP_ALERT_CHILDREN keeps this summary notification from alerting itself.
        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_app_push_icon)
                .setColor(Color.parseColor("#0288d1"))
                .setAutoCancel(true)
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setLights(0xFF0288D1, 1000, 5000);

        applyMessageStyle(builder, context, map, message, size);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                String name = context.getString(R.string.chats);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                notificationManager.createNotificationChannel(mChannel);
            }

            // Clears every notification from this app, a perks notification included, before the
            // summary is re-posted.
            notificationManager.cancelAll();
            if(size > 0) {
                // Several chats, or a message without a user id, post under id 0; a single chat
                // posts under its numeric user id, so "42" posts under 42. A non-numeric id makes
                // Integer.parseInt throw, and nothing here catches it.
                if(size > 1 || AppUtils.isEmptyValue(message.getUserId())) {
                    notificationManager.notify(0, builder.build());
                } else {
                    notificationManager.notify(Integer.parseInt(message.getUserId()), builder.build());
                }
            }
        }
    }

    /**
     * Posts the chat summary with the default notification sound, high priority and vibration. An
     * empty map clears everything and posts nothing. All work after the null check runs inside a
     * try, so failures such as a non-numeric user id are printed rather than thrown.
     */
    public static void sendNotifications(Context context, HashMap map, boolean removeAll, PushMessage message){
        if(message == null) return;
        NotificationManager notificationManager = null;
        NotificationCompat.Builder builder = null;
        // Vibration pattern in milliseconds: start at once, vibrate 100, pause 200, vibrate 300.
        long[] pattern = {0,100,200,300};

        try {

            int size = 0;
            if (map != null && map.size() > 0){
                size = map.size();
                Log.e("NotificationHelper", "send.notifications.size: " + map.size());
            }

            Uri alarmSound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
            builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_app_push_icon)
                    .setColor(Color.parseColor("#0288d1"))
                    .setAutoCancel(true)
                    .setGroup(groupKey)
                    .setGroupSummary(true)
                    .setSound(alarmSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVibrate(pattern)
                    .setLights(0xFF0288D1, 1000, 5000);


            applyMessageStyle(builder, context, map, message, size);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    String name = context.getString(R.string.chats);
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                    notificationManager.createNotificationChannel(mChannel);
                }
                // Without removeAll, other notifications stay and the summary replaces only a
                // notification with the same id.
                if(removeAll || size == 0)
                    notificationManager.cancelAll();

                if(size > 0) {
                    if(size > 1 || AppUtils.isEmptyValue(message.getUserId())) {
                        notificationManager.notify(0, builder.build());
                    } else {
                        notificationManager.notify(Integer.parseInt(message.getUserId()), builder.build());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the activity a notification opens. When MainApplication.isAppLocked() is true, it
     * routes by type. MESSAGE opens ChatActivity for a single chat with userData (setting
     * canSendHeart) and ChatListActivity otherwise. HEART opens HeartsActivity, VAULTR opens
     * VaultActivity, VAULTG and ADULTG open ProfileActivity with only the user id, and any other
     * type opens MainActivity with userInfo and type extras. When it is false, LoginActivity
     * opens. Any exception is printed, and whatever intent was built so far, possibly null, is
     * returned.
     */
    public static Intent buildTargetIntent(Context context,
                                              int size, UserInfo userData, String type){

        Intent resultIntent = null;

        try{
            Log.i("NotificationHelper", "type!!!: " + type);
            if(MainApplication.isAppLocked()){
                if(PushType.MESSAGE.toString().equals(type)) {
                    if(size <= 1 && userData != null){
                        userData.setCanSendHeart(true);
                        resultIntent = new Intent(context, ChatActivity.class);
                    }else{
                        resultIntent = new Intent(context, ChatListActivity.class);
                    }
                    resultIntent.setAction("newMessage");
                    // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity
                    // on the stack receives the intent through onNewIntent instead of a new
                    // instance being created.
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // fromProfile records whether the app's current activity is a ProfileActivity
                    // at the moment the intent is built.
                    if(MainApplication.getCurrentActivity() instanceof ProfileActivity){
                        resultIntent.putExtra("fromProfile", true);
                    }else{
                        resultIntent.putExtra("fromProfile", false);
                    }
                    resultIntent.putExtra("userInfo", userData);
                }else if(PushType.HEART.toString().equals(type)){
                    resultIntent = new Intent(context, HeartsActivity.class);
                    resultIntent.putExtra("userInfo", userData);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }else if(PushType.VAULTR.toString().equals(type)){
                    resultIntent = new Intent(context, VaultActivity.class);
                    resultIntent.putExtra("userInfo", userData);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }else if(PushType.VAULTG.toString().equals(type)){
                    resultIntent = new Intent(context, ProfileActivity.class);
                    resultIntent.putExtra("userId",userData.getId());
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }else if(PushType.ADULTG.toString().equals(type)){
                    resultIntent = new Intent(context, ProfileActivity.class);
                    resultIntent.putExtra("userId", userData.getId());
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }else{
                    resultIntent = new Intent(context, MainActivity.class);
                    resultIntent.putExtra("userInfo", userData);
                    resultIntent.putExtra("type", type);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }else{
                resultIntent = new Intent(context, LoginActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return resultIntent;
    }

    /**
     * Opens MainActivity on top of a back stack built from its declared parents. FLAG_IMMUTABLE
     * exists from API 23, so it is added only there. The fixed id 153 makes each perks
     * notification replace the previous one, and setOnlyAlertOnce keeps a replacement from
     * alerting again while the earlier one is still shown.
     */
    public static void showPerksNotification(Context context, String body) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent pi = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            pi = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pi = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(context.getString(R.string.app_perks))
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setSmallIcon(R.drawable.ic_app_push_icon)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setGroup(groupKey)
                        .setGroupSummary(true)
                        .setLights(0xFF0288D1, 1000, 5000)
                        .setVibrate(new long[]{0, 100, 200, 300})
                        .setContentIntent(pi);

        // The colour comes from R.color.primary through StatusBarUtils, not the fixed #0288d1 of
        // the chat notifications.
        int color = StatusBarUtils.getColor(context, R.color.primary);
        builder.setColor(color);
        // getNotificationManager also creates the channel on API 26+ before posting.
        getNotificationManager(context).notify(153, builder.build());
    }
}
