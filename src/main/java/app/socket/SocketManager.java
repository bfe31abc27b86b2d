/*
 * Keeps a single Socket.IO client connection to the chat URL and bridges it to the app in both
 * directions. connect() creates the socket on demand, drops old handlers, binds one
 * Emitter.Listener per server event and then connects. Each handler parses its payload into an
 * AnalyticsEvent, an UnreadCount or plain values and calls the static SocketListener. The emit
 * methods build small JSON payloads that name the recipient under "uid". The static instance and
 * listener are shared by every caller, and the manager constructed last owns both.
 */
package app.socket;

import android.location.Location;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.UnreadCount;

import analytics.AnalyticsEvent;

import app.common.AppUtils;

import java.net.URISyntaxException;

import com.quadaren.fridae.http.APIClient;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Handlers parse each event's first argument as JSON and forward the result to the static
 * listener. Emit methods send only while socket is non-null and connected() is true, and otherwise drop
 * the payload silently.
 */
public class SocketManager {

    /**
     * Static, so every handler reports to the listener of the most recently constructed
     * SocketManager; if it is null, each forwarding handler throws inside its try and the event is
     * dropped.
     */
    private static SocketListener listener;
    /**
     * Set by the constructor and by getInstance(), which returns whatever manager was built last.
     */
    private static SocketManager instance;
    private final String tag = "SocketManager";

    /**
     * Stays null until createSocket() succeeds; callers test it for null before use.
     */
    private Socket socket;

    private Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Timber.d("call: onConnect");
        }
    };

    /**
     * Answers the server's "auth" event by emitting "sessionid" with the current session id and
     * the platform "android"; the incoming payload is only cast, and a failure is printed rather
     * than rethrown.
     */
    private Emitter.Listener onAuthListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = (JSONObject) args[0];
                Timber.d("call: onAuth");

                JSONObject object = new JSONObject();
                object.put("sessionid", MainApplication.getSessionId());
                object.put("plat", "android");

                socket.emit("sessionid", object);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Only logs the "id" field of the "userid" payload; nothing is stored or forwarded.
     */
    private Emitter.Listener onUserIdListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final String userId = ((JSONObject) args[0]).getString("id");
                Timber.d("call: onUserID.id: %s", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Logs the "id" field of the "failure" payload without notifying the listener.
     */
    private Emitter.Listener onFailureListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final String reason = ((JSONObject) args[0]).getString("id");
                Timber.d("call: onFailure.id: %s", reason);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Connection-state events are only logged; the listener never hears of connects, disconnects
     * or connection errors.
     */
    private Emitter.Listener onDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Timber.d("call: onDisconnect");
        }
    };

    private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Timber.d("call: onConnectError");
        }
    };

    /**
     * Turns a "message" event into an AnalyticsEvent with enabled false and passes it to
     * onMessage. The "t" field picks the layout: "l" reads a nested "data" object, so
     * {"t":"l","data":{"lt":1.5,"ln":2.5}} yields a Location at 1.5, 2.5; "p" fills source, group
     * and channel from "oh", "data" and "oi"; any other type keeps "data" as a string.
     */
    private Emitter.Listener onNewMessageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                final JSONObject json = (JSONObject) args[0];
                if (json != null) {
                    analyticsEvent.setUserId((String) AppUtils.getJsonObjectValue(json, "id", AppUtils.JsonValueType.STRING));
                    analyticsEvent.setUserName((String) AppUtils.getJsonObjectValue(json, "un", AppUtils.JsonValueType.STRING));
                    analyticsEvent.setSeed((String) AppUtils.getJsonObjectValue(json, "s", AppUtils.JsonValueType.STRING));
                    analyticsEvent.setType((String) AppUtils.getJsonObjectValue(json, "t", AppUtils.JsonValueType.STRING));

                    if ("l".equals(analyticsEvent.getType())) {
                        // getJSONObject throws when "data" is absent or not an object, and the
                        // empty catch below drops the whole message without a log line.
                        JSONObject data = json.getJSONObject("data");
                        Location location = new Location("");
                        location.setLatitude((Double) AppUtils.getJsonObjectValue(data, "lt", AppUtils.JsonValueType.DOUBLE));
                        location.setLongitude((Double) AppUtils.getJsonObjectValue(data, "ln", AppUtils.JsonValueType.DOUBLE));
                        analyticsEvent.setLocation(location);
                    } else if ("p".equals(analyticsEvent.getType())) {
                        analyticsEvent.setSource((String) AppUtils.getJsonObjectValue(json, "oh", AppUtils.JsonValueType.STRING));
                        analyticsEvent.setGroup((String) AppUtils.getJsonObjectValue(json, "data", AppUtils.JsonValueType.STRING));
                        analyticsEvent.setChannel((String) AppUtils.getJsonObjectValue(json, "oi", AppUtils.JsonValueType.STRING));
                    } else {
                        analyticsEvent.setData((String) AppUtils.getJsonObjectValue(json, "data", AppUtils.JsonValueType.STRING));
                    }

                    // enabled false marks events from "message"; the "messages" handler sets it
                    // true for the same payload shape.
                    analyticsEvent.setEnabled(false);

                    Timber.d("onNewMessage: " + analyticsEvent.toString() + "\n" + json.toString());
                    listener.onMessage(analyticsEvent);
                }
            } catch (Exception e) {
            }
        }
    };


    /**
     * Same parsing as the "message" handler but delivered to onMessageSent, with enabled true and,
     * for type "p", the "umid" string read as a long.
     */
    private Emitter.Listener onMessagesListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                final JSONObject json = (JSONObject) args[0];
                if (json != null) {
                    analyticsEvent.setUserId((String) AppUtils.getJsonObjectValue(json, "id", AppUtils.JsonValueType.STRING));
                    analyticsEvent.setUserName((String) AppUtils.getJsonObjectValue(json, "un", AppUtils.JsonValueType.STRING));
                    analyticsEvent.setSeed((String) AppUtils.getJsonObjectValue(json, "s", AppUtils.JsonValueType.STRING));
                    analyticsEvent.setType((String) AppUtils.getJsonObjectValue(json, "t", AppUtils.JsonValueType.STRING));

                    if ("l".equals(analyticsEvent.getType())) {
                        JSONObject data = json.getJSONObject("data");
                        Location location = new Location("");
                        location.setLatitude((Double) AppUtils.getJsonObjectValue(data, "lt", AppUtils.JsonValueType.DOUBLE));
                        location.setLongitude((Double) AppUtils.getJsonObjectValue(data, "ln", AppUtils.JsonValueType.DOUBLE));
                        analyticsEvent.setLocation(location);
                    } else if ("p".equals(analyticsEvent.getType())) {
                        analyticsEvent.setSource((String) AppUtils.getJsonObjectValue(json, "oh", AppUtils.JsonValueType.STRING));
                        analyticsEvent.setGroup((String) AppUtils.getJsonObjectValue(json, "data", AppUtils.JsonValueType.STRING));
                        analyticsEvent.setChannel((String) AppUtils.getJsonObjectValue(json, "oi", AppUtils.JsonValueType.STRING));
                        // umid arrives as a string, matching emitPicture, which sends it through
                        // String.valueOf.
                        String umid = (String) AppUtils.getJsonObjectValue(json, "umid", AppUtils.JsonValueType.STRING);
                        if (!AppUtils.isEmptyValue(umid)) {
                            // A non-numeric umid such as "12a" makes parseLong throw
                            // NumberFormatException, and the empty catch drops the whole event.
                            analyticsEvent.setUmid(Long.parseLong(umid));
                        }
                    } else {
                        analyticsEvent.setData((String) AppUtils.getJsonObjectValue(json, "data", AppUtils.JsonValueType.STRING));
                    }

                    analyticsEvent.setEnabled(true);

                    Timber.d("onMessageSent: " + analyticsEvent.toString() + "\n" + json.toString());
                    listener.onMessageSent(analyticsEvent);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Reads the "die" boolean and forwards it; any failure while reading is swallowed, so the
     * listener hears nothing for a malformed payload.
     */
    private Emitter.Listener onDieListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = (JSONObject) args[0];
                Timber.d("onDie: %s", json.toString());
                final boolean status = (Boolean) AppUtils.getJsonObjectValue(json, "die", AppUtils.JsonValueType.BOOLEAN);
                listener.onDie(status);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Forwards the payload's "id" to onSeen; failures are swallowed like in the other handlers.
     */
    private Emitter.Listener onSeenListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = (JSONObject) args[0];
                Timber.d("call: onSeen%s", json.toString());
                listener.onSeen((String) AppUtils.getJsonObjectValue(json, "id", AppUtils.JsonValueType.STRING));
            } catch (Exception e) {
            }
        }
    };

    /**
     * Incoming "typing" shares its event name with the one emitTyping sends, but is read for "id"
     * rather than "uid".
     */
    private Emitter.Listener onTypingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = (JSONObject) args[0];
                Timber.d("call: onTyping%s", json.toString());
                listener.onTyping((String) AppUtils.getJsonObjectValue(json, "id", AppUtils.JsonValueType.STRING));
            } catch (Exception e) {
            }
        }
    };

    /**
     * "heart" and "hearts" read the same fields "id" and "un" and differ only in the own flag
     * passed to onHeart, false here.
     */
    private Emitter.Listener onHeartListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = (JSONObject) args[0];
                Timber.d("call: onHeartReceived%s", json.toString());
                final String id = (String) AppUtils.getJsonObjectValue(json, "id", AppUtils.JsonValueType.STRING);
                final String name = (String) AppUtils.getJsonObjectValue(json, "un", AppUtils.JsonValueType.STRING);
                listener.onHeart(id, name, false);
            } catch (Exception e) {
            }
        }
    };

    private Emitter.Listener onOwnHeartListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = (JSONObject) args[0];
                Timber.d("call: onOwnHeartReceived%s", json.toString());
                final String id = (String) AppUtils.getJsonObjectValue(json, "id", AppUtils.JsonValueType.STRING);
                final String name = (String) AppUtils.getJsonObjectValue(json, "un", AppUtils.JsonValueType.STRING);
                listener.onHeart(id, name, true);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Builds an UnreadCount from the integer fields "messages", "hearts", "tracks" and "hot"; a
     * failure reading any of them drops the whole update.
     */
    private Emitter.Listener onUnreadCountListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = (JSONObject) args[0];
                Timber.d("call: onUnreadCount%s", json.toString());

                UnreadCount unreadCount = new UnreadCount();
                unreadCount.setMessage((Integer) AppUtils.getJsonObjectValue(json, "messages", AppUtils.JsonValueType.INT));
                unreadCount.setHeart((Integer) AppUtils.getJsonObjectValue(json, "hearts", AppUtils.JsonValueType.INT));
                unreadCount.setTracks((Integer) AppUtils.getJsonObjectValue(json, "tracks", AppUtils.JsonValueType.INT));

                unreadCount.setHotcount((Integer) AppUtils.getJsonObjectValue(json, "hot", AppUtils.JsonValueType.INT));
                listener.onUnreadCount(unreadCount);
            } catch (Exception e) {
            }
        }
    };

    private Emitter.Listener noopListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

        }
    };



    /**
     * Overwrites both static fields, so constructing a second manager redirects all events to the
     * new listener and makes it the one getInstance() returns.
     */
    public SocketManager(SocketListener listener) {
        this.instance = this;
        this.listener = listener;
    }

    /**
     * Builds a manager with MainApplication as its listener only when none has been constructed
     * yet.
     */
    public static SocketManager getInstance() {
        if(instance == null) {
            instance = new SocketManager(MainApplication.getInstance());
        }
        return instance;
    }

    /**
     * Both callers ignore the boolean and test socket for null instead; a malformed chat URL is
     * printed and leaves socket null.
     */
    private boolean createSocket() {
        try {
            socket = IO.socket(APIClient.getChatUrl());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void connect() {
        // If creation failed, socket is still null and the checks below turn connect() into a
        // no-op.
        if (socket == null) {
            createSocket();
        }

        // The registration block below runs only if connected() is false after this call.
        if (socket != null && socket.connected()) {
            // Calling connect() on a live connection therefore restarts it with freshly bound
            // handlers rather than leaving it as it was.
            socket.disconnect();
        }

        if (socket != null && !socket.connected()) {
            // "connect_error" and "connect_timeout" share one handler. "hearts" maps to the
            // own-heart handler. The library hands every manager the same Socket for this URL,
            // so the handlers of an earlier connect() are dropped first.
            socket.off();
            socket.on("connect", onConnectListener);
            socket.on("disconnect", onDisconnectListener);
            socket.on("connect_error", onConnectErrorListener);
            socket.on("connect_timeout", onConnectErrorListener);
            socket.on("auth", onAuthListener);
            socket.on("userid", onUserIdListener);
            socket.on("failure", onFailureListener);
            socket.on("message", onNewMessageListener);
            socket.on("messages", onMessagesListener);
            socket.on("die", onDieListener);
            socket.on("seen", onSeenListener);
            socket.on("heart", onHeartListener);
            socket.on("hearts", onOwnHeartListener);
            socket.on("typing", onTypingListener);
            socket.on("unreadcount", onUnreadCountListener);

            // Keep connect() after the on() registrations.
            socket.connect();
        }
    }

    /**
     * Keeps the Socket object, so a later connect() reuses it and rebinds its handlers.
     */
    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
        }
    }

    /**
     * Sends event "location" with "uid", "lt" and "ln"; org.json rejects NaN or infinite doubles,
     * so a latitude of NaN throws JSONException, which is printed and nothing is sent.
     */
    public void emitLocation(String recipientId, double latitude, double longitude, long umid) {
        try {
            if (socket != null && socket.connected()) {
                JSONObject json = new JSONObject();
                json.put("uid", recipientId);
                json.put("lt", latitude);
                json.put("ln", longitude);

                socket.emit("location", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text goes out under the key "data2" in a "message" event, the same event name
     * onNewMessageListener listens for.
     */
    public void emitMessage(String recipientId, String data, long umid) {
        try {
            if (socket != null && socket.connected()) {
                JSONObject json = new JSONObject();
                json.put("uid", recipientId);
                json.put("data2", data);

                socket.emit("message", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends event "image" with the raw byte array under "file", the recipient under "uid" and umid
     * as a decimal string, so 42 becomes "42".
     */
    public void emitPicture(String recipientId, byte[] file, long umid) {
        try {
            if (socket != null && socket.connected()) {
                JSONObject json = new JSONObject();
                json.put("file", file);
                json.put("uid", recipientId);
                json.put("umid", String.valueOf(umid));

                Timber.d("emitPicture.umid: %s", String.valueOf(umid));
                socket.emit("image", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the socket if needed but registers no handlers and never calls connect(); only connect()
     * does that.
     */
    public Socket getSocket() {
        if(socket == null) {
            createSocket();
        }
        return socket;
    }


    /**
     * Reads the shared instance's socket rather than this manager's, and through getInstance() and
     * getSocket() may create both as a side effect without connecting.
     */
    public boolean isConnected() {
        return getInstance() != null && getInstance().getSocket() != null && getInstance().getSocket().connected();
    }

    /**
     * The payload is only the recipient, so recipient "42" gives {"uid":"42"} on event "read".
     */
    public void emitRead(String recipientId) {
        try {
            if (socket != null && socket.connected()) {
                JSONObject json = new JSONObject();
                Timber.d("sendRead: %s", recipientId);
                json.put("uid", recipientId);
                socket.emit("read", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outgoing "typing" carries only "uid", in the same shape as emitRead.
     */
    public void emitTyping(String recipientId) {
        try {
            if (socket != null && socket.connected()) {
                JSONObject json = new JSONObject();
                Timber.d("sendTyping: %s", recipientId);
                json.put("uid", recipientId);
                socket.emit("typing", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
