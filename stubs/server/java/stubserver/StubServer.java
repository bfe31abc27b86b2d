/*
 * Serves a JSON REST API on the JDK HttpServer from an in-memory Store that all requests share,
 * plus generated or uploaded photo bytes for userphotos paths. Each request is parsed into a
 * Request (path, query, form or multipart fields, files, session cookie, JSON body) and answered
 * by Api.answer while holding the store's lock. A null answer becomes a 404, and an Integer answer
 * becomes the HTTP status. Paths outside the public switch need a session cookie that maps to a
 * user. Social actions also push events to the other user through ChatServer, which start creates.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend (the REST API that http.ApiClientInterface calls, on port
 * 8080, with the user photos under /userphotos/) and its chat server (the socket.io server that
 * app.socket.SocketManager talks to, on port 8081, see ChatServer). Data: Store, loaded from
 * stubs/server/seed.json. Every account is unpaid (empty perksCode), and nothing here changes
 * that. Status codes: "0000" OK, "0001" refused or not found, "0003" username
 * taken, "0005" log-in needed, "0009" passwords differ, "0010" field missing, "0600" the account
 * may not do this.
 */
public final class StubServer {
    static final String COOKIE = "fridae_login";
    static final int API_PORT = 8080;
    static final int CHAT_PORT = 8081;
    static final int PAGE = 20;

    static Store store;
    static ChatServer chat;
    static String host;
    private static HttpServer http;
    private static final Gson GSON = new Gson();

    private StubServer() {
    }

    /**
     * Starts the REST and chat servers on host (once per JVM; later calls do nothing). Code in a
     * Robolectric sandbox gets its own copy of this class, so the call is handed to the copy the
     * system class loader holds.
     */
    public static void start(String host) {
        Class<?> shared = systemCopy();
        if (shared != StubServer.class) {
            invoke(shared, "start", host);
            return;
        }
        synchronized (StubServer.class) {
            if (http != null) {
                return;
            }
            try {
                StubServer.host = host;
                store = new Store();
                http = HttpServer.create(new InetSocketAddress(host, API_PORT), 0);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver-http");
                    t.setDaemon(true);
                    return t;
                }));
                http.createContext("/", StubServer::handle);
                http.start();
                chat = new ChatServer(host, CHAT_PORT, store);
            } catch (IOException e) {
                throw new IllegalStateException("stub server cannot start on " + host, e);
            }
        }
    }

    /** The start command: java stubserver.StubServer [host]; default 127.0.0.1. */
    public static void main(String[] args) throws InterruptedException {
        String h = args.length > 0 ? args[0] : System.getProperty("fridae.host", "127.0.0.1");
        start(h);
        System.out.println("stub backend on http://" + h + ":" + API_PORT + "/, chat on http://" + h + ":" + CHAT_PORT);
        Thread.currentThread().join();
    }

    private static Class<?> systemCopy() {
        try {
            return Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return StubServer.class;
        }
    }

    private static void invoke(Class<?> c, String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            c.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String baseUrl() {
        return "http://" + host + ":" + API_PORT + "/";
    }

    // ---- HTTP plumbing

    /** One request: path without the leading "/", query and form fields, uploaded files, session. */
    static final class Request {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String session;
        String setCookie;
        /** A JSON request body. */
        String json;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Request req = parse(exchange);
            if (req.path.startsWith("userphotos/")) {
                byte[] png = photo(req.path);
                exchange.getResponseHeaders().add("Content-Type", png[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
                send(exchange, 200, png);
                return;
            }
            Object answer;
            int status = 200;
            synchronized (store) {
                answer = Api.answer(req);
            }
            if (answer == null) {
                answer = Store.map("statusCode", "0001", "error", "unknown path " + req.path);
                status = 404;
            } else if (answer instanceof Integer) {
                status = (Integer) answer;
                answer = Store.map("statusCode", status < 300 ? "0000" : "0001");
            }
            if (req.setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", req.setCookie);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            send(exchange, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, ("{\"statusCode\":\"0001\",\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request req = new Request();
        req.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && COOKIE.equals(kv[0])) {
                    req.session = kv[1];
                }
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            req.json = new String(body, StandardCharsets.UTF_8);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        }
        return req;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** Text parts go to params, parts with a filename to files, by part name. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    req.files.put(name, content);
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** /userphotos/.../<seed>[.<size>].jpg: the uploaded bytes, else a plain square in a colour of the seed. */
    static byte[] photo(String path) throws IOException {
        String file = path.substring(path.lastIndexOf('/') + 1);
        String seed = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        synchronized (store) {
            Store.Photo p = store.photos.get(seed);
            if (p != null && p.data != null) {
                return p.data;
            }
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- the REST calls

    /** Each answer is a JSON-ready map; null for an unknown path. */
    static final class Api {
        private Api() {
        }

        static Object answer(Request r) {
            Store s = store;
            switch (r.path) {
                case "login":
                    return login(s, r);
                case "register":
                    return register(s, r);
                case "register/token":
                    return registerToken(s, r);
                case "password/new":
                    return newPassword(s, r);
                case "username/check":
                    return r.get("username").trim().isEmpty() ? code("0010")
                            : code(s.byName(r.get("username")) == null ? "0000" : "0003");
                case "hotspots":
                    return hotspots(s, r);
                case "hotspots/suggest":
                    return suggest(s, r);
                default:
                    break;
            }
            Store.User me = s.sessionUser(r.session);
            if (me == null) {
                return isKnown(r.path) ? code("0005") : null;
            }
            return signedIn(s, me, r);
        }

        private static final String[] PATHS = {"profile", "logout", "account/delete", "push/token", "location",
                "unread", "sponsor", "perks", "settings", "settings/change", "profile/data", "profile/value", "countries",
                "regions", "cities", "photos/upload", "photos", "photos/main", "photos/delete", "radar",
                "radar/filter", "hot", "hot/me", "favorites", "blocked", "tracks/count", "tracks", "user",
                "user/photos", "hot/add", "hot/delete", "favorites/add", "favorites/delete", "blocked/add",
                "blocked/delete", "heart/send", "access/hidden", "access/vault", "access/vault/approve",
                "access/vault/requests", "access/vault/ignore", "mailsubs", "chats",
                "chat", "chat/new", "chat/delete", "hearts", "hearts/read", "hearts/delete"};

        private static boolean isKnown(String path) {
            return java.util.Arrays.asList(PATHS).contains(path);
        }

        static Map<String, Object> code(String statusCode) {
            return Store.map("statusCode", statusCode);
        }

        private static Map<String, Object> signedInAnswer(Store s, Store.User u, Request r) {
            r.setCookie = COOKIE + "=" + s.newSession(u) + "; Path=/; HttpOnly";
            return Store.map("statusCode", "0000", "profile", s.ownProfile(u), "setting", u.settings);
        }

        private static Object login(Store s, Request r) {
            Store.User u = s.byName(r.get("username"));
            if (u == null) {
                for (JsonElement e : s.seed.getAsJsonArray("external")) {
                    JsonObject ext = e.getAsJsonObject();
                    if (ext.get("login").getAsString().equalsIgnoreCase(r.get("username").trim())
                            && ext.get("password").getAsString().equals(r.get("password"))) {
                        String token = java.util.UUID.randomUUID().toString();
                        s.registerTokens.put(token, ext);
                        return Store.map("statusCode", "0001", "requiresRegister", true, "token", token);
                    }
                }
            }
            // The log-in screen sends the password as typed; the stored-account log-in sends it
            // Base64-encoded (security.PasswordCodec).
            String base64 = u == null ? null : java.util.Base64.getEncoder()
                    .encodeToString(u.password.getBytes(StandardCharsets.UTF_8));
            if (u == null || !(u.password.equals(r.get("password")) || base64.equals(r.get("password")))) {
                return Store.map("statusCode", "0001", "error", "Incorrect username or password.");
            }
            if (u.sso) {
                String token = java.util.UUID.randomUUID().toString();
                s.ssoTokens.put(token, u.id);
                return Store.map("statusCode", "0000", "requires_sso", true,
                        "showMessage", s.seed.get("ssoMessage").getAsString(), "authtoken", token);
            }
            return signedInAnswer(s, u, r);
        }

        private static Object register(Store s, Request r) {
            String username = r.get("username").trim();
            if (username.isEmpty() || r.get("password").isEmpty() || r.get("email").trim().isEmpty()) {
                return Store.map("statusCode", "0010", "error", "Please fill in every field.");
            }
            if (!r.get("password").equals(r.get("cpassword"))) {
                return Store.map("statusCode", "0009", "error", "The passwords do not match.");
            }
            if (s.byName(username) != null) {
                return Store.map("statusCode", "0003", "error", "This username is taken.");
            }
            return signedInAnswer(s, s.createUser(username, r.get("password"), r.get("email").trim()), r);
        }

        private static Object registerToken(Store s, Request r) {
            JsonObject ext = s.registerTokens.get(r.get("token"));
            String username = r.get("username").trim();
            if (ext == null) {
                return Store.map("statusCode", "0001", "error", "This sign-up has expired; please log in again.");
            }
            if (username.isEmpty()) {
                return Store.map("statusCode", "0010", "error", "Please choose a username.");
            }
            if (s.byName(username) != null) {
                return Store.map("statusCode", "0003", "error", "This username is taken.");
            }
            s.registerTokens.remove(r.get("token"));
            Store.User u = s.createUser(username, ext.get("password").getAsString(), ext.get("login").getAsString());
            return signedInAnswer(s, u, r);
        }

        private static Object newPassword(Store s, Request r) {
            String id = s.ssoTokens.get(r.get("token"));
            Store.User u = id == null ? null : s.users.get(id);
            if (u == null || !u.username.equalsIgnoreCase(r.get("username").trim())) {
                return Store.map("statusCode", "0001", "error", "This request has expired; please log in again.");
            }
            if (r.get("password").isEmpty()) {
                return Store.map("statusCode", "0010", "error", "Please choose a new password.");
            }
            s.ssoTokens.remove(r.get("token"));
            u.password = r.get("password");
            u.sso = false;
            return signedInAnswer(s, u, r);
        }

        private static Object hotspots(Store s, Request r) {
            JsonObject cred = s.seed.getAsJsonObject("hotspotCredentials");
            if (!cred.get("username").getAsString().equals(r.get("username"))
                    || !cred.get("password").getAsString().equals(r.get("password"))) {
                return Store.map("statusCode", "0005", "data", new ArrayList<>());
            }
            return Store.map("statusCode", "0000", "data", s.seed.getAsJsonArray("hotspots"));
        }

        private static Object suggest(Store s, Request r) {
            if (r.get("title").trim().isEmpty() || r.get("lat").isEmpty() || r.get("lng").isEmpty()) {
                return 400;
            }
            s.suggestions.add(new HashMap<>(r.params));
            return 200;
        }

        private static Object signedIn(Store s, Store.User me, Request r) {
            Store.User other = s.users.get(r.get("id"));
            switch (r.path) {
                case "profile":
                    return Store.map("statusCode", "0000", "profile", s.ownProfile(me), "setting", me.settings);
                case "logout":
                    s.sessions.remove(r.session);
                    r.setCookie = COOKIE + "=; Max-Age=0; Path=/";
                    return code("0000");
                case "account/delete":
                    if (!me.password.equals(r.get("password"))) {
                        return Store.map("statusCode", "0001", "error", "Incorrect password.");
                    }
                    s.deleteUser(me);
                    chat.emit(me.id, "die", Store.map("die", true));
                    return code("0000");
                case "push/token":
                    me.pushToken = r.get("token");
                    return code("0000");
                case "location":
                    try {
                        me.lat = Double.parseDouble(r.get("lat"));
                        me.lng = Double.parseDouble(r.get("lng"));
                    } catch (NumberFormatException e) {
                        return code("0010");
                    }
                    return Store.map("statusCode", "0000", "perks", !me.perksCode.isEmpty(), "message", "");
                case "unread":
                    Map<String, Object> counts = s.unreadCount(me);
                    counts.put("statusCode", "0000");
                    return counts;
                case "sponsor":
                    JsonObject sponsor = s.seed.getAsJsonObject("sponsor");
                    return Store.map("statusCode", "0000", "enabled", sponsor.get("enabled").getAsInt(),
                            "colour", sponsor.get("colour").getAsString(),
                            "768x1024", baseUrl() + "userphotos/sponsor/sponsor.768x1024.jpg");
                case "perks":
                    return Store.map("statusCode", "0000", "bestoffer", "", "promo", false,
                            "subscriptions", s.seed.getAsJsonArray("perks"));
                case "mailsubs":
                    if (r.json != null) {
                        try {
                            me.mailSubscriptions = GSON.fromJson(r.json, JsonObject.class);
                        } catch (RuntimeException e) {
                            return code("0001");
                        }
                        return code("0000");
                    }
                    JsonObject subs = me.mailSubscriptions.deepCopy();
                    subs.addProperty("statusCode", "0000");
                    return subs;
                case "access/vault/requests":
                    Map<String, Long> asked = new java.util.LinkedHashMap<>();
                    for (Store.User u : s.users.values()) {
                        if (u.vaultRequested.containsKey(me.id) && !me.vaultGranted.contains(u.id)) {
                            asked.put(u.id, u.vaultRequested.get(me.id));
                        }
                    }
                    return users(s, me, asked);
                case "settings":
                    Map<String, Object> settings = new java.util.LinkedHashMap<>(me.settings);
                    settings.put("statusCode", "0000");
                    return settings;
                case "settings/change":
                    return changeSetting(me, r);
                case "profile/data":
                case "profile/value":
                    return saveField(me, r);
                case "countries":
                    return Store.map("statusCode", "0000", "data", s.seed.getAsJsonArray("countries"));
                case "regions":
                case "cities":
                    JsonObject level = s.seed.getAsJsonObject(r.path);
                    String parent = r.get("regions".equals(r.path) ? "country" : "region");
                    return Store.map("statusCode", "0000", "data", level.has(parent) ? level.getAsJsonArray(parent) : new ArrayList<>());
                case "photos/upload":
                    byte[] file = r.files.get("file");
                    if (file == null || file.length == 0) {
                        return code("0010");
                    }
                    s.addPhoto(me, "1".equals(r.get("vault")) ? "vault" : "public", file);
                    return code("0000");
                case "photos":
                    return photos(s, me, me);
                case "photos/main":
                case "photos/delete":
                    return photoAction(s, me, r);
                case "radar":
                    return radar(s, me, r, false);
                case "radar/filter":
                    return radar(s, me, r, true);
                case "hot":
                    return users(s, me, me.hot);
                case "hot/me":
                    me.hotUnseen.clear();
                    Map<String, Long> findMeHot = new java.util.LinkedHashMap<>();
                    for (Store.User u : s.users.values()) {
                        if (u.hot.containsKey(me.id)) {
                            findMeHot.put(u.id, u.hot.get(me.id));
                        }
                    }
                    return users(s, me, findMeHot);
                case "favorites":
                    return users(s, me, me.favorites);
                case "blocked":
                    return users(s, me, me.blocked);
                case "tracks/count":
                    return tracksCount(s, me);
                case "tracks":
                    return trackList(s, me, r);
                case "user":
                    return userData(s, me, other);
                case "user/photos":
                    return other == null ? code("0001") : photos(s, me, other);
                case "chats":
                    return Chats.list(s, me, r);
                case "chat":
                case "chat/new":
                    return Chats.history(s, me, other, r);
                case "chat/delete":
                    return Chats.delete(s, me, r);
                case "hearts":
                    return Chats.hearts(s, me, r);
                case "hearts/read":
                case "hearts/delete":
                    return Chats.heartAction(s, me, r);
                default:
                    return relation(s, me, other, r.path);
            }
        }

        private static Object changeSetting(Store.User me, Request r) {
            String[] keys = {"hideDob", "hideAge", "onPushHeart", "onPushMessage", "showLocation", "showDistance",
                    "measurement", "visibility", "trackMode", "radarBiz", "viewMode", "measurementweight"};
            int code;
            int value;
            try {
                code = Integer.parseInt(r.get("code"));
                value = Integer.parseInt(r.get("value"));
            } catch (NumberFormatException e) {
                return code("0001");
            }
            if (code < 0 || code >= keys.length) {
                return code("0001");
            }
            me.settings.put(keys[code], code == 7 ? (value == 1 ? "FRIENDS" : "ALL") : value);
            return code("0000");
        }

        private static Object saveField(Store.User me, Request r) {
            String key = Store.FIELD_CODES.get(r.get("code"));
            if (key == null) {
                return code("0001");
            }
            if (Store.LIST_FIELDS.contains(key)) {
                try {
                    me.profile.put(key, Store.parseIndices(r.get("value")));
                } catch (NumberFormatException e) {
                    return code("0001");
                }
            } else {
                me.profile.put(key, r.get("value"));
            }
            return code("0000");
        }

        /** A user's photos as viewer may see them: vault and hidden ones only with their key. */
        private static Object photos(Store s, Store.User viewer, Store.User owner) {
            boolean own = viewer == owner;
            boolean vaultKey = own || owner.vaultGranted.contains(viewer.id);
            boolean hiddenKey = own || owner.hiddenGranted.contains(viewer.id);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Photo p : s.photosOf(owner, null)) {
                if ("public".equals(p.kind) || ("vault".equals(p.kind) && vaultKey) || ("hidden".equals(p.kind) && hiddenKey)) {
                    list.add(Store.map("id", p.id, "seed", p.seed, "main", p.main, "vault", "vault".equals(p.kind)));
                }
            }
            return Store.map("statusCode", "0000", "u", owner.username, "p", list,
                    "a", Store.map("ac", hiddenKey, "av", !s.photosOf(owner, "hidden").isEmpty(),
                            "aw", !hiddenKey && viewer.hiddenRequested.contains(owner.id)),
                    "v", Store.map("ac", vaultKey, "av", !s.photosOf(owner, "vault").isEmpty(),
                            "aw", !vaultKey && viewer.vaultRequested.containsKey(owner.id)));
        }

        /** photos/main and photos/delete, field id: the own photo. A vault photo cannot be the main one. */
        private static Object photoAction(Store s, Store.User me, Request r) {
            Store.Photo photo = null;
            for (Store.Photo p : s.photosOf(me, null)) {
                if (p.id.equals(r.get("id"))) {
                    photo = p;
                }
            }
            if (photo == null) {
                return code("0001");
            }
            if ("photos/main".equals(r.path)) {
                if (!"public".equals(photo.kind)) {
                    return code("0001");
                }
                for (Store.Photo p : s.photosOf(me, null)) {
                    p.main = p == photo;
                }
                return code("0000");
            }
            s.photos.remove(photo.seed);
            if (photo.main) {
                List<Store.Photo> rest = s.photosOf(me, "public");
                if (!rest.isEmpty()) {
                    rest.get(0).main = true;
                }
            }
            return code("0000");
        }

        private static double coordinate(Request r, String key, String mapKey, double fallback) {
            String v = r.get(key).isEmpty() ? r.get(mapKey) : r.get(key);
            try {
                return v.isEmpty() ? fallback : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** Everyone but me and blocked users, nearest first; with filter, the filter's rules too. */
        private static Object radar(Store s, Store.User me, Request r, boolean filter) {
            double lat = coordinate(r, "lat", "latitude", me.lat);
            double lng = coordinate(r, "lng", "longitude", me.lng);
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (u == me || s.blockedBetween(me, u)) {
                    continue;
                }
                if ("FRIENDS".equals(u.settings.get("visibility")) && !u.favorites.containsKey(me.id)) {
                    continue;
                }
                boolean onlineOnly = "true".equals(r.get("online")) || (filter && "0".equals(r.get("showOffline")));
                if ((onlineOnly && !s.online(u)) || (filter && !Filter.matches(s, u, r))) {
                    continue;
                }
                found.add(u);
            }
            found.sort(Comparator.comparingDouble(u -> Store.distance(lat, lng, u.lat, u.lng)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : found) {
                list.add(s.listUser(me, u, lat, lng, null));
            }
            return Store.map("statusCode", "0000", "users", list);
        }

        /** The users of a relation map, newest first. */
        private static Object users(Store s, Store.User me, Map<String, Long> relation) {
            List<Map.Entry<String, Long>> entries = new ArrayList<>(relation.entrySet());
            entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : entries) {
                Store.User u = s.users.get(e.getKey());
                if (u != null) {
                    list.add(s.listUser(me, u, me.lat, me.lng, e.getValue()));
                }
            }
            return Store.map("statusCode", "0000", "users", list);
        }

        private static Object tracksCount(Store s, Store.User me) {
            List<Integer> counts = new ArrayList<>();
            List<Boolean> viewers = new ArrayList<>();
            for (int day = 0; day < 7; day++) {
                counts.add(viewersOn(s, me, day, false).size());
                viewers.add(!viewersOn(s, me, day, false).isEmpty());
            }
            return Store.map("statusCode", "0000", "counts", counts, "viewers", viewers);
        }

        /** Who viewed me on that day (0 = today), newest first; marks those views seen when asked to. */
        private static Map<String, Long> viewersOn(Store s, Store.User me, int day, boolean markSeen) {
            Map<String, Long> viewers = new java.util.LinkedHashMap<>();
            for (Store.Track t : s.tracks) {
                if (t.viewed.equals(me.id) && Store.daysAgo(t.time) == day && s.users.containsKey(t.viewer)) {
                    viewers.put(t.viewer, t.time);
                    t.seen |= markSeen;
                }
            }
            return viewers;
        }

        private static Object trackList(Store s, Store.User me, Request r) {
            int day;
            try {
                day = Integer.parseInt(r.get("day"));
            } catch (NumberFormatException e) {
                return code("0001");
            }
            return users(s, me, viewersOn(s, me, day, true));
        }

        private static Object userData(Store s, Store.User me, Store.User other) {
            if (other == null) {
                return code("0001");
            }
            if (other != me) {
                Store.Track t = new Store.Track();
                t.viewer = me.id;
                t.viewed = other.id;
                t.time = System.currentTimeMillis();
                s.tracks.add(t);
                chat.emit(other.id, "unreadcount", s.unreadCount(other));
            }
            return Store.map("statusCode", "0000", "profile", s.profileData(me, other),
                    "favorite", me.favorites.containsKey(other.id) ? 1 : 0, "hot", me.hot.containsKey(other.id) ? 1 : 0,
                    "blocked", me.blocked.containsKey(other.id), "canSendHeart", s.canSendHeart(me, other),
                    "mobileStatus", s.online(other) ? 1 : 0, "webStatus", 0);
        }

        /** hot, favourite and block add/delete, hearts, access requests, all on field id. */
        private static Object relation(Store s, Store.User me, Store.User other, String path) {
            if (!isKnown(path)) {
                return null;
            }
            if (other == null || other == me) {
                return code("0001");
            }
            long now = System.currentTimeMillis();
            switch (path) {
                case "hot/add":
                    if (!me.hot.containsKey(other.id)) {
                        me.hot.put(other.id, now);
                        other.hotUnseen.add(me.id);
                        Chats.addMessage(s, me, other, "h", "");
                    }
                    break;
                case "hot/delete":
                    me.hot.remove(other.id);
                    other.hotUnseen.remove(me.id);
                    break;
                case "favorites/add":
                    me.favorites.put(other.id, now);
                    break;
                case "favorites/delete":
                    me.favorites.remove(other.id);
                    break;
                case "blocked/add":
                    me.blocked.put(other.id, now);
                    break;
                case "blocked/delete":
                    me.blocked.remove(other.id);
                    break;
                case "heart/send":
                    if (!s.canSendHeart(me, other)) {
                        return code("0001");
                    }
                    Store.Heart h = new Store.Heart();
                    h.id = s.nextHeartId++;
                    h.from = me.id;
                    h.to = other.id;
                    h.time = now;
                    s.hearts.add(h);
                    Chats.addMessage(s, me, other, "ht", "");
                    // The sender's chat shows its heart from this answer; a "hearts" copy to it would show it twice.
                    chat.emit(other.id, "heart", Store.map("id", me.id, "un", me.username));
                    break;
                case "access/hidden":
                    if (me.perksCode.isEmpty()) {
                        return code("0600");
                    }
                    me.hiddenRequested.add(other.id);
                    break;
                case "access/vault":
                    if (!me.vaultRequested.containsKey(other.id)) {
                        me.vaultRequested.put(other.id, now);
                        Chats.addMessage(s, me, other, "vr", "");
                    }
                    break;
                case "access/vault/approve":
                    if (!other.vaultRequested.containsKey(me.id)) {
                        return code("0001");
                    }
                    me.vaultGranted.add(other.id);
                    Chats.addMessage(s, me, other, "va", "");
                    break;
                case "access/vault/ignore":
                    if (other.vaultRequested.remove(me.id) == null) {
                        return code("0001");
                    }
                    break;
                default:
                    return null;
            }
            chat.emit(other.id, "unreadcount", s.unreadCount(other));
            return code("0000");
        }
    }

    /** The grid filter: the UserListFilter fields as request parameters. */
    static final class Filter {
        private Filter() {
        }

        static boolean matches(Store s, Store.User u, Request r) {
            String q = r.get("q").trim().toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && !u.username.toLowerCase(Locale.ROOT).contains(q)) {
                return false;
            }
            int age = age(s.str(u, "dob"));
            return within(age, r, "minAge", "maxAge")
                    && within(s.num(u, "height"), r, "minHeight", "maxHeight")
                    && within(s.num(u, "weight"), r, "minWeight", "maxWeight")
                    && oneOf(s.str(u, "gender"), r.get("gender"))
                    && oneOf(s.str(u, "sexuality"), r.get("sexuality"))
                    && oneOf(s.str(u, "build"), r.get("build"))
                    && oneOf(s.str(u, "position"), r.get("role"))
                    && (r.get("into").isEmpty() || !java.util.Collections.disjoint(s.list(u, "imInto"), Store.parseIndices(r.get("into"))))
                    && (!"1".equals(r.get("tattoo")) || s.num(u, "tattoos") > 0)
                    && (!"1".equals(r.get("piercing")) || s.num(u, "piercings") > 0)
                    && (r.get("cut").isEmpty() || r.get("cut").equals(s.str(u, "cut")))
                    && (r.get("country").isEmpty() || r.get("country").equals(s.str(u, "country")))
                    && (r.get("region").isEmpty() || r.get("region").equals(s.str(u, "region")))
                    && (r.get("city").isEmpty() || r.get("city").equals(s.str(u, "city")));
        }

        private static boolean within(int value, Request r, String minKey, String maxKey) {
            try {
                return (r.get(minKey).isEmpty() || value >= Integer.parseInt(r.get(minKey)))
                        && (r.get(maxKey).isEmpty() || value <= Integer.parseInt(r.get(maxKey)));
            } catch (NumberFormatException e) {
                return true;
            }
        }

        /** indices: comma-joined spinner positions; empty = any. */
        private static boolean oneOf(String value, String indices) {
            return indices.isEmpty() || java.util.Arrays.asList(indices.split(",")).contains(value);
        }

        private static int age(String dob) {
            try {
                java.time.LocalDate birth = java.time.LocalDate.parse(dob);
                return java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }
}
