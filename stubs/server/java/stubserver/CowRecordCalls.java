// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;

/**
 * Cow records: the cows of a farm ("cowRecords", status 1 in the herd, 2 sold, 3 harmless
 * treatment), their treatments ("cowTreatments"), their immunisation record with its vaccinations
 * ("cowImmunes") and the harmless-treatment record of a cow that left the herd ("cowHarmlesses").
 */
final class CowRecordCalls {
    static final int PAGE_SIZE = 3;

    /** app.farmrecords.cow.diagnosis.list: id (cow record) → its treatments by visit number (an array). */
    static Object treatments(Req req) {
        long cow = cow(req, req.paramLong("id", 0));
        List<JsonObject> found = req.store().find("cowTreatments", t -> SlaughterCalls.num(t, "cow_record_id") == cow);
        found.sort(Comparator.comparingLong(t -> SlaughterCalls.num(t, "times")));
        JsonArray out = new JsonArray();
        for (JsonObject t : found) out.add(t.deepCopy());
        return out;
    }

    /** app.farmrecords.cow.diagnosis.create: json (a treatment), status → {id}; it is the cow's next visit. */
    static Object treatmentCreate(Req req) {
        JsonObject sent = json(req);
        long cow = cow(req, SlaughterCalls.num(sent, "cow_record_id"));
        sent.remove("id");
        sent.addProperty("times", req.store().find("cowTreatments", t -> SlaughterCalls.num(t, "cow_record_id") == cow).size() + 1);
        sent.addProperty("status", req.paramInt("status", 1));
        JsonObject out = new JsonObject();
        out.addProperty("id", req.store().insert("cowTreatments", sent));
        return out;
    }

    /** app.farmrecords.cow.immune.query: id (cow record) → {data: its immunisation record, or null}. */
    static Object immune(Req req) {
        long cow = cow(req, req.paramLong("id", 0));
        List<JsonObject> found = req.store().find("cowImmunes", i -> SlaughterCalls.num(i, "cow_record_id") == cow);
        JsonObject out = new JsonObject();
        out.add("data", found.isEmpty() ? null : found.get(0).deepCopy());
        return out;
    }

    /** app.farmrecords.cow.immune.create: json {immunizationRecord, vaccines, original_ear}, status → {id}; one record per cow. */
    static Object immuneCreate(Req req) {
        JsonObject sent = json(req);
        JsonObject record = sent.getAsJsonObject("immunizationRecord");
        if (record == null) throw new ApiError(400, "参数错误: immunizationRecord");
        long cow = cow(req, SlaughterCalls.num(record, "cow_record_id"));
        if (!req.store().find("cowImmunes", i -> SlaughterCalls.num(i, "cow_record_id") == cow).isEmpty()) {
            throw new ApiError(1, "该牛只已有免疫记录");
        }
        record = record.deepCopy();
        record.remove("id");
        record.addProperty("status", req.paramInt("status", 1));
        record.add("vaccines", vaccines(sent));
        JsonObject out = new JsonObject();
        out.addProperty("id", req.store().insert("cowImmunes", record));
        return out;
    }

    /** app.farmrecords.cow.immune.update: json {immunizationRecord (with id), vaccines}, status → {id}; the vaccinations sent replace the old ones. */
    static Object immuneUpdate(Req req) {
        JsonObject sent = json(req);
        JsonObject head = sent.getAsJsonObject("immunizationRecord");
        JsonObject record = head == null ? null : req.store().byId("cowImmunes", Store.id(head));
        if (record == null) throw new ApiError(404, "免疫记录不存在");
        record.add("vaccines", vaccines(sent));
        record.addProperty("status", req.paramInt("status", 1));
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.id(record));
        return out;
    }

    /** app.farmrecords.cow.harmless.query: id (cow record) → its harmless-treatment record. */
    static Object harmless(Req req) {
        long cow = cow(req, req.paramLong("id", 0));
        List<JsonObject> found = req.store().find("cowHarmlesses", h -> SlaughterCalls.num(h, "cow_record_id") == cow);
        if (found.isEmpty()) throw new ApiError(404, "无害化处理记录不存在");
        return found.get(0).deepCopy();
    }

    /** app.farmrecords.cow.earTag.query: earTagNumber → the record of the cow that wears that ear tag. */
    static Object byEarTag(Req req) {
        String ear = req.param("earTagNumber");
        List<JsonObject> found = req.store().find("cowRecords", c -> ear.equals(c.get("ear_tag_number").getAsString()));
        if (found.isEmpty()) throw new ApiError(404, "牛只档案不存在");
        return found.get(0).deepCopy();
    }

    /** app.farmrecords.cow.out.paging: pageNum, farmId → the farm's cows that left the herd, [{cowRecord, isHarmless}], latest first. */
    static Object outPaging(Req req) {
        long farmId = req.paramLong("farmId", 0);
        List<JsonObject> found = req.store().find("cowRecords", c -> SlaughterCalls.num(c, "farm_id") == farmId
                && SlaughterCalls.num(c, "status") != 1);
        found.sort(Comparator.comparingLong(Store::id).reversed());
        JsonObject page = Store.page(found, req.paramInt("pageNum", 1), PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (JsonElement c : page.getAsJsonArray("list")) {
            long cow = Store.id(c.getAsJsonObject());
            JsonObject row = new JsonObject();
            row.add("cowRecord", c.deepCopy());
            row.addProperty("isHarmless", !req.store().find("cowHarmlesses", h -> SlaughterCalls.num(h, "cow_record_id") == cow).isEmpty());
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }

    private static JsonArray vaccines(JsonObject sent) {
        JsonElement v = sent.get("vaccines");
        if (v == null || !v.isJsonArray() || v.getAsJsonArray().size() == 0) throw new ApiError(400, "参数错误: vaccines");
        return v.getAsJsonArray().deepCopy();
    }

    private static long cow(Req req, long id) {
        if (req.store().byId("cowRecords", id) == null) throw new ApiError(404, "牛只档案不存在");
        return id;
    }

    private static JsonObject json(Req req) {
        if (!req.has("json")) throw new ApiError(400, "参数错误: json");
        return JsonParser.parseString(req.param("json")).getAsJsonObject();
    }

    private CowRecordCalls() {
    }
}
