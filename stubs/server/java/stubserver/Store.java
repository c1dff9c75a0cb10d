// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * In-memory records: named collections of JSON objects, each with a numeric "id", seeded from
 * data.json (collection name → array; other top-level values are ignored), plus the sessions.
 * Lists and lookups hand out the live records: copy one (deepCopy) before changing it for a reply.
 */
public final class Store {
    private final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>(); // session id → user id

    /** Drops everything (records and sessions) and loads the file again. */
    public synchronized void load(File file) {
        JsonObject root;
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
        colls.clear();
        nextIds.clear();
        sessions.clear();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            colls.put(e.getKey(), new ArrayList<JsonObject>());
            long max = 0;
            for (JsonElement el : e.getValue().getAsJsonArray()) max = Math.max(max, id(el.getAsJsonObject()));
            nextIds.put(e.getKey(), max + 1);
            for (JsonElement el : e.getValue().getAsJsonArray()) insert(e.getKey(), el.getAsJsonObject());
        }
    }

    /** The record's "id", 0 when missing or null. */
    public static long id(JsonObject o) {
        JsonElement id = o.get("id");
        return id == null || id.isJsonNull() ? 0 : id.getAsLong();
    }

    /** All records of the collection (a new list; empty for an unknown collection). */
    public synchronized List<JsonObject> list(String coll) {
        List<JsonObject> l = colls.get(coll);
        return l == null ? new ArrayList<JsonObject>() : new ArrayList<>(l);
    }

    public synchronized List<JsonObject> find(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(coll)) if (p.test(o)) out.add(o);
        return out;
    }

    /** The record, or null. */
    public synchronized JsonObject byId(String coll, long id) {
        for (JsonObject o : list(coll)) if (id(o) == id) return o;
        return null;
    }

    /** Stores the object itself; gives it the next id when its id is missing or 0. Returns the id. */
    public synchronized long insert(String coll, JsonObject obj) {
        long id = id(obj), next = nextIds.containsKey(coll) ? nextIds.get(coll) : 1;
        if (id == 0) id = next;
        obj.addProperty("id", id);
        nextIds.put(coll, Math.max(next, id + 1));
        List<JsonObject> l = colls.get(coll);
        if (l == null) colls.put(coll, l = new ArrayList<>());
        l.add(obj);
        return id;
    }

    /** Copies the given fields (except "id") onto the record. Returns the record, or null when there is none. */
    public synchronized JsonObject update(String coll, long id, JsonObject fields) {
        JsonObject o = byId(coll, id);
        if (o == null) return null;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    public synchronized boolean delete(String coll, long id) {
        List<JsonObject> l = colls.get(coll);
        if (l == null) return false;
        for (Iterator<JsonObject> it = l.iterator(); it.hasNext(); ) {
            if (id(it.next()) == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** {"list":[…],"total":N,"pageNum":p,"pageSize":s,"lastPage":b}; pageNum counts from 1, pageSize &lt; 1 means 20. */
    public static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 20;
        int from = (int) Math.min((long) (pageNum - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) list.add(o);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", all.size());
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("lastPage", to >= all.size());
        return page;
    }

    // ---- sessions ----

    /** Registers a new session for the user and returns its id. */
    public synchronized String newSession(long userId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    /** The user record of a live session, or null. */
    public synchronized JsonObject sessionUser(String sid) {
        Long userId = sid == null ? null : sessions.get(sid);
        return userId == null ? null : byId("users", userId);
    }

    public synchronized void endSession(String sid) {
        if (sid != null) sessions.remove(sid);
    }
}
