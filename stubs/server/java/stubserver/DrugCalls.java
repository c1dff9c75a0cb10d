// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * The drug dealers' records: the safety-supervision records of an enterprise ("securitySupervises");
 * the dealers' staff qualifications ("drugPersons": enterpriseId, userId, realName, phone, post, certName,
 * certNumber) and inspection archive ("drugArchives": enterpriseId, operatorName, state 1 合格 /
 * 2 不合格, address, date); their drug ledgers (purchases, sales, and the stock and overdue batches
 * computed from them).
 */
final class DrugCalls {

    /** pageNum[, enterpriseId] → the enterprise's safety-supervision records, newest first, 20 a page. */
    static Object supervisePaging(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        List<JsonObject> found = req.store().find("securitySupervises", o -> enterprise == 0
                || o.getAsJsonObject("druSecuritySupervise").get("superviseObjectId").getAsLong() == enterprise);
        return newestPage(req, found, o -> o.getAsJsonObject("druSecuritySupervise").get("createdAt").getAsLong());
    }

    /** enterpriseId → the enterprise's staff with their qualifications (a JSON array). */
    static Object personList(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        return req.store().find("drugPersons", o -> lng(o, "enterpriseId") == enterprise);
    }

    /** enterpriseId, userId → that person's qualification removed. */
    static Object personDelete(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0), user = req.paramLong("userId", 0);
        List<JsonObject> found = req.store().find("drugPersons", o -> lng(o, "enterpriseId") == enterprise && lng(o, "userId") == user);
        if (found.isEmpty()) throw new ApiError(404, "人员不存在");
        return req.store().delete("drugPersons", Store.id(found.get(0)));
    }

    /** pageNum, enterpriseId → the enterprise's inspection archive, newest first, 20 a page. */
    static Object archivePaging(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        return newestPage(req, req.store().find("drugArchives", o -> lng(o, "enterpriseId") == enterprise), o -> lng(o, "date"));
    }

    /** json (InspectionBean) → stored. */
    static Object archiveCreate(Req req) {
        JsonObject a = JsonParser.parseString(req.param("json")).getAsJsonObject();
        if (lng(a, "enterpriseId") == 0 || !a.has("address")) throw new ApiError(400, "缺少企业或地址");
        a.remove("id");
        req.store().insert("drugArchives", a);
        return a.deepCopy();
    }

    // ---- ledgers ("drugPurchases", "drugSales": enterpriseId, drugName, batchNo, quantity, unit,
    // counterpart, date; a purchase also expiryDate) ----

    static final long DAY = 24L * 60 * 60 * 1000;

    /** pageNum, enterpriseId → the enterprise's purchases (or sales), newest first. */
    static Handler accountPaging(String coll) {
        return req -> {
            long enterprise = req.paramLong("enterpriseId", 0);
            return newestPage(req, req.store().find(coll, o -> lng(o, "enterpriseId") == enterprise), o -> lng(o, "date"));
        };
    }

    /** pageNum, enterpriseId → each batch still in stock (purchased less sold), soonest expiry first. */
    static Object storePaging(Req req) {
        return page(req, stock(req, req.paramLong("enterpriseId", 0), false), 20);
    }

    /** pageNum, enterpriseId → the batches in stock that expired or expire within 30 days. */
    static Object overduePaging(Req req) {
        return page(req, stock(req, req.paramLong("enterpriseId", 0), true), 20);
    }

    /** json → a purchase stored. */
    static Object purchaseCreate(Req req) {
        JsonObject p = account(req);
        if (lng(p, "expiryDate") == 0) throw new ApiError(400, "缺少有效期");
        req.store().insert("drugPurchases", p);
        return p.deepCopy();
    }

    /** json → a sale stored when the batch holds that many. */
    static Object saleCreate(Req req) {
        JsonObject s = account(req);
        int held = 0;
        for (JsonObject b : stock(req, lng(s, "enterpriseId"), false)) {
            if (b.get("drugName").equals(s.get("drugName")) && b.get("batchNo").equals(s.get("batchNo"))) held = b.get("quantity").getAsInt();
        }
        if (s.get("quantity").getAsInt() > held) throw new ApiError(1, "库存不足，该批次现有 " + held);
        req.store().insert("drugSales", s);
        return s.deepCopy();
    }

    private static JsonObject account(Req req) {
        JsonObject a = JsonParser.parseString(req.param("json")).getAsJsonObject();
        if (lng(a, "enterpriseId") == 0 || !a.has("drugName") || !a.has("batchNo") || lng(a, "quantity") <= 0) {
            throw new ApiError(400, "缺少企业、药品、批号或数量");
        }
        a.remove("id");
        return a;
    }

    private static List<JsonObject> stock(Req req, long enterprise, boolean overdueOnly) {
        java.util.Map<String, JsonObject> batches = new java.util.LinkedHashMap<>();
        for (JsonObject p : req.store().find("drugPurchases", o -> lng(o, "enterpriseId") == enterprise)) {
            String key = p.get("drugName").getAsString() + "\n" + p.get("batchNo").getAsString();
            JsonObject b = batches.get(key);
            if (b == null) {
                batches.put(key, b = new JsonObject());
                for (String f : new String[]{"enterpriseId", "drugName", "batchNo", "unit", "expiryDate"}) b.add(f, p.get(f));
                b.addProperty("quantity", 0);
            }
            b.addProperty("quantity", b.get("quantity").getAsInt() + p.get("quantity").getAsInt());
        }
        for (JsonObject s : req.store().find("drugSales", o -> lng(o, "enterpriseId") == enterprise)) {
            JsonObject b = batches.get(s.get("drugName").getAsString() + "\n" + s.get("batchNo").getAsString());
            if (b != null) b.addProperty("quantity", b.get("quantity").getAsInt() - s.get("quantity").getAsInt());
        }
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : batches.values()) {
            long expiry = lng(b, "expiryDate");
            b.addProperty("status", expiry < now ? "已过期" : expiry < now + 30 * DAY ? "即将过期" : "正常");
            if (b.get("quantity").getAsInt() > 0 && (!overdueOnly || expiry < now + 30 * DAY)) out.add(b);
        }
        out.sort(Comparator.comparingLong(b -> lng(b, "expiryDate")));
        return out;
    }

    static JsonObject newestPage(Req req, List<JsonObject> rows, ToLongFunction<JsonObject> time) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong(time).reversed());
        return page(req, sorted, 20);
    }

    /** A page with lastPage; the page size is the request's pageSize, else {@code size}. */
    static JsonObject page(Req req, List<JsonObject> all, int size) {
        int pageNum = Math.max(req.paramInt("pageNum", 1), 1), pageSize = req.paramInt("pageSize", size);
        JsonObject page = Store.page(all, pageNum, pageSize);
        page.addProperty("lastPage", (long) pageNum * pageSize >= all.size());
        return page;
    }

    static long lng(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private DrugCalls() {
    }
}
