package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.protocol.JacksonJsonSupport;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's chat server (what app.socket.SocketManager connects to): socket.io on
 * netty-socketio (Engine.IO v3, as socket.io-client 1.0.2 speaks). On connect it asks "auth"; the
 * client answers "sessionid" {sessionid} with its "fridae_login" session, and gets "userid" {id}
 * and "unreadcount", or "failure". Then "message" {uid, data2}, "image" {uid, file, umid},
 * "location" {uid, lt, ln}, "typing" {uid} and "read" {uid} go to the user uid as "message",
 * "typing" and "seen" (the sender gets its own copy as "messages"). The REST side sends "heart",
 * "unreadcount" and "die" through emit.
 */
final class ChatServer {
    private final SocketIOServer server;
    private final Store store;
    /** Connected client -> its signed-in user id. */
    private final Map<UUID, String> clientUsers = new ConcurrentHashMap<>();

    ChatServer(String host, int port, Store store) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        // A binary attachment reaches the JSON as base64 broken into lines of 76 characters; the
        // parser takes those line breaks inside the string.
        config.setJsonSupport(new JacksonJsonSupport() {
            @Override
            protected void init(ObjectMapper mapper) {
                super.init(mapper);
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            }
        });
        server = new SocketIOServer(config);
        server.addConnectListener(client -> client.sendEvent("auth", Store.map()));
        server.addDisconnectListener(client -> clientUsers.remove(client.getSessionId()));
        server.addEventListener("sessionid", Map.class, (client, data, ack) -> auth(client, data));
        server.addEventListener("message", Map.class, (client, data, ack) -> message(client, data, "t"));
        server.addEventListener("image", Map.class, (client, data, ack) -> message(client, data, "p"));
        server.addEventListener("location", Map.class, (client, data, ack) -> message(client, data, "l"));
        server.addEventListener("typing", Map.class, (client, data, ack) -> typing(client, data));
        server.addEventListener("read", Map.class, (client, data, ack) -> read(client, data));
        server.start();
    }

    boolean isConnected(String userId) {
        return clientUsers.containsValue(userId);
    }

    void emit(String userId, String event, Object data) {
        for (SocketIOClient client : server.getAllClients()) {
            if (userId.equals(clientUsers.get(client.getSessionId()))) {
                client.sendEvent(event, data);
            }
        }
    }

    private void auth(SocketIOClient client, Map<?, ?> data) {
        synchronized (store) {
            Store.User user = store.sessionUser(String.valueOf(data.get("sessionid")));
            if (user == null) {
                client.sendEvent("failure", Store.map("id", "session"));
                return;
            }
            clientUsers.put(client.getSessionId(), user.id);
            client.sendEvent("userid", Store.map("id", user.id));
            client.sendEvent("unreadcount", store.unreadCount(user));
        }
    }

    /** The sender and the recipient (uid), or null when either is unknown or one blocked the other. */
    private Store.User[] pair(SocketIOClient client, Map<?, ?> data) {
        Store.User from = store.users.get(clientUsers.get(client.getSessionId()));
        Store.User to = store.users.get(String.valueOf(data.get("uid")));
        if (from == null || to == null || store.blockedBetween(from, to)) {
            client.sendEvent("failure", Store.map("id", from == null ? "session" : "recipient"));
            return null;
        }
        return new Store.User[]{from, to};
    }

    private void message(SocketIOClient client, Map<?, ?> data, String type) {
        synchronized (store) {
            Store.User[] pair = pair(client, data);
            if (pair == null) {
                return;
            }
            Store.User from = pair[0];
            Store.User to = pair[1];
            Map<String, Object> incoming = Store.map("id", from.id, "un", from.username, "s", store.seedOf(from), "t", type);
            Map<String, Object> own = Store.map("id", to.id, "un", to.username, "s", store.seedOf(to), "t", type);
            if ("p".equals(type)) {
                // netty-socketio puts a binary attachment in the JSON as a base64 string.
                Object file = data.get("file");
                byte[] bytes = file instanceof byte[] ? (byte[]) file
                        : file instanceof String ? java.util.Base64.getMimeDecoder().decode((String) file) : null;
                if (bytes == null) {
                    client.sendEvent("failure", Store.map("id", "file"));
                    return;
                }
                Store.Photo photo = store.addPhoto(from, "message", bytes);
                Chats.addMessage(store, from, to, type, photo.seed);
                String url = StubServer.baseUrl() + "userphotos/" + from.username.toLowerCase().charAt(0) + "/"
                        + from.username.toLowerCase() + "/messages/" + photo.seed + ".jpg";
                for (Map<String, Object> m : java.util.Arrays.asList(incoming, own)) {
                    m.put("data", url);
                    m.put("oi", url);
                    m.put("oh", url);
                }
                own.put("umid", String.valueOf(data.get("umid")));
            } else if ("l".equals(type)) {
                Map<String, Object> point = Store.map("lt", toDouble(data.get("lt")), "ln", toDouble(data.get("ln")));
                Chats.addMessage(store, from, to, type, point.get("lt") + "," + point.get("ln"));
                incoming.put("data", point);
                own.put("data", point);
            } else {
                String text = String.valueOf(data.get("data2"));
                Chats.addMessage(store, from, to, type, text);
                incoming.put("data", text);
                own.put("data", text);
            }
            emit(to.id, "message", incoming);
            emit(from.id, "messages", own);
            emit(to.id, "unreadcount", store.unreadCount(to));
        }
    }

    private static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    private void typing(SocketIOClient client, Map<?, ?> data) {
        synchronized (store) {
            Store.User[] pair = pair(client, data);
            if (pair != null) {
                emit(pair[1].id, "typing", Store.map("id", pair[0].id));
            }
        }
    }

    /** The reader has read what uid sent: uid is told "seen". */
    private void read(SocketIOClient client, Map<?, ?> data) {
        synchronized (store) {
            Store.User[] pair = pair(client, data);
            if (pair != null) {
                Chats.markRead(store, pair[0], pair[1]);
            }
        }
    }
}
