// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calls of app.supervision.*: government supervision records of farms, clinics (cure), drug dealers
 * and feed stores, their check items and the supervised enterprises. A record is kept flat in its
 * collection: the record's own fields plus "mapList" (and "businessProducList" for feed stores);
 * the app sends and gets it wrapped as {part: record, mapList, ...}.
 */
final class SupervisionCalls {
    /** One kind of record: its collection, the key of the record in the app's DTO, number prefix, user and date fields. */
    static final class Kind {
        final String coll, part, prefix, userField, dateField;

        Kind(String coll, String part, String prefix, String userField, String dateField) {
            this.coll = coll;
            this.part = part;
            this.prefix = prefix;
            this.userField = userField;
            this.dateField = dateField;
        }
    }

    static final Kind FARM = new Kind("supervisionRecords", "supervisionRecords", "YZJC", "user_id", "created_at");
    static final Kind CURE = new Kind("supervisionCures", "sac", "ZLJC", "userId", "updatedAt");
    static final Kind DRUG = new Kind("supervisionDrugs", "sadmb", "SYJC", "userId", "createdAt");
    static final Kind FORAGE = new Kind("supervisionForages", "sfmb", "SLJC", "userId", "updatedAt");
    private static final String[] EXTRAS = {"mapList", "businessProducList"};

    /** json (the DTO), status → stores a new record numbered prefix+date+id; {id}. */
    static Handler create(Kind kind) {
        return req -> {
            JsonObject record = part(req, kind).deepCopy();
            record.remove("id");
            copyExtras(dto(req), record);
            record.addProperty("status", req.paramInt("status", 0));
            if (!record.has(kind.dateField)) record.addProperty(kind.dateField, System.currentTimeMillis());
            if (!record.has(kind.userField)) record.addProperty(kind.userField, Store.id(req.user()));
            long id = req.store().insert(kind.coll, record);
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date(record.get(kind.dateField).getAsLong()));
            record.addProperty("number", String.format("%s%s%04d", kind.prefix, day, id));
            return idReply(id);
        };
    }

    /** json (the DTO with the record's id), status → the record takes the sent fields and the status; {id}. */
    static Handler update(Kind kind) {
        return req -> {
            JsonObject fields = part(req, kind).deepCopy();
            long id = Store.id(fields);
            copyExtras(dto(req), fields);
            fields.remove("number");
            fields.addProperty("status", req.paramInt("status", 0));
            if (req.store().update(kind.coll, id, fields) == null) throw new ApiError(404, "记录不存在");
            return idReply(id);
        };
    }

    /** id → {part: record, mapList, ...}. */
    static Handler details(Kind kind) {
        return req -> {
            JsonObject record = req.store().byId(kind.coll, req.paramLong("id", 0));
            if (record == null) throw new ApiError(404, "记录不存在");
            JsonObject out = new JsonObject();
            out.add(kind.part, bare(record));
            for (String extra : EXTRAS) if (record.has(extra)) out.add(extra, record.get(extra).deepCopy());
            return out;
        };
    }

    /** pageNum, pageSize → the session user's records of the kind, newest first. */
    static Handler paging(Kind kind) {
        return req -> page(req, mine(req, kind));
    }

    /** pageNum, pageSize, statuses (json array) → the supervisor's farm records with those statuses. */
    static Object govPaging(Req req) {
        Set<Integer> statuses = statuses(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine(req, FARM)) if (statuses.contains(r.get("status").getAsInt())) out.add(r);
        return page(req, out);
    }

    /** pageNum, pageSize, statuses → the records of the farms the session user owns. */
    static Object farmPaging(Req req) {
        Set<Integer> statuses = statuses(req);
        long owner = Store.id(req.user());
        List<JsonObject> out = newest(req.store().find(FARM.coll,
                r -> r.get("owner_id").getAsLong() == owner && statuses.contains(r.get("status").getAsInt())));
        return page(req, out);
    }

    /** pageNum, pageSize, status, farmId (optional) → the supervisor's records of that status. */
    static Object trackPaging(Req req) {
        int status = req.paramInt("status", 0);
        long farmId = req.paramLong("farmId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine(req, FARM)) {
            if (r.get("status").getAsInt() == status && (farmId == 0 || r.get("farm_id").getAsLong() == farmId)) out.add(r);
        }
        return page(req, out);
    }

    /** statuses → per farm of the supervisor's records with those statuses: {supervisionRecords: newest, arrayList: all, newest first}. */
    static Object mapList(Req req) {
        Set<Integer> statuses = statuses(req);
        Map<Long, JsonArray> byFarm = new LinkedHashMap<>();
        for (JsonObject r : mine(req, FARM)) {
            long farm = r.get("farm_id").getAsLong();
            if (farm == 0 || !statuses.contains(r.get("status").getAsInt())) continue;
            if (!byFarm.containsKey(farm)) byFarm.put(farm, new JsonArray());
            byFarm.get(farm).add(bare(r));
        }
        JsonArray out = new JsonArray();
        for (JsonArray records : byFarm.values()) {
            JsonObject one = new JsonObject();
            one.add("supervisionRecords", records.get(0).deepCopy());
            one.add("arrayList", records);
            out.add(one);
        }
        return out;
    }

    /** The check items of one kind ("farm", "cure", "forage"), as a bare array. */
    static Handler checkContent(String kind) {
        return req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : req.store().find("supervisionCheckContents", c -> kind.equals(c.get("kind").getAsString()))) {
                JsonObject item = c.deepCopy();
                item.remove("kind");
                out.add(item);
            }
            return out;
        };
    }

    /** pageNum, pageSize → supervised enterprises of the type (1 clinic, 2 feed store), each with enterpriseId. */
    static Handler enterprises(int enterType) {
        return req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : req.store().find("supervisedEnterprises", e -> e.get("enterType").getAsInt() == enterType)) {
                JsonObject item = e.deepCopy();
                item.addProperty("enterpriseId", Store.id(e));
                out.add(item);
            }
            return page(req, out);
        };
    }

    // ---- helpers ----

    private static JsonObject dto(Req req) {
        if (!req.has("json")) throw new ApiError(400, "缺少参数: json");
        return JsonParser.parseString(req.param("json")).getAsJsonObject();
    }

    private static JsonObject part(Req req, Kind kind) {
        JsonElement part = dto(req).get(kind.part);
        if (part == null || !part.isJsonObject()) throw new ApiError(400, "缺少记录: " + kind.part);
        return part.getAsJsonObject();
    }

    private static void copyExtras(JsonObject from, JsonObject to) {
        for (String extra : EXTRAS) if (from.has(extra) && !from.get(extra).isJsonNull()) to.add(extra, from.get(extra).deepCopy());
    }

    /** The record without the lists kept beside it. */
    private static JsonObject bare(JsonObject record) {
        JsonObject copy = record.deepCopy();
        for (String extra : EXTRAS) copy.remove(extra);
        return copy;
    }

    private static List<JsonObject> mine(Req req, Kind kind) {
        long user = Store.id(req.user());
        return newest(req.store().find(kind.coll, r -> r.has(kind.userField) && r.get(kind.userField).getAsLong() == user));
    }

    private static List<JsonObject> newest(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        Collections.sort(out, Comparator.comparingLong(Store::id).reversed());
        return out;
    }

    private static Set<Integer> statuses(Req req) {
        Set<Integer> out = new HashSet<>();
        if (req.has("statuses")) {
            for (JsonElement e : JsonParser.parseString(req.param("statuses")).getAsJsonArray()) out.add(e.getAsInt());
        }
        return out;
    }

    /** {list (records without their lists), total, pageNum, pageSize, lastPage}. */
    private static JsonObject page(Req req, List<JsonObject> all) {
        int pageNum = req.paramInt("pageNum", 1), pageSize = req.paramInt("pageSize", 10);
        List<JsonObject> bare = new ArrayList<>();
        for (JsonObject r : all) bare.add(bare(r));
        JsonObject page = Store.page(bare, pageNum, pageSize);
        page.addProperty("lastPage", (long) Math.max(pageNum, 1) * Math.max(pageSize, 1) >= all.size());
        return page;
    }

    private static JsonObject idReply(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private SupervisionCalls() {
    }
}
