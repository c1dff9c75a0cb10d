// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Harmless-treatment records ("harmlesses"): details, the technician's and the slaughterhouse's
 * updates, acknowledgement, lists by status; and the ear tags of the records they come from
 * ("butcherQuarantines", "admissionInspections").
 */
final class HarmlessCalls {
    /** Rows per page of the harmless lists (the app sends no page size). */
    static final int PAGE_SIZE = 5;

    /** app.harmless.record.findById: id → the record. */
    static Object find(Req req) {
        return byId(req, "harmlesses", "无害化处理单不存在").deepCopy();
    }

    /**
     * app.harmless.record.update: json (the record as the app edited it), level → the treatment,
     * ear tags, remark, photos, videos and vet are stored; level 1 (the technician) notifies the
     * slaughterhouse (status 1), level 2 (the slaughterhouse) finishes it (status 2).
     */
    static Object update(Req req) {
        JsonObject sent = JsonParser.parseString(req.param("json")).getAsJsonObject();
        JsonObject record = req.store().byId("harmlesses", Store.id(sent));
        if (record == null) throw new ApiError(404, "无害化处理单不存在");
        for (String f : new String[]{"treatment", "earMarkNumbers", "remark", "harmlessPhotos", "harmlessVideos",
                "quarantineUserId", "quarantineUserName"}) {
            if (sent.has(f)) record.add(f, sent.get(f).deepCopy());
        }
        String level = req.param("level");
        if (!"1".equals(level) && !"2".equals(level)) throw new ApiError(400, "参数错误: level");
        record.addProperty("status", Integer.parseInt(level));
        return record.deepCopy();
    }

    /** app.harmless.record.known: id → acknowledged, the record is finished (status 2). */
    static Object known(Req req) {
        JsonObject record = byId(req, "harmlesses", "无害化处理单不存在");
        record.addProperty("status", 2);
        return record.deepCopy();
    }

    /** app.harmless.record.butcher.paging: butcherId, statuses ("[1,2]"), pageNum → that slaughterhouse's records. */
    static Object butcherPaging(Req req) {
        long butcherId = req.paramLong("butcherId", 0);
        return paging(req, o -> o.get("butcherId").getAsLong() == butcherId);
    }

    /** app.harmless.record.gov.paging: statuses, pageNum → every record. */
    static Object govPaging(Req req) {
        return paging(req, o -> true);
    }

    /** app.quarantine.butcher.findById: id → the slaughter declaration (its earMarkNumberList). */
    static Object butcherQuarantine(Req req) {
        return byId(req, "butcherQuarantines", "屠宰检疫申报单不存在").deepCopy();
    }

    /** app.quarantine.admission.findById: id → the admission inspection (its earMarkNumberList). */
    static Object admission(Req req) {
        return byId(req, "admissionInspections", "入场查验单不存在").deepCopy();
    }

    /** The records matching and with a status in "statuses", newest first: {list, total, pageNum, pageSize, lastPage}. */
    private static Object paging(Req req, Predicate<JsonObject> which) {
        List<Integer> statuses = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(req.has("statuses") ? req.param("statuses") : "[]").getAsJsonArray()) {
            statuses.add(e.getAsInt());
        }
        List<JsonObject> found = req.store().find("harmlesses",
                o -> which.test(o) && statuses.contains(o.get("status").getAsInt()));
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdAt").getAsLong()).reversed());
        return Store.page(found, req.paramInt("pageNum", 1), PAGE_SIZE);
    }

    private static JsonObject byId(Req req, String coll, String missing) {
        JsonObject o = req.store().byId(coll, req.paramLong("id", 0));
        if (o == null) throw new ApiError(404, missing);
        return o;
    }

    private HarmlessCalls() {
    }
}
