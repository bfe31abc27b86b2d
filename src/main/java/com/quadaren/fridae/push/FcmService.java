/*
 * Handles each incoming FCM data message. It reads the sender's id and name, the type, the body
 * and a numeric push id. It appends a new PushMessage to that sender's list in the app-wide map
 * from MainApplication, then hands the map to MainService. A MESSAGE-type push is skipped while
 * the chat is open in the visible activity. Any other push goes to MainService if it is running,
 * or else straight to a system notification. A missing field or malformed push id throws before
 * the map is touched, and the catch only prints it.
 */
package com.quadaren.fridae.push;

import android.util.Log;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.bus.ChatBus;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.services.main_service.MainService;
import com.quadaren.fridae.services.utils.PushNotifier;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FcmService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try{
            Map data = remoteMessage.getData();

            String from = remoteMessage.getFrom();
            // the push id is the third dot-separated part of "pushid"
            int messageId = Integer.parseInt(data.get("pushid").toString().split("\\.")[2]);
            String userId = data.get("sender_id").toString();
            String userName = data.get("sender_name").toString();
            String type = data.get("type").toString().trim();
            String message = data.get("body").toString();

            HashMap<String, ArrayList<PushMessage>> map = MainApplication.getPushMessages();
            // A non-empty list already stored for the sender is reused and appended to. An absent
            // or empty one is replaced by a new list.
            ArrayList<PushMessage> list = map.get(userId) != null && !map.get(userId).isEmpty() ?
                    map.get(userId) : new ArrayList<PushMessage>();

            PushMessage msg = new PushMessage();
            msg.setUserId(userId);
            msg.setUserName(userName);
            msg.setType(type);
            msg.setMessage(message);
            list.add(msg);

            // Stores the list back so a newly created list becomes part of the map.
            map.put(userId, list);

            MainService.setPushMessages(map);
            // chat messages need no notification while the chat is already on screen
            boolean isChatFragment = MainActivity.isActivityVisible() && ChatBus.getInstance().isChatOpen();
            // Handling is skipped only when the chat is showing and the type is MESSAGE. For
            // example, a non-MESSAGE type that arrives while the chat is open is still handled.
            if (!isChatFragment || !PushMessage.PushType.MESSAGE.toString().equals(type)) {
                Log.e("FcmService", "Push.onMessageReceived.from: " + from + " - pushID: " + messageId + " - userID: " + userId + " - userName: " + userName + " - type: " + type + " - message: " + message);
                if (MainService.isRunning()) {
                    MainApplication.getMainService().handlePushMessage(msg);
                } else {
                    // When the service is not running, the notifier gets the whole map together
                    // with the new message.
                    PushNotifier.showNotification(this, map, false, msg);
                }
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
