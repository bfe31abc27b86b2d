package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's chat and heart storage: the chat list, message history pages,
 * chat deletion, and the received hearts (the REST side of chat; ChatServer is the live side).
 * Message ids are increasing numbers; a page holds StubServer.PAGE entries, oldest first, with a
 * leading {"load_more": true} row when older messages exist.
 */
final class Chats {
    private Chats() {
    }

    static Store.Message addMessage(Store s, Store.User from, Store.User to, String type, String content) {
        Store.Message m = new Store.Message();
        m.id = s.nextMessageId++;
        m.from = from.id;
        m.to = to.id;
        m.type = type;
        m.content = content;
        m.time = System.currentTimeMillis();
        s.messages.add(m);
        return m;
    }

    /** Messages between me and other that I have not deleted, oldest first. */
    static List<Store.Message> between(Store s, Store.User me, Store.User other) {
        int hiddenUpTo = me.chatDeletedUpTo.getOrDefault(other.id, 0);
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : s.messages) {
            if (m.id > hiddenUpTo && ((m.from.equals(me.id) && m.to.equals(other.id)) || (m.from.equals(other.id) && m.to.equals(me.id)))) {
                list.add(m);
            }
        }
        return list;
    }

    static Map<String, Object> messageJson(Store s, Store.User me, Store.Message m) {
        Store.User sender = s.users.get(m.from);
        return Store.map("mi", String.valueOf(m.id), "ct", m.content, "t", m.type,
                "st", String.valueOf(m.time / 1000), "suid", m.from, "sun", sender.username,
                "s", "p".equals(m.type) ? m.content : null, "r", m.read, "me", m.from.equals(me.id),
                "avatarSeed", s.seedOf(sender));
    }

    /** Opening a chat reads the other's messages; the other is told they were seen. */
    static void markRead(Store s, Store.User me, Store.User other) {
        boolean changed = false;
        for (Store.Message m : between(s, me, other)) {
            if (m.to.equals(me.id) && !m.read) {
                m.read = true;
                changed = true;
            }
        }
        if (changed) {
            StubServer.chat.emit(other.id, "seen", Store.map("id", me.id));
            StubServer.chat.emit(me.id, "unreadcount", s.unreadCount(me));
        }
    }

    /** chat: the page sent before the time "before" (the latest page when empty); chat/new: all after the id "after". */
    static Object history(Store s, Store.User me, Store.User other, StubServer.Request r) {
        if (other == null) {
            return StubServer.Api.code("0001");
        }
        if (other.blocked.containsKey(me.id)) {
            return StubServer.Api.code("0600");
        }
        List<Store.Message> all = between(s, me, other);
        List<Object> page = new ArrayList<>();
        if ("chat/new".equals(r.path) && !r.get("after").isEmpty()) {
            int after = Integer.parseInt(r.get("after"));
            for (Store.Message m : all) {
                if (m.id > after) {
                    page.add(messageJson(s, me, m));
                }
            }
        } else {
            int end = all.size();
            if (!r.get("before").isEmpty()) {
                // the app sends the send time ("st", seconds) of the first message it holds
                long before = Long.parseLong(r.get("before"));
                end = 0;
                while (end < all.size() && all.get(end).time / 1000 < before) {
                    end++;
                }
            }
            int start = Math.max(0, end - StubServer.PAGE);
            if (start > 0) {
                page.add(Store.map("load_more", true));
            }
            for (Store.Message m : all.subList(start, end)) {
                page.add(messageJson(s, me, m));
            }
        }
        markRead(s, me, other);
        return Store.map("statusCode", "0000", "s", s.seedOf(other), "cv", page, "tc", all.size(),
                "va", other.vaultGranted.contains(me.id) ? 1 : 0);
    }

    /** The chats of me: sort "latest" (newest last message first) or "unread" (most unread first). */
    static Object list(Store s, Store.User me, StubServer.Request r) {
        String q = r.get("q").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> chats = new ArrayList<>();
        Map<Map<String, Object>, long[]> keys = new LinkedHashMap<>();
        for (Store.User other : s.users.values()) {
            List<Store.Message> msgs = other == me ? new ArrayList<>() : between(s, me, other);
            if (msgs.isEmpty() || (!q.isEmpty() && !other.username.toLowerCase(Locale.ROOT).contains(q))) {
                continue;
            }
            Store.Message last = msgs.get(msgs.size() - 1);
            int unread = 0;
            for (Store.Message m : msgs) {
                unread += m.to.equals(me.id) && !m.read ? 1 : 0;
            }
            Map<String, Object> chat = Store.map("ct", last.content, "cu", unread, "dl", Store.formatTime(last.time),
                    "mt", last.type, "su", s.listUser(me, other, me.lat, me.lng, null));
            chats.add(chat);
            keys.put(chat, new long[]{unread, last.time});
        }
        boolean byUnread = "unread".equals(r.get("sort"));
        chats.sort((a, b) -> {
            long[] ka = keys.get(a);
            long[] kb = keys.get(b);
            if (byUnread && ka[0] != kb[0]) {
                return Long.compare(kb[0], ka[0]);
            }
            return Long.compare(kb[1], ka[1]);
        });
        int start = 0;
        try {
            start = Math.max(0, Integer.parseInt(r.get("start")));
        } catch (NumberFormatException ignored) {
            // first page
        }
        List<Map<String, Object>> page = chats.subList(Math.min(start, chats.size()), Math.min(start + StubServer.PAGE, chats.size()));
        return Store.map("statusCode", "0000", "tc", chats.size(), "chats", new ArrayList<>(page));
    }

    /** ids: comma-joined user ids whose chats I delete (for me only). */
    static Object delete(Store s, Store.User me, StubServer.Request r) {
        boolean any = false;
        for (String id : r.get("ids").split(",")) {
            Store.User other = s.users.get(id.trim());
            if (other == null) {
                continue;
            }
            List<Store.Message> msgs = between(s, me, other);
            for (Store.Message m : msgs) {
                if (m.to.equals(me.id)) {
                    m.read = true;
                }
            }
            me.chatDeletedUpTo.put(other.id, msgs.isEmpty() ? me.chatDeletedUpTo.getOrDefault(other.id, 0) : msgs.get(msgs.size() - 1).id);
            any = true;
        }
        return StubServer.Api.code(any ? "0000" : "0001");
    }

    /** The hearts I received, newest first, from offset "start". */
    static Object hearts(Store s, Store.User me, StubServer.Request r) {
        List<Store.Heart> mine = new ArrayList<>();
        for (Store.Heart h : s.hearts) {
            if (h.to.equals(me.id) && s.users.containsKey(h.from)) {
                mine.add(0, h);
            }
        }
        int start = 0;
        try {
            start = Math.max(0, Integer.parseInt(r.get("start")));
        } catch (NumberFormatException ignored) {
            // first page
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Heart h : mine.subList(Math.min(start, mine.size()), Math.min(start + StubServer.PAGE, mine.size()))) {
            Store.User from = s.users.get(h.from);
            page.add(Store.map("id", String.valueOf(h.id), "read", h.read ? "1" : "0", "time", Store.formatTime(h.time),
                    "su", s.listUser(me, from, me.lat, me.lng, h.time)));
        }
        // tc counts tens: the app asks for the next page (offsets step by PAGE) while offset <= tc * 10,
        // so tc * 10 lies between the last page's offset and the one after it.
        int tc = mine.isEmpty() ? 0 : (mine.size() - 1) / StubServer.PAGE * (StubServer.PAGE / 10) + 1;
        return Store.map("statusCode", "0000", "tc", tc, "hearts", page);
    }

    /** hearts/read and hearts/delete on ids: comma-joined heart ids. */
    static Object heartAction(Store s, Store.User me, StubServer.Request r) {
        Set<String> ids = new HashSet<>(Arrays.asList(r.get("ids").split(",")));
        boolean any = false;
        for (Store.Heart h : new ArrayList<>(s.hearts)) {
            if (h.to.equals(me.id) && ids.contains(String.valueOf(h.id))) {
                any = true;
                if ("hearts/read".equals(r.path)) {
                    h.read = true;
                } else {
                    s.hearts.remove(h);
                }
            }
        }
        StubServer.chat.emit(me.id, "unreadcount", s.unreadCount(me));
        return StubServer.Api.code(any ? "0000" : "0001");
    }
}
