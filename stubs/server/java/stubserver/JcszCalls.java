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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Basic settings and inspection: ear marks a vet enters for retail farms ("farmMarks": markNumber,
 * markType the animal second type that the number's first digit names (1 → 101 猪, 2 → 102 牛,
 * 3 → 103 羊), farmsId/farmsName, status 1 stock / 2 worn / 3 shipped, batch, createdAt, userId),
 * transfers between a farm's stables ("stableExchanges"; the stables are QuarantineCalls'
 * "stables"), and inspection / supervision records ("inspections").
 */
final class JcszCalls {

    /** earMarkList (JSON array of numbers), farmsId → one new batch of the session user's marks in stock. */
    static Object marksCreate(Req req) {
        JsonArray numbers = JsonParser.parseString(req.param("earMarkList")).getAsJsonArray();
        long farmsId = req.paramLong("farmsId", 0);
        if (numbers.size() == 0) throw new ApiError(1, "请选择需要录入耳标");
        for (JsonElement n : numbers) {
            if (!req.store().find("farmMarks", m -> m.get("markNumber").getAsString().equals(n.getAsString())).isEmpty())
                throw new ApiError(1, "耳标已存在：" + n.getAsString());
        }
        long now = System.currentTimeMillis(), uid = Store.id(req.user());
        String batch = "PC" + (req.store().list("farmMarks").stream().map(m -> m.get("batch").getAsString()).distinct().count() + 1);
        JsonObject farm = req.store().byId("retailFarms", farmsId);
        for (JsonElement n : numbers) {
            JsonObject m = new JsonObject();
            m.addProperty("markNumber", n.getAsString());
            m.addProperty("markType", 100 + Character.getNumericValue(n.getAsString().charAt(0)));
            m.addProperty("farmsId", farmsId);
            m.addProperty("farmsName", farm != null ? farm.get("farmsName").getAsString() : "");
            m.addProperty("status", 1);
            m.addProperty("batch", batch);
            m.addProperty("createdAt", now);
            m.addProperty("userId", uid);
            req.store().insert("farmMarks", m);
        }
        JsonObject out = new JsonObject();
        out.addProperty("data", "录入成功" + numbers.size() + "枚");
        return out;
    }

    /** pageNum, pageSize, farmsId (optional), farmsName (optional, part of the farm's name) → the session user's batches, newest first, with minMark and remaining (in stock). */
    static Object batches(Req req) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject m : userMarks(req)) {
            JsonObject g = groups.computeIfAbsent(m.get("batch").getAsString(), b -> {
                JsonObject o = new JsonObject();
                o.addProperty("batch", b);
                o.add("farmsId", m.get("farmsId"));
                o.add("farmsName", m.get("farmsName"));
                o.add("earMarkType", m.get("markType"));
                o.add("date", m.get("createdAt"));
                o.add("minMark", m.get("markNumber"));
                o.addProperty("remaining", 0);
                return o;
            });
            if (m.get("markNumber").getAsString().compareTo(g.get("minMark").getAsString()) < 0) g.add("minMark", m.get("markNumber"));
            if (m.get("status").getAsInt() == 1) g.addProperty("remaining", g.get("remaining").getAsInt() + 1);
        }
        List<JsonObject> list = new ArrayList<>(groups.values());
        list.sort(Comparator.comparingLong((JsonObject g) -> g.get("date").getAsLong()).reversed());
        return page(req, list);
    }

    /**
     * statusList (JSON array), pageNum, pageSize, farmsName (optional, part of the farm's name) → the
     * marks the session user entered for retail farms, with those statuses. With a farmsId, or for a
     * user who has a farm, a farm's marks (QuarantineCalls.farmEarMarks).
     */
    static Object byStatus(Req req) {
        if (req.has("farmsId") || QuarantineCalls.farmOf(req.store(), Store.id(req.user())) != null) {
            return QuarantineCalls.farmEarMarks(req);
        }
        JsonArray statuses = JsonParser.parseString(req.param("statusList")).getAsJsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : userMarks(req)) if (statuses.contains(m.get("status"))) list.add(m);
        list.sort(Comparator.comparing(m -> m.get("markNumber").getAsString()));
        return page(req, list);
    }

    /** farmsId, batch → {list: the marks of that batch}. */
    static Object batchMarks(Req req) {
        String batch = req.param("batch");
        JsonArray list = new JsonArray();
        for (JsonObject m : userMarks(req)) if (batch == null || batch.equals(m.get("batch").getAsString())) list.add(m);
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static List<JsonObject> userMarks(Req req) {
        long uid = Store.id(req.user()), farmsId = req.paramLong("farmsId", 0);
        String farmsName = req.has("farmsName") ? req.param("farmsName") : "";
        return req.store().find("farmMarks", m -> m.get("userId").getAsLong() == uid
                && (farmsId == 0 || m.get("farmsId").getAsLong() == farmsId)
                && m.get("farmsName").getAsString().contains(farmsName));
    }

    private static JsonObject page(Req req, List<JsonObject> all) {
        int pageNum = req.paramInt("pageNum", 1), pageSize = req.paramInt("pageSize", 16);
        JsonObject p = Store.page(all, pageNum, pageSize);
        p.addProperty("lastPage", (long) pageNum * pageSize >= all.size());
        return p;
    }

    /** farmStableRecord (JSON) → stored with a number; the quantity moves from the source stable to the target. */
    static Object exchangeCreate(Req req) {
        JsonObject r = JsonParser.parseString(req.param("farmStableRecord")).getAsJsonObject();
        JsonObject from = req.store().byId("stables", r.get("fromStableId").getAsLong());
        JsonObject to = req.store().byId("stables", r.get("toStableId").getAsLong());
        int quantity = r.get("quantity").getAsInt();
        if (from == null || to == null) throw new ApiError(1, "栏舍不存在");
        if (quantity <= 0 || quantity > from.get("quantity").getAsInt()) throw new ApiError(1, "转出数量大于存栏数");
        r.remove("id");
        long id = req.store().insert("stableExchanges", r);
        r.addProperty("number", "ZS" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", id));
        from.addProperty("quantity", from.get("quantity").getAsInt() - quantity);
        to.addProperty("quantity", to.get("quantity").getAsInt() + quantity);
        return id;
    }

    /** id → {farmStableRecord: the transfer}. */
    static Object exchangeGet(Req req) {
        JsonObject r = req.store().byId("stableExchanges", req.paramLong("id", 0));
        if (r == null) throw new ApiError(1, "转舍记录不存在");
        JsonObject out = new JsonObject();
        out.add("farmStableRecord", r.deepCopy());
        return out;
    }

    /**
     * pageNum, pageSize, id (optional), enterpriseId (optional) → inspection records, newest
     * first; with enterpriseId, those whose inspectObject is that enterprise ("securityEnterprises").
     */
    static Object inspections(Req req) {
        long id = req.paramLong("id", 0), enterprise = req.paramLong("enterpriseId", 0);
        List<JsonObject> named = req.store().find("securityEnterprises", o -> DrugCalls.lng(o, "enterpriseId") == enterprise);
        String name = named.isEmpty() ? null : named.get(0).get("enterpriseName").getAsString();
        List<JsonObject> list = req.store().find("inspections", r -> (id == 0 || Store.id(r) == id)
                && (enterprise == 0 || r.get("inspectObject").getAsString().equals(name)));
        list.sort(Comparator.comparingLong((JsonObject r) -> r.get("inspectDate").getAsLong()).reversed());
        return page(req, list);
    }

    /** druInspectionAndSupervision (JSON) → stored with its creation time. */
    static Object inspectionCreate(Req req) {
        JsonObject r = JsonParser.parseString(req.param("druInspectionAndSupervision")).getAsJsonObject();
        if (!r.has("inspectObject") || r.get("inspectObject").getAsString().isEmpty()) throw new ApiError(1, "请填写检查对象");
        r.remove("id");
        r.addProperty("createdAt", System.currentTimeMillis());
        return req.store().insert("inspections", r);
    }

    private JcszCalls() {
    }
}
