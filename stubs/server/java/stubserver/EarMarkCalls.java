// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Calls of app.material.earmark.*: a vet's ear-mark stock ("retailMarks", status 0 in stock, 1 handed
 * out, 2 lost), loss reports ("retailMarkLosses"), hand-outs to retail farms ("retailMarkUses"), the
 * government's inbound/outbound batches ("govMarkBatches") and the users' regions ("userLocals").
 */
final class EarMarkCalls {
    static final int IN_STOCK = 0, USED = 1, LOST = 2;

    // ---- stock ----

    /** pageNum, pageSize, earmarkType (optional) → the session user's marks in stock. */
    static Object storePaging(Req req) {
        long uid = Store.id(req.user());
        return page(req, req.store().find("retailMarks",
                m -> lng(m, "vacUserId") == uid && lng(m, "status") == IN_STOCK && typeMatches(req, m)), "earmarkNumber", false);
    }

    /** localId, earmarkType → marks in stock of the vets of that region. */
    static Object storeGovPaging(Req req) {
        long localId = req.paramLong("localId", 0);
        return page(req, req.store().find("retailMarks",
                m -> lng(m, "status") == IN_STOCK && typeMatches(req, m)
                        && localOf(req, lng(m, "vacUserId")) != null && lng(localOf(req, lng(m, "vacUserId")), "localId") == localId),
                "earmarkNumber", false);
    }

    /** earmarkType → {"total": marks entered, "unuse": still in stock}. */
    static Object storeTotal(Req req) {
        long uid = Store.id(req.user());
        List<JsonObject> all = req.store().find("retailMarks", m -> lng(m, "vacUserId") == uid && typeMatches(req, m));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("unuse", all.stream().filter(m -> lng(m, "status") == IN_STOCK).count());
        return o;
    }

    /** earmarkNumberStart, earmarkNumberEnd (15 digits), earmarkType → stores each mark of the run. */
    static Object groupCreate(Req req) {
        long start = markNumber(req.param("earmarkNumberStart")), end = markNumber(req.param("earmarkNumberEnd"));
        if (end < start) throw new ApiError(1, "耳标起止号码错误");
        if (end - start >= 1000) throw new ApiError(1, "一次最多录入1000枚耳标");
        int type = req.paramInt("earmarkType", 0);
        for (long n = start; n <= end; n++) {
            if (!mark(req, String.valueOf(n)).isEmpty()) throw new ApiError(1, "耳标已存在：" + n);
        }
        for (long n = start; n <= end; n++) {
            JsonObject m = new JsonObject();
            m.addProperty("earmarkNumber", String.valueOf(n));
            m.addProperty("earmarkType", type);
            m.addProperty("vacUserId", Store.id(req.user()));
            m.addProperty("status", IN_STOCK);
            req.store().insert("retailMarks", m);
        }
        return end - start + 1;
    }

    // ---- loss reports and hand-outs ----

    /** → {"total": reports, "earmarkCount": marks in them}: a vet's own reports, a town watcher's region's, everyone's for others. */
    static Object lossTotal(Req req) {
        long uid = Store.id(req.user());
        boolean vet = false, town = false;
        for (JsonElement r : req.user().getAsJsonArray("appRole")) {
            int code = r.getAsJsonObject().get("roleCode").getAsInt();
            vet |= code == 15 || code == 22;
            town |= code == 16;
        }
        boolean own = vet;
        JsonObject local = town ? localOf(req, uid) : null;
        long localId = local != null ? lng(local, "localId") : 0;
        List<JsonObject> all = req.store().find("retailMarkLosses", l -> own ? lng(l, "vacUserId") == uid
                : localId == 0 || lng(l, "localId") == localId);
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("earmarkCount", all.stream().mapToLong(l -> lng(l, "earmarkNumberCount")).sum());
        return o;
    }

    /** pageNum, pageSize, earmarkType → the session user's loss reports, newest first. */
    static Object lossPaging(Req req) {
        long uid = Store.id(req.user());
        return page(req, req.store().find("retailMarkLosses", l -> lng(l, "vacUserId") == uid && typeMatches(req, l)), "id", true);
    }

    /** pageNum, pageSize, localId (0: every region), earmarkType → loss reports of the region. */
    static Object lossGovPaging(Req req) {
        long localId = req.paramLong("localId", 0);
        return page(req, req.store().find("retailMarkLosses",
                l -> (localId == 0 || lng(l, "localId") == localId) && typeMatches(req, l)), "id", true);
    }

    /** lossDate, farmsId, farmsName, lossType, earmarkType, earmarkNumberList (JSON) → the stored report. */
    static Object lossCreate(Req req) {
        JsonObject l = handOut(req, "lossDate", LOST);
        l.addProperty("lossType", req.param("lossType"));
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(lng(l, "lossDate")));
        long id = req.store().insert("retailMarkLosses", l);
        l.addProperty("number", "BS" + day + String.format("%04d", id));
        return l;
    }

    /** pageNum, pageSize → the session user's hand-outs, newest first. */
    static Object usePaging(Req req) {
        long uid = Store.id(req.user());
        return page(req, req.store().find("retailMarkUses", u -> lng(u, "vacUserId") == uid), "id", true);
    }

    /** useDate, farmsId, farmsName, earmarkType, earmarkNumberList (JSON) → the stored hand-out. */
    static Object useCreate(Req req) {
        JsonObject u = handOut(req, "useDate", USED);
        req.store().insert("retailMarkUses", u);
        return u;
    }

    /** Checks farm and marks (each in the user's stock), takes the marks out of stock, builds the record. */
    private static JsonObject handOut(Req req, String dateField, int newStatus) {
        long uid = Store.id(req.user());
        if (req.paramLong("farmsId", 0) == 0) throw new ApiError(1, "请选择散户");
        JsonArray marks;
        try {
            marks = JsonParser.parseString(String.valueOf(req.param("earmarkNumberList"))).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(1, "请选择耳标");
        }
        if (marks.size() == 0) throw new ApiError(1, "请选择耳标");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : marks) {
            List<JsonObject> m = mark(req, e.getAsString());
            if (m.isEmpty() || lng(m.get(0), "vacUserId") != uid || lng(m.get(0), "status") != IN_STOCK) {
                throw new ApiError(1, "耳标不在库存中：" + e.getAsString());
            }
            found.add(m.get(0));
        }
        for (JsonObject m : found) m.addProperty("status", newStatus);
        JsonObject r = new JsonObject();
        r.addProperty(dateField, req.paramLong(dateField, System.currentTimeMillis()));
        r.addProperty("farmsId", req.paramLong("farmsId", 0));
        r.addProperty("farmsName", req.param("farmsName"));
        r.addProperty("earmarkType", req.paramInt("earmarkType", 0));
        r.addProperty("vacUserId", uid);
        r.addProperty("earmarkNumberCount", marks.size());
        r.addProperty("earmarkNumberJson", marks.toString());
        JsonObject local = localOf(req, uid);
        if (local != null) {
            r.add("localId", local.get("localId"));
            r.add("localName", local.get("localName"));
        }
        return r;
    }

    // ---- government batches ----

    /** The handler listing batches of one direction ("in"/"out") and level ("city"/"town") by localId. */
    static Handler batches(String direction, String level) {
        return req -> {
            long localId = req.paramLong("localId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : req.store().find("govMarkBatches", b -> direction.equals(str(b, "direction"))
                    && level.equals(str(b, "level")) && lng(b, "localId") == localId)) {
                JsonObject c = b.deepCopy();
                long s = markNumber(str(b, "earmarkNumberStart")), e = markNumber(str(b, "earmarkNumberEnd"));
                long issued = 0;
                for (long n = s; n <= e; n++) if (issued(req, b, n)) issued++;
                c.addProperty("earmarkTotal", e - s + 1);
                c.addProperty("earmarkRemain", e - s + 1 - issued);
                out.add(c);
            }
            return page(req, out, "id", true);
        };
    }

    /** The handler listing the marks of one batch (batchId, mark filter), each with status 1 when issued. */
    static Handler batchMarks(String direction, String level) {
        return req -> {
            JsonObject b = req.store().byId("govMarkBatches", req.paramLong("batchId", 0));
            if (b == null || !direction.equals(str(b, "direction")) || !level.equals(str(b, "level"))) {
                throw new ApiError(1, "批次不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (long n = markNumber(str(b, "earmarkNumberStart")); n <= markNumber(str(b, "earmarkNumberEnd")); n++) {
                if (req.has("mark") && !String.valueOf(n).contains(req.param("mark").trim())) continue;
                JsonObject m = new JsonObject();
                m.addProperty("earmarkNumber", String.valueOf(n));
                m.addProperty("status", issued(req, b, n) ? 1 : 0);
                out.add(m);
            }
            return page(req, out, null, false);
        };
    }

    /** A mark is issued when an outbound batch of the same level and region holds it. */
    private static boolean issued(Req req, JsonObject batch, long n) {
        for (JsonObject o : req.store().find("govMarkBatches", o -> "out".equals(str(o, "direction"))
                && str(batch, "level").equals(str(o, "level")) && lng(o, "localId") == lng(batch, "localId"))) {
            if (markNumber(str(o, "earmarkNumberStart")) <= n && n <= markNumber(str(o, "earmarkNumberEnd"))) return true;
        }
        return false;
    }

    // ---- helpers ----

    /** Sorts (by a field when given), then {"list", "total", "pageNum", "pageSize", "lastPage"}. */
    private static JsonObject page(Req req, List<JsonObject> all, String sortField, boolean desc) {
        if (sortField != null) {
            Comparator<JsonObject> c = Comparator.comparing(o -> str(o, sortField), Comparator.nullsFirst(
                    Comparator.comparing((String s) -> s.length()).thenComparing(s -> s)));
            all.sort(desc ? c.reversed() : c);
        }
        int pageNum = Math.max(1, req.paramInt("pageNum", 1)), pageSize = req.paramInt("pageSize", 20);
        return Store.page(all, pageNum, pageSize);
    }

    /** No earmarkType, or 0 (the loss list asks before its type spinner has reported), means every type. */
    private static boolean typeMatches(Req req, JsonObject o) {
        long type = req.paramLong("earmarkType", 0);
        return type == 0 || type == lng(o, "earmarkType");
    }

    private static List<JsonObject> mark(Req req, String number) {
        return req.store().find("retailMarks", m -> number.equals(str(m, "earmarkNumber")));
    }

    private static JsonObject localOf(Req req, long userId) {
        List<JsonObject> l = req.store().find("userLocals", u -> lng(u, "userId") == userId);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A 15-digit ear-mark number as a long; anything else → ApiError. */
    private static long markNumber(String s) {
        if (s == null || !s.matches("\\d{15}")) throw new ApiError(1, "耳标号码应为15位数字：" + s);
        return Long.parseLong(s);
    }

    private static long lng(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private EarMarkCalls() {
    }
}
