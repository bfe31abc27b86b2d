package com.quadaren.fridae.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.services.main_service.MainService;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger2;

import location.NotificationHelper;

import app.socket.SocketManager;

/**
 * Turns each push broadcast into a PushMessage stored per sender in the application's push map,
 * which is then handed to MainService. It then shows a notification, unless the push is a chat
 * message while MainActivity is started and the socket is connected. Any exception is printed and
 * swallowed, so a bad push shows nothing.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String string;
        String str;
        try {
            BaseBundle extras = intent.getExtras();
            // A broadcast without extras is ignored.
            if (extras != null) {
                String string2 = extras.getString("sender_id");
                string = extras.getString("sender_name");
                str = extras.getString("type");
                String string3 = extras.getString("body");
                HashMap pushMessageMap = MainApplication.getPushMessageMap();
                // A sender's existing list is reused only if it is non-empty, and otherwise a new
                // list is made. Either way the list is put back under the sender id.
                ArrayList arrayList = (pushMessageMap.get(string2) == null || ((ArrayList) pushMessageMap.get(string2)).isEmpty()) ? new ArrayList() : (ArrayList) pushMessageMap.get(string2);
                PushMessage pushMessage = new PushMessage();
                pushMessage.setUserId(string2);
                pushMessage.setUserName(string);
                pushMessage.setType(str);
                pushMessage.setMessage(string3);
                arrayList.add(pushMessage);
                pushMessageMap.put(string2, arrayList);
                // The whole map, with the new message in it, is passed on to the service.
                MainService.setUserNotifications(pushMessageMap);
                // True only when the main screen is started and the socket is connected.
                boolean z = MainActivity.isStarted() && SocketManager.getInstance().isConnected();
                Logger2.log("Push.onMessageReceived.userID: " + string2 + " - userName: " + string + " - type: " + str + " - message: " + string3 + " - socketConnected: " + z);
                // Chat messages already arrive over the open socket
                if (z && PushMessage.PushType.MESSAGE.toString().equals(str)) {
                    return;
                }
                // If the service is ready, its notification handler shows this one message.
                // Otherwise NotificationHelper is given the whole map together with the new
                // message.
                if (MainService.isReady()) {
                    MainApplication.getNotificationHandler().showPushNotification(pushMessage);
                } else {
                    NotificationHelper.sendNotifications(MainApplication.getInstance().getBaseContext(), pushMessageMap, false, pushMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
