// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calls of app.material.vaccine.*: a holder's stock by batch ("vaccineStocks": userId, itemId,
 * batchNo, vacFactoryId, stockQuantity, …), its changes ("vaccineChanges": +quantity on signing,
 * −quantity on a loss), transfers to sign ("vaccineFlows": vacUserId receives, localOutId issued
 * them, status 0 waiting / 1 signed) and loss reports ("vaccineLosses"). A region (localId) holds
 * the users whose gov profile ("govUsers") has that townId or countyId; a vet holds its own stock,
 * a watcher sees its region's (its localId from "userLocals").
 */
final class VaccineCalls {

    // ---- stock ----

    /** pageNum, pageSize → the session user's vaccines, each with its stock summed over batches. */
    static Object storePaging(Req req) {
        return page(req, items(req, own(req)));
    }

    /** pageNum, pageSize → the vaccines held in the session watcher's region. */
    static Object storeGovPaging(Req req) {
        return page(req, items(req, holders(req)));
    }

    /** itemId, userId → the user's batches of the vaccine still in stock (a JSON array). */
    static Object batchList(Req req) {
        Set<Long> user = new HashSet<>();
        user.add(req.paramLong("userId", 0));
        return batches(req, user);
    }

    /** itemId, localId → the region's batches of the vaccine still in stock, summed per batch. */
    static Object batchGovList(Req req) {
        return batches(req, region(req, req.paramLong("localId", 0)));
    }

    /** pageNum, pageSize, itemId → stock changes of the vaccine that the session user sees, newest first. */
    static Object changePaging(Req req) {
        Set<Long> users = holders(req);
        long itemId = req.paramLong("itemId", 0);
        return page(req, newestFirst(req.store().find("vaccineChanges",
                c -> lng(c, "itemId") == itemId && users.contains(lng(c, "userId")))));
    }

    // ---- transfers ----

    /** pageNum, pageSize → transfers to the session user, newest first. */
    static Object flowPaging(Req req) {
        long uid = Store.id(req.user());
        return page(req, newestFirst(req.store().find("vaccineFlows", f -> lng(f, "vacUserId") == uid)));
    }

    /** pageNum, pageSize, localId → transfers the region issued, newest first. */
    static Object flowGovPaging(Req req) {
        long localId = req.paramLong("localId", 0);
        return page(req, newestFirst(req.store().find("vaccineFlows", f -> lng(f, "localOutId") == localId)));
    }

    /** id → the transfer. */
    static Object flowDetails(Req req) {
        return flow(req).deepCopy();
    }

    /** id → the receiver signs a waiting transfer: its quantity enters the receiver's stock. */
    static Object flowSign(Req req) {
        JsonObject f = flow(req);
        long uid = Store.id(req.user());
        if (lng(f, "vacUserId") != uid) throw new ApiError(1, "只能签收发给自己的疫苗");
        if (lng(f, "status") != 0) throw new ApiError(1, "该单据已签收");
        long now = System.currentTimeMillis();
        f.addProperty("status", 1);
        f.addProperty("signDate", now);
        JsonObject s = batch(req, uid, lng(f, "itemId"), str(f, "batchNo"), lng(f, "vacFactoryId"));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("userId", uid);
            for (String k : new String[]{"itemId", "itemName", "unit", "typeName", "vacFactoryId", "vacFactoryName", "batchNo", "expiryDate"}) {
                if (f.has(k)) s.add(k, f.get(k).deepCopy());
            }
            s.addProperty("stockQuantity", 0);
            req.store().insert("vaccineStocks", s);
        }
        s.addProperty("stockQuantity", lng(s, "stockQuantity") + lng(f, "quantity"));
        change(req, uid, f, str(f, "transNumber"), 1, lng(f, "quantity"), now);
        return true;
    }

    // ---- losses ----

    /** pageNum, pageSize → the session user's loss reports, newest first. */
    static Object lossPaging(Req req) {
        long uid = Store.id(req.user());
        return page(req, newestFirst(req.store().find("vaccineLosses", l -> lng(l, "vacUserId") == uid)));
    }

    /** pageNum, pageSize, localId (0: every region) → loss reports of the region's users, newest first. */
    static Object lossGovPaging(Req req) {
        long localId = req.paramLong("localId", 0);
        Set<Long> users = localId == 0 ? null : region(req, localId);
        return page(req, newestFirst(req.store().find("vaccineLosses",
                l -> users == null || users.contains(lng(l, "vacUserId")))));
    }

    /** A loss of one batch in the session user's stock: lowers the stock, stores the report with a number. */
    static Object lossCreate(Req req) {
        long uid = Store.id(req.user()), quantity = req.paramLong("quantity", 0);
        if (req.paramLong("itemId", 0) == 0) throw new ApiError(1, "请选择疫苗名称");
        if (quantity <= 0) throw new ApiError(1, "请输入正确数量");
        JsonObject s = batch(req, uid, req.paramLong("itemId", 0), req.param("batchNo"), req.paramLong("vacFactoryId", 0));
        if (s == null) throw new ApiError(1, "该批次疫苗不在库存中");
        if (lng(s, "stockQuantity") < quantity) throw new ApiError(1, "库存不足，剩余" + lng(s, "stockQuantity"));
        JsonObject l = new JsonObject();
        for (String k : new String[]{"makerUser", "itemName", "vacFactoryName", "batchNo", "reason", "method", "attribute"}) {
            l.addProperty(k, req.param(k));
        }
        for (String k : new String[]{"itemId", "unit", "vacFactoryId", "expiryDate", "quantity"}) {
            l.addProperty(k, req.paramLong(k, 0));
        }
        l.addProperty("vacUserId", uid);
        l.addProperty("createdAt", req.paramLong("createdAt", System.currentTimeMillis()));
        long id = req.store().insert("vaccineLosses", l);
        l.addProperty("number", "YBS" + new SimpleDateFormat("yyyyMMdd").format(new Date(lng(l, "createdAt"))) + String.format("%04d", id));
        s.addProperty("stockQuantity", lng(s, "stockQuantity") - quantity);
        change(req, uid, l, str(l, "number"), 2, -quantity, lng(l, "createdAt"));
        return l;
    }

    // ---- helpers ----

    private static Set<Long> own(Req req) {
        Set<Long> s = new HashSet<>();
        s.add(Store.id(req.user()));
        return s;
    }

    /** The users whose stock the session user sees: its own for a vet, its region's for a watcher. */
    private static Set<Long> holders(Req req) {
        for (JsonElement r : req.user().getAsJsonArray("appRole")) {
            long code = r.getAsJsonObject().get("roleCode").getAsLong();
            if (code == 15 || code == 22) return own(req);
        }
        List<JsonObject> l = req.store().find("userLocals", u -> lng(u, "userId") == Store.id(req.user()));
        return region(req, l.isEmpty() ? -1 : lng(l.get(0), "localId"));
    }

    /** Ids of the users whose gov profile lies in the town or county localId. */
    private static Set<Long> region(Req req, long localId) {
        Set<Long> users = new HashSet<>();
        for (JsonObject g : req.store().find("govUsers", g -> lng(g, "townId") == localId || lng(g, "countyId") == localId)) {
            users.add(lng(g, "userId"));
        }
        return users;
    }

    /** The users' batches summed per vaccine: {itemId, itemName, unit, typeName, stockQuantity}, by itemId. */
    private static List<JsonObject> items(Req req, Set<Long> users) {
        Map<Long, JsonObject> byItem = new LinkedHashMap<>();
        List<JsonObject> stock = req.store().find("vaccineStocks", s -> users.contains(lng(s, "userId")));
        stock.sort(Comparator.comparingLong(s -> lng(s, "itemId")));
        for (JsonObject s : stock) {
            JsonObject i = byItem.get(lng(s, "itemId"));
            if (i == null) {
                byItem.put(lng(s, "itemId"), i = new JsonObject());
                for (String k : new String[]{"itemId", "itemName", "unit", "typeName"}) if (s.has(k)) i.add(k, s.get(k));
                i.addProperty("stockQuantity", 0);
            }
            i.addProperty("stockQuantity", lng(i, "stockQuantity") + lng(s, "stockQuantity"));
        }
        return new ArrayList<>(byItem.values());
    }

    /** itemId → the users' batches of it with stock left, summed per batch and factory, by expiry date. */
    private static JsonArray batches(Req req, Set<Long> users) {
        long itemId = req.paramLong("itemId", 0);
        Map<String, JsonObject> byBatch = new LinkedHashMap<>();
        List<JsonObject> stock = req.store().find("vaccineStocks", s -> users.contains(lng(s, "userId"))
                && lng(s, "itemId") == itemId && lng(s, "stockQuantity") > 0);
        stock.sort(Comparator.comparingLong(s -> lng(s, "expiryDate")));
        for (JsonObject s : stock) {
            String key = str(s, "batchNo") + "/" + lng(s, "vacFactoryId");
            JsonObject b = byBatch.get(key);
            if (b == null) {
                byBatch.put(key, b = s.deepCopy());
                b.remove("id");
                b.remove("userId");
                b.addProperty("stockQuantity", 0);
            }
            b.addProperty("stockQuantity", lng(b, "stockQuantity") + lng(s, "stockQuantity"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : byBatch.values()) out.add(b);
        return out;
    }

    private static JsonObject batch(Req req, long userId, long itemId, String batchNo, long factoryId) {
        List<JsonObject> l = req.store().find("vaccineStocks", s -> lng(s, "userId") == userId && lng(s, "itemId") == itemId
                && String.valueOf(batchNo).equals(str(s, "batchNo")) && lng(s, "vacFactoryId") == factoryId);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject flow(Req req) {
        JsonObject f = req.store().byId("vaccineFlows", req.paramLong("id", 0));
        if (f == null) throw new ApiError(1, "单据不存在");
        return f;
    }

    private static void change(Req req, long userId, JsonObject from, String number, int type, long quantity, long date) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", userId);
        c.addProperty("itemId", lng(from, "itemId"));
        c.addProperty("batchNo", str(from, "batchNo"));
        c.addProperty("number", number);
        c.addProperty("changeType", type);
        c.addProperty("quantity", quantity);
        c.addProperty("changeDate", date);
        req.store().insert("vaccineChanges", c);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparingLong(Store::id).reversed());
        return l;
    }

    /** {"list", "total", "pageNum", "pageSize", "lastPage"}. */
    private static JsonObject page(Req req, List<JsonObject> all) {
        int pageNum = Math.max(1, req.paramInt("pageNum", 1)), pageSize = req.paramInt("pageSize", 20);
        return Store.page(all, pageNum, pageSize);
    }

    private static long lng(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private VaccineCalls() {
    }
}
