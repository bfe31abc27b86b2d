/*
 * Holds the whole server state in memory. The constructor reads a seed JSON file: the path in the
 * system property "fridae.seed", or else stubs/server/seed.json found by walking up from the
 * working directory. It turns the seed's users into User objects with default settings and seed
 * photos, then replays the seed messages; these must come after every user is stored, because
 * senders and recipients are found by name. The rest of the server reads and changes the
 * collections directly, while counters such as nextMessageId hand out ids, and the look-up,
 * unread-count and view methods build LinkedHashMap views through map for the chat and REST sides
 * to send. None of these collections is synchronized, so callers hold the store's lock, as
 * ChatServer does with synchronized (store).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stands in for the app's backend database: the in-memory users, sessions, relations, chats,
 * hearts, profile views and photos of the backend stand-in, loaded from stubs/server/seed.json
 * (or the file named by the system property "fridae.seed"), and the JSON views the app's models
 * read. Callers hold the store's lock.
 */
final class Store {
    static final String TIME_ZONE = "Asia/Singapore";
    /** Profile field codes of saveNewInfoData/saveNewInfoValue -> profile keys. */
    static final Map<String, String> FIELD_CODES = new HashMap<>();
    /** The profile keys that hold a list of indices. */
    static final Set<String> LIST_FIELDS = new HashSet<>(Arrays.asList(
            "imInto", "seeking", "languages", "activity", "entertainment", "music", "health", "home", "interestedin"));

    static {
        String[][] codes = {{"0", "dob"}, {"1", "weight"}, {"2", "height"}, {"3", "race"}, {"4", "gender"},
                {"8", "build"}, {"9", "piercings"}, {"10", "tattoos"}, {"13", "imInto"}, {"14", "seeking"},
                {"15", "introduction"}, {"16", "country"}, {"17", "region"}, {"18", "city"}, {"19", "relationship"},
                {"20", "occupation"}, {"21", "bestattribute"}, {"22", "languages"}, {"23", "aboutme"},
                {"24", "sexuality"}, {"25", "activity"}, {"26", "entertainment"}, {"27", "music"},
                {"28", "health"}, {"29", "home"}, {"30", "interestedin"}};
        for (String[] c : codes) {
            FIELD_CODES.put(c[0], c[1]);
        }
    }

    static final class User {
        String id;
        String username;
        String password;
        String email;
        String perksCode = "";
        String pushToken;
        double lat;
        double lng;
        boolean seedOnline;
        boolean sso;
        final Map<String, Object> profile = new LinkedHashMap<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        /** Relations this user set: other user id -> when. */
        final Map<String, Long> hot = new LinkedHashMap<>();
        final Map<String, Long> favorites = new LinkedHashMap<>();
        final Map<String, Long> blocked = new LinkedHashMap<>();
        /** Users who marked this one hot and whom this user has not listed yet. */
        final Set<String> hotUnseen = new HashSet<>();
        final Set<String> hiddenRequested = new HashSet<>();
        final Set<String> hiddenGranted = new HashSet<>();
        /** Owners whose vault this user asked to see -> when. */
        final Map<String, Long> vaultRequested = new LinkedHashMap<>();
        final Set<String> vaultGranted = new HashSet<>();
        /** Chats this user deleted: other user id -> last message id hidden. */
        final Map<String, Integer> chatDeletedUpTo = new HashMap<>();
        /** The mail subscriptions (GDPRData: email, terms, newsletters). */
        JsonObject mailSubscriptions = new Gson().fromJson(
                "{\"email\":false,\"terms\":false,\"newsletters\":{\"adult\":false,\"language\":[],\"updates\":false}}",
                JsonObject.class);
    }

    static final class Photo {
        String id;
        String seed;
        String owner;
        /** "public", "vault", "hidden" or "message". */
        String kind;
        boolean main;
        byte[] data;
    }

    static final class Message {
        int id;
        String from;
        String to;
        /** t text, p picture, l location, ht heart, h hot, vr vault request, va vault granted. */
        String type;
        String content;
        long time;
        boolean read;
    }

    static final class Heart {
        int id;
        String from;
        String to;
        long time;
        boolean read;
    }

    static final class Track {
        String viewer;
        String viewed;
        long time;
        boolean seen;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> ssoTokens = new HashMap<>();
    final Map<String, JsonObject> registerTokens = new HashMap<>();
    final Map<String, Photo> photos = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Heart> hearts = new ArrayList<>();
    final List<Track> tracks = new ArrayList<>();
    final List<Map<String, Object>> suggestions = new ArrayList<>();
    JsonObject seed;
    int nextUserId = 200;
    int nextMessageId = 1;
    int nextHeartId = 1;
    int nextPhotoId = 1;

    Store() {
        seed = readSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsString();
            u.username = o.get("username").getAsString();
            u.password = o.get("password").getAsString();
            u.email = o.get("email").getAsString();
            u.lat = o.get("lat").getAsDouble();
            u.lng = o.get("lng").getAsDouble();
            u.seedOnline = o.has("online") && o.get("online").getAsBoolean();
            u.sso = o.has("sso") && o.get("sso").getAsBoolean();
            for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("profile").entrySet()) {
                if (f.getValue().isJsonArray()) {
                    List<Integer> list = new ArrayList<>();
                    for (JsonElement i : f.getValue().getAsJsonArray()) {
                        list.add(i.getAsInt());
                    }
                    u.profile.put(f.getKey(), list);
                } else {
                    u.profile.put(f.getKey(), f.getValue().getAsString());
                }
            }
            defaultSettings(u);
            users.put(u.id, u);
            addSeedPhotos(u, o, "photos", "public");
            addSeedPhotos(u, o, "vaultPhotos", "vault");
            addSeedPhotos(u, o, "hiddenPhotos", "hidden");
        }
        // Seed chats, oldest first: "minutesAgo" dates each message back from now.
        if (seed.has("messages")) {
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject o = e.getAsJsonObject();
                Message m = Chats.addMessage(this, byName(o.get("from").getAsString()), byName(o.get("to").getAsString()),
                        o.get("type").getAsString(), o.get("content").getAsString());
                m.time -= o.get("minutesAgo").getAsLong() * 60000L;
                m.read = o.has("read") && o.get("read").getAsBoolean();
            }
        }
    }

    private static JsonObject readSeed() {
        String path = System.getProperty("fridae.seed");
        File file = path != null ? new File(path) : null;
        // Tests and the start command run in the project folder (or below it).
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                file = f;
            }
        }
        if (file == null || !file.isFile()) {
            throw new IllegalStateException("seed file not found: stubs/server/seed.json (or -Dfridae.seed)");
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private void addSeedPhotos(User u, JsonObject o, String key, String kind) {
        if (!o.has(key)) {
            return;
        }
        for (JsonElement e : o.getAsJsonArray(key)) {
            Photo p = addPhoto(u, kind, null);
            photos.remove(p.seed);
            p.seed = e.getAsString();
            photos.put(p.seed, p);
        }
    }

    static void defaultSettings(User u) {
        String[] flags = {"hideAge", "hideDob", "radarBiz", "showDistance", "showLocation", "trackMode", "viewMode"};
        for (String f : flags) {
            u.settings.put(f, 0);
        }
        u.settings.put("measurement", 1);
        u.settings.put("measurementweight", 1);
        u.settings.put("onPushHeart", 1);
        u.settings.put("onPushMessage", 1);
        u.settings.put("preferredLanguage", "en");
        u.settings.put("visibility", "ALL");
    }

    // ---- look-ups

    User byName(String username) {
        if (username == null) {
            return null;
        }
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username.trim())) {
                return u;
            }
        }
        return null;
    }

    User sessionUser(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    User createUser(String username, String password, String email) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.username = username.trim();
        u.password = password;
        u.email = email;
        defaultSettings(u);
        users.put(u.id, u);
        return u;
    }

    void deleteUser(User u) {
        users.remove(u.id);
        sessions.values().removeIf(u.id::equals);
        for (User o : users.values()) {
            o.hot.remove(u.id);
            o.favorites.remove(u.id);
            o.blocked.remove(u.id);
            o.hotUnseen.remove(u.id);
        }
        messages.removeIf(m -> m.from.equals(u.id) || m.to.equals(u.id));
        hearts.removeIf(h -> h.from.equals(u.id) || h.to.equals(u.id));
        tracks.removeIf(t -> t.viewer.equals(u.id) || t.viewed.equals(u.id));
        photos.values().removeIf(p -> u.id.equals(p.owner));
    }

    /** Either of the two blocked the other. */
    boolean blockedBetween(User a, User b) {
        return a.blocked.containsKey(b.id) || b.blocked.containsKey(a.id);
    }

    Photo addPhoto(User owner, String kind, byte[] data) {
        Photo p = new Photo();
        p.id = String.valueOf(nextPhotoId++);
        p.seed = owner.username.toLowerCase(Locale.ROOT) + "_" + p.id + "_" + UUID.randomUUID().toString().substring(0, 6);
        p.owner = owner.id;
        p.kind = kind;
        p.data = data;
        p.main = "public".equals(kind) && mainPhoto(owner) == null;
        photos.put(p.seed, p);
        return p;
    }

    List<Photo> photosOf(User u, String kind) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos.values()) {
            if (u.id.equals(p.owner) && (kind == null ? !"message".equals(p.kind) : kind.equals(p.kind))) {
                list.add(p);
            }
        }
        list.sort((a, b) -> a.main != b.main ? (a.main ? -1 : 1) : Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id)));
        return list;
    }

    Photo mainPhoto(User u) {
        for (Photo p : photos.values()) {
            if (u.id.equals(p.owner) && p.main) {
                return p;
            }
        }
        return null;
    }

    String seedOf(User u) {
        Photo p = mainPhoto(u);
        return p == null ? "" : p.seed;
    }

    // ---- unread counts

    int unreadMessages(User u) {
        int n = 0;
        for (Message m : messages) {
            if (m.to.equals(u.id) && !m.read && users.containsKey(m.from) && !u.blocked.containsKey(m.from)) {
                n++;
            }
        }
        return n;
    }

    int unreadHearts(User u) {
        int n = 0;
        for (Heart h : hearts) {
            if (h.to.equals(u.id) && !h.read) {
                n++;
            }
        }
        return n;
    }

    int unseenTracks(User u) {
        int n = 0;
        for (Track t : tracks) {
            if (t.viewed.equals(u.id) && !t.seen) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> unreadCount(User u) {
        return map("messages", unreadMessages(u), "hearts", unreadHearts(u), "tracks", unseenTracks(u),
                "hot", u.hotUnseen.size());
    }

    // ---- JSON views

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String now() {
        return formatTime(System.currentTimeMillis());
    }

    /** "yyyy-MM-dd HH:mm:ss" in Singapore time, as the app parses server dates. */
    static String formatTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));
        return f.format(new Date(millis));
    }

    /** Whole days between the Singapore calendar day of millis and today (0 = today). */
    static int daysAgo(long millis) {
        Calendar then = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE));
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE));
        int days = 0;
        while (then.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                || then.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            then.add(Calendar.DAY_OF_YEAR, 1);
            if (++days > 366) {
                break;
            }
        }
        return days;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    String str(User u, String key) {
        Object v = u.profile.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The birth date as a date-time column gives it back ("yyyy-MM-dd 00:00:00"); it is stored as sent. */
    String dob(User u) {
        String d = str(u, "dob");
        return d.length() == 10 ? d + " 00:00:00" : d;
    }

    /** Gender and sexuality of a new account that has not chosen them yet: -1 (basic info asks for them). */
    int numOrUnset(User u, String key) {
        return u.profile.containsKey(key) ? num(u, key) : -1;
    }

    int num(User u, String key) {
        try {
            return Integer.parseInt(str(u, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    List<Integer> list(User u, String key) {
        Object v = u.profile.get(key);
        return v instanceof List ? (List<Integer>) v : new ArrayList<>();
    }

    String locationName(String kind, String parent, String code) {
        JsonArray list = "countries".equals(kind) ? seed.getAsJsonArray("countries")
                : seed.getAsJsonObject(kind).has(parent) ? seed.getAsJsonObject(kind).getAsJsonArray(parent) : new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The signed-in user's own profile (UserOwnProfile): numbers where that model has ints. */
    Map<String, Object> ownProfile(User u) {
        Map<String, Object> m = map("id", u.id, "username", u.username, "seed", seedOf(u),
                "vaultPhotoCount", photosOf(u, "vault").size(), "password", u.password,
                "gender", numOrUnset(u, "gender"), "race", num(u, "race"), "tattoos", num(u, "tattoos"),
                "piercings", num(u, "piercings"), "sexuality", numOrUnset(u, "sexuality"), "build", num(u, "build"),
                "home", join(list(u, "home")), "seeking", list(u, "seeking"), "imInto", list(u, "imInto"),
                "interestedin", list(u, "interestedin"), "dob", dob(u), "relationship", str(u, "relationship"),
                "position", str(u, "position"), "height", str(u, "height"), "weight", str(u, "weight"),
                "introduction", str(u, "introduction"), "perksCode", u.perksCode, "perksend", "");
        putLocation(m, u);
        return m;
    }

    /** Another user's profile (UserProfileData) as viewer sees it. */
    Map<String, Object> profileData(User viewer, User u) {
        Map<String, Object> m = map("id", u.id, "username", u.username, "seed", seedOf(u),
                "vaultPhotoCount", String.valueOf(photosOf(u, "vault").size()), "perksCode", u.perksCode);
        for (Map.Entry<String, Object> e : u.profile.entrySet()) {
            if (!"country".equals(e.getKey()) && !"region".equals(e.getKey()) && !"city".equals(e.getKey())) {
                m.put(e.getKey(), e.getValue());
            }
        }
        for (String key : LIST_FIELDS) {
            m.put(key, list(u, key));
        }
        m.put("dob", dob(u));
        // The imperial forms the app shows when the user's measurement setting is not metric.
        int cm = num(u, "height");
        int kg = num(u, "weight");
        m.put("heightft", cm > 0 ? Math.round(cm / 2.54) / 12 + "' " + Math.round(cm / 2.54) % 12 + "\"" : "");
        m.put("weightlb", kg > 0 ? Math.round(kg * 2.2046) + " lbs" : "");
        if (!"1".equals(String.valueOf(u.settings.get("showDistance")))) {
            m.put("distance", (float) distance(viewer.lat, viewer.lng, u.lat, u.lng));
        }
        putLocation(m, u);
        return m;
    }

    /** The home location as the app shows and compares it: names (it saves the codes of its choice). */
    private void putLocation(Map<String, Object> m, User u) {
        String country = str(u, "country");
        String region = str(u, "region");
        String city = str(u, "city");
        m.put("country", locationName("countries", null, country));
        m.put("region", locationName("regions", country, region));
        m.put("city", locationName("cities", region, city));
        m.put("currentCountryName", locationName("countries", null, country));
        m.put("currentRegionName", locationName("regions", country, region));
        m.put("currentCityName", locationName("cities", region, city));
    }

    boolean online(User u) {
        return u.seedOnline || (StubServer.chat != null && StubServer.chat.isConnected(u.id));
    }

    /** Whether from may send a heart to to now: one heart a day to the same user. */
    boolean canSendHeart(User from, User to) {
        for (Heart h : hearts) {
            if (h.from.equals(from.id) && h.to.equals(to.id) && daysAgo(h.time) == 0) {
                return false;
            }
        }
        return !blockedBetween(from, to);
    }

    /** A user in a list (User model); distance from (lat, lng) in metres. */
    Map<String, Object> listUser(User viewer, User u, double lat, double lng, Long sentTime) {
        Map<String, Object> m = map("id", u.id, "username", u.username, "seed", seedOf(u), "type", "P",
                "online", online(u), "favorite", viewer.favorites.containsKey(u.id), "hot", viewer.hot.containsKey(u.id),
                "blocked", viewer.blocked.containsKey(u.id), "canSendHeart", canSendHeart(viewer, u));
        if (!"1".equals(String.valueOf(u.settings.get("showDistance")))) {
            m.put("distance", (float) distance(lat, lng, u.lat, u.lng));
        }
        if (sentTime != null) {
            m.put("sentDate", formatTime(sentTime));
        }
        return m;
    }

    static String join(List<Integer> list) {
        StringBuilder b = new StringBuilder();
        for (Integer i : list) {
            b.append(b.length() == 0 ? "" : ",").append(i);
        }
        return b.toString();
    }

    static List<Integer> parseIndices(String value) {
        List<Integer> list = new ArrayList<>();
        if (value != null) {
            for (String s : value.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(Integer.parseInt(s.trim()));
                }
            }
        }
        Collections.sort(list);
        return list;
    }
}
