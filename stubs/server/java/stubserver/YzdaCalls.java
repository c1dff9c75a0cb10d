// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Breeding archives (养殖档案): the farm records of the production, antiepidemic, purchasing and
 * pollution centres, and the farm list. Each kind of record is one collection; a farm saves it
 * (createOne / updateOne with the record's JSON in one form field), the farm lists it by status,
 * the government lists the effective ones (status 1) by date range, farm and animal type.
 */
final class YzdaCalls {

    // ---- farms ----

    /** name (optional, part of the farm name), pageNum, pageSize → page of farms as BreedManagerBean. */
    static Object farms(Req req) {
        final String name = req.has("name") ? req.param("name") : "";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : req.store().list("farms")) {
            if (str(f, "farmsName").contains(name)) out.add(farm(f));
        }
        return page(out, req);
    }

    static JsonObject farm(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("farmsId", Store.id(f));
        return o;
    }

    // ---- lists ----

    /** farmId, status ("" all), pageNum, pageSize → the farm's records, newest first. */
    static Object farmList(Req req, String coll) {
        final long farmId = req.paramLong("farmId", 0);
        final String status = req.has("status") ? req.param("status").trim() : "";
        List<JsonObject> out = req.store().find(coll, r -> lng(r, "farm_id") == farmId
                && (status.isEmpty() || status.equals(str(r, "status"))));
        return page(out, req);
    }

    /**
     * Effective records (status 1), newest first, filtered by fromDate/toDate (compared by calendar
     * day, 0 = open), farmId (0 = all), breedSecondType (the record's, else its farm's; 0 = all),
     * and by "type" when the call gives one (purchase kind).
     */
    static Object govList(Req req, String coll) {
        return page(govRecords(req, coll), req);
    }

    static List<JsonObject> govRecords(Req req, String coll) {
        final long from = req.paramLong("fromDate", 0), to = req.paramLong("toDate", 0);
        final long farmId = req.paramLong("farmId", 0);
        final int breed = req.paramInt("breedSecondType", 0);
        final String type = req.param("type");
        final Store store = req.store();
        return store.find(coll, r -> lng(r, "status") == 1
                && (from == 0 || day(lng(r, "date")) >= day(from))
                && (to == 0 || day(lng(r, "date")) <= day(to))
                && (farmId == 0 || lng(r, "farm_id") == farmId)
                && (breed == 0 || breedOf(store, r) == breed)
                && (type == null || type.equals(str(r, "type"))));
    }

    // ---- one record ----

    /** The record's JSON in the form field {@code field} → stored as new (its id is not kept); returns the id. */
    static Object create(Req req, String coll, String field) {
        JsonObject r = body(req, field);
        r.remove("id");
        fill(req, r);
        return req.store().insert(coll, r);
    }

    /** The record's JSON (with its id) in {@code field} → its fields replace the stored ones; returns the id. */
    static Object update(Req req, String coll, String field) {
        JsonObject r = body(req, field);
        long id = Store.id(r);
        if (req.store().byId(coll, id) == null) throw new ApiError(1, "记录不存在");
        fill(req, r);
        req.store().update(coll, id, r);
        return id;
    }

    static Object detail(Req req, String coll) {
        JsonObject r = req.store().byId(coll, req.paramLong("id", 0));
        if (r == null) throw new ApiError(1, "记录不存在");
        return r;
    }

    // ---- immunisation: a master record with its vaccinations ----

    /** immunizationRequest = {master:{…}, firstSub:{…}} → one record holding "vaccines":[firstSub]. */
    static Object immuneCreate(Req req) {
        JsonObject dto = body(req, "immunizationRequest");
        if (!dto.has("master") || !dto.get("master").isJsonObject()) throw new ApiError(1, "缺少免疫记录");
        JsonObject r = dto.getAsJsonObject("master").deepCopy();
        r.remove("id");
        JsonArray vaccines = new JsonArray();
        if (dto.has("firstSub") && dto.get("firstSub").isJsonObject()) {
            JsonObject sub = dto.getAsJsonObject("firstSub").deepCopy();
            sub.remove("id");
            vaccines.add(sub);
            if (!r.has("date")) r.add("date", sub.get("date"));
        }
        r.add("vaccines", vaccines);
        fill(req, r);
        long id = req.store().insert("farmImmunizations", r);
        for (JsonElement v : vaccines) v.getAsJsonObject().addProperty("id", id);
        return id;
    }

    /** immunizationRequest with master.id → the stored record takes the master's fields and firstSub as its vaccination. */
    static Object immuneUpdate(Req req) {
        JsonObject dto = body(req, "immunizationRequest");
        if (!dto.has("master") || !dto.get("master").isJsonObject()) throw new ApiError(1, "缺少免疫记录");
        JsonObject r = dto.getAsJsonObject("master").deepCopy();
        long id = Store.id(r);
        if (req.store().byId("farmImmunizations", id) == null) throw new ApiError(1, "记录不存在");
        if (dto.has("firstSub") && dto.get("firstSub").isJsonObject()) {
            JsonObject sub = dto.getAsJsonObject("firstSub").deepCopy();
            sub.addProperty("id", id);
            JsonArray vaccines = new JsonArray();
            vaccines.add(sub);
            r.add("vaccines", vaccines);
            if (sub.has("date")) r.add("date", sub.get("date"));
        }
        fill(req, r);
        req.store().update("farmImmunizations", id, r);
        return id;
    }

    /** One row per vaccination, in the shape of the app's ImmuneListBean. */
    static Object immuneFarmList(Req req) {
        return flatImmune((JsonObject) farmList(req, "farmImmunizations"));
    }

    static Object immuneGovList(Req req) {
        return flatImmune((JsonObject) govList(req, "farmImmunizations"));
    }

    private static JsonObject flatImmune(JsonObject page) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray vaccines = r.has("vaccines") ? r.getAsJsonArray("vaccines") : new JsonArray();
            for (JsonElement v : vaccines) {
                JsonObject s = v.getAsJsonObject(), row = new JsonObject();
                row.addProperty("id", Store.id(r));
                row.add("farm_name", r.get("farm_name"));
                row.add("status", r.get("status"));
                for (String k : new String[]{"date", "stable_number", "method", "type", "times", "quantity"}) {
                    if (s.has(k)) row.add(k, s.get(k));
                }
                rows.add(row);
            }
        }
        JsonObject out = page.deepCopy();
        out.add("list", rows);
        return out;
    }

    // ---- totals ----

    /** Pollution totals of the effective records under the government filter. */
    static Object pollutionTotalForGov(Req req) {
        return pollutionSums(govRecords(req, "farmPollutions"));
    }

    /** farmId → pollution totals of that farm's effective records. */
    static Object pollutionAnalysis(Req req) {
        final long farmId = req.paramLong("farmId", 0);
        return pollutionSums(req.store().find("farmPollutions", r -> lng(r, "farm_id") == farmId && lng(r, "status") == 1));
    }

    private static JsonObject pollutionSums(List<JsonObject> records) {
        double dry = 0, liquid = 0;
        for (JsonObject r : records) {
            dry += dbl(r, "dry_used_quantity");
            liquid += dbl(r, "liquid_used_quantity");
        }
        JsonObject o = new JsonObject();
        o.addProperty("drgUsedQuantity", dry);
        o.addProperty("liquidUsedQuantity", liquid);
        return o;
    }

    /** farmId (0 = all), breedSecondType (0 = all) → [{animalCode, stock}]: the sum of each type's changes. */
    static Object productionTotalForGov(Req req) {
        final long farmId = req.paramLong("farmId", 0);
        final int breed = req.paramInt("breedSecondType", 0);
        Map<Integer, Long> stock = new LinkedHashMap<>();
        for (JsonObject r : req.store().list("farmProductions")) {
            int type = breedOf(req.store(), r);
            if (lng(r, "status") != 1 || (farmId != 0 && lng(r, "farm_id") != farmId) || (breed != 0 && type != breed)) continue;
            stock.put(type, (stock.containsKey(type) ? stock.get(type) : 0) + lng(r, "change_quantity"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Long> e : stock.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("animalCode", e.getKey());
            o.addProperty("stock", e.getValue());
            out.add(o);
        }
        return out;
    }

    // ---- helpers ----

    /** Farm name from the farms, the saving user, creation time; a production record's change. */
    private static void fill(Req req, JsonObject r) {
        JsonObject farm = req.store().byId("farms", lng(r, "farm_id"));
        if (farm == null) throw new ApiError(1, "养殖场不存在");
        r.addProperty("farm_name", str(farm, "farmsName"));
        if (!r.has("status")) r.addProperty("status", 1);
        if (!r.has("date") || lng(r, "date") == 0) r.addProperty("date", System.currentTimeMillis());
        r.addProperty("user_id", Store.id(req.user()));
        r.addProperty("user_name", str(req.user(), "realName"));
        r.addProperty("created_at", System.currentTimeMillis());
        if (r.has("birth_quantity") || r.has("in_quantity") || r.has("out_quantity")) {
            r.addProperty("change_quantity", lng(r, "birth_quantity") + lng(r, "in_quantity")
                    - lng(r, "out_quantity") - lng(r, "death_quantity") - lng(r, "eliminate_quantity"));
        }
    }

    private static JsonObject body(Req req, String field) {
        if (!req.has(field)) throw new ApiError(1, "缺少参数: " + field);
        try {
            return JsonParser.parseString(req.param(field)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数格式错误: " + field);
        }
    }

    /** Newest first; {"list", "total", "pageNum", "pageSize", "lastPage"}. */
    private static JsonObject page(List<JsonObject> all, Req req) {
        List<JsonObject> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> lng(r, "date")).reversed());
        int pageNum = Math.max(1, req.paramInt("pageNum", 1));
        int pageSize = req.paramInt("pageSize", 20);
        return Store.page(sorted, pageNum, pageSize);
    }

    private static int breedOf(Store store, JsonObject r) {
        if (r.has("breed_second_type") && lng(r, "breed_second_type") != 0) return (int) lng(r, "breed_second_type");
        JsonObject farm = store.byId("farms", lng(r, "farm_id"));
        return farm == null ? 0 : (int) lng(farm, "animalTwoType");
    }

    /** Local midnight of the day of {@code ms}. */
    private static long day(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long lng(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return (long) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static double dbl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private YzdaCalls() {
    }
}
