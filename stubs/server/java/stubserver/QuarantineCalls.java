// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Origin quarantine (产地检疫): declarations ("quarantines", one per declaration, with its status)
 * and their check flow ("quarantineChecks", one per declaration, reportId = declaration id), the
 * declaration and certification points, slaughterhouses, areas, stables and farms (scale farms in
 * "farms", retail households in "retailHouseholds") the forms pick from, and the owners of earlier
 * declarations.
 */
final class QuarantineCalls {
    // The app's BreedReportsStatus values.
    static final int NO_LICENSE = -3, REJECT = -2, DISAPPROVE = -1, UNCOMMITTED = 0, STAY_APPROVE = 1,
            SURVEYED = 2, STAY_LICENSE = 3, HAS_VERIFY = 4, REVIEW = 5, PRINTING = 6, HAS_LICENSE = 7;

    /** Status → statuses a declaration may move to from it (farm edits, the workflow, the older screen). */
    private static final Map<Integer, Set<Integer>> NEXT = new HashMap<>();

    static {
        next(UNCOMMITTED, UNCOMMITTED, STAY_APPROVE);
        next(REJECT, UNCOMMITTED, STAY_APPROVE);
        next(STAY_APPROVE, UNCOMMITTED, SURVEYED, DISAPPROVE, REJECT);
        next(SURVEYED, STAY_LICENSE);
        next(STAY_LICENSE, HAS_VERIFY, HAS_LICENSE, NO_LICENSE);
        next(HAS_VERIFY, REVIEW, PRINTING, NO_LICENSE);
        next(REVIEW, PRINTING, NO_LICENSE);
        next(PRINTING, HAS_LICENSE);
    }

    private static void next(int from, Integer... to) {
        NEXT.put(from, new HashSet<>(Arrays.asList(to)));
    }

    // ---- declarations ----

    /** json (the declaration), status → the new declaration's id. */
    static Object create(Req req) {
        JsonObject form = parse(req, "json");
        int status = req.paramInt("status", UNCOMMITTED);
        if (status != UNCOMMITTED && status != STAY_APPROVE) throw new ApiError(1, "状态错误");
        form.remove("id");
        form.addProperty("status", status);
        form.addProperty("createdAt", System.currentTimeMillis());
        long id = req.store().insert("quarantines", form);
        form.addProperty("number", String.format("CD%08d", id));
        return id;
    }

    /** json (the declaration with its id), status → the id; the stored fields are replaced by those sent. */
    static Object update(Req req) {
        JsonObject form = parse(req, "json");
        JsonObject record = declaration(req.store(), Store.id(form));
        int status = req.paramInt("status", UNCOMMITTED);
        move(record, status);
        form.remove("number");
        form.addProperty("status", status);
        req.store().update("quarantines", Store.id(record), form);
        return Store.id(record);
    }

    /** id → {quaAnimalForms: the declaration, quaAnimalCheck: its check flow}. */
    static Object find(Req req) {
        JsonObject record = declaration(req.store(), req.paramLong("id", 0));
        JsonObject reply = new JsonObject();
        reply.add("quaAnimalForms", record);
        reply.add("quaAnimalCheck", flow(req.store(), Store.id(record)));
        return reply;
    }

    /** json (the check flow, reportId = the declaration), status → the declaration's id. */
    static Object processCheck(Req req) {
        JsonObject sent = parse(req, "json");
        JsonObject record = declaration(req.store(), sent.has("reportId") ? sent.get("reportId").getAsLong() : 0);
        int status = req.paramInt("status", -100);
        move(record, status);
        JsonObject flow = flow(req.store(), Store.id(record));
        long now = System.currentTimeMillis();
        if (status == SURVEYED || status == DISAPPROVE || status == REJECT) sent.addProperty("acceptDate", now);
        if (status == HAS_VERIFY) sent.addProperty("vetDate", now);
        if (status == PRINTING) sent.addProperty("gradeVetDate", now);
        sent.remove("id");
        sent.remove("harmlessId");
        req.store().update("quarantineChecks", Store.id(flow), sent);
        if (status == HAS_VERIFY) harmless(req.store(), record, flow);
        record.addProperty("status", status);
        return Store.id(record);
    }

    /** id, certNumber, certImg → the harmless-treatment record's id (0 when none) once the certificate is issued. */
    static Object certSubmit(Req req) {
        JsonObject record = declaration(req.store(), req.paramLong("id", 0));
        String number = req.param("certNumber");
        if (number == null || number.trim().length() != 10) throw new ApiError(1, "合格证编号错误");
        move(record, HAS_LICENSE);
        record.addProperty("certNumber", number.trim());
        record.addProperty("certImg", req.param("certImg"));
        record.addProperty("status", HAS_LICENSE);
        markOut(req.store(), record);
        return flow(req.store(), Store.id(record)).get("harmlessId").getAsLong();
    }

    /** id → the declaration refused a certificate. */
    static Object notCertSubmit(Req req) {
        JsonObject record = declaration(req.store(), req.paramLong("id", 0));
        move(record, NO_LICENSE);
        record.addProperty("status", NO_LICENSE);
        return Store.id(record);
    }

    /** id → the declaration back at the workflow step before its current one. */
    static Object decreaseStatus(Req req) {
        JsonObject record = declaration(req.store(), req.paramLong("id", 0));
        int status = record.get("status").getAsInt();
        if (status < SURVEYED || status > PRINTING) throw new ApiError(1, "当前状态不能回退");
        record.addProperty("status", status - 1);
        return Store.id(record);
    }

    /**
     * The distinct owners (owner, ownerMobile, idcard) of the declarations that the user's farm made,
     * newest first.
     */
    static Object owners(Req req) {
        JsonObject farm = farmOf(req.store(), Store.id(req.user()));
        Map<String, JsonObject> owners = new LinkedHashMap<>();
        List<JsonObject> records = req.store().find("quarantines", q -> farm != null
                && str(q, "farmsId").equals(str(farm, "farmsId")) && !str(q, "owner").isEmpty());
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject q = records.get(i), o = new JsonObject();
            for (String k : new String[]{"owner", "ownerMobile", "idcard"}) o.addProperty(k, str(q, k));
            owners.putIfAbsent(o.toString(), o);
        }
        return owners.values();
    }

    // ---- what the forms pick from ----

    /** → [{villageId, villageName}] of every village (the filter's village choices). */
    static Object villages(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject a : req.store().find("areas", a -> a.get("level").getAsInt() == 5)) {
            JsonObject o = new JsonObject();
            o.add("villageId", a.get("value"));
            o.add("villageName", a.get("label"));
            out.add(o);
        }
        return out;
    }

    /** parentId (none for provinces) → [{value, label}] of the areas one level below. */
    static Object areas(Req req) {
        long parent = req.paramLong("parentId", 0);
        JsonArray out = new JsonArray();
        for (JsonObject a : req.store().find("areas", a -> a.get("parentId").getAsLong() == parent)) {
            JsonObject o = new JsonObject();
            o.add("value", a.get("value"));
            o.add("label", a.get("label"));
            out.add(o);
        }
        return out;
    }

    /**
     * farmsId (0 or none: the user's farm), statusList ("[1,2]"), pageNum, pageSize → a page of the
     * farm's ear marks with those statuses (1 在库, 2 已佩标, 3 已出栏).
     */
    static Object farmEarMarks(Req req) {
        long farmsId = req.paramLong("farmsId", 0);
        JsonObject farm = farmOf(req.store(), Store.id(req.user()));
        String farm0 = farmsId != 0 ? String.valueOf(farmsId) : farm == null ? null : str(farm, "farmsId");
        Set<Integer> statuses = new HashSet<>();
        if (req.has("statusList")) {
            for (JsonElement e : JsonParser.parseString(req.param("statusList")).getAsJsonArray()) statuses.add(e.getAsInt());
        }
        List<JsonObject> marks = req.store().find("farmEarMarks", m -> (farm0 == null || str(m, "farmsId").equals(farm0))
                && (statuses.isEmpty() || statuses.contains(m.get("status").getAsInt())));
        return Store.page(marks, req.paramInt("pageNum", 1), req.paramInt("pageSize", 20));
    }

    /** farmsId → {list: the farm's stables}. */
    static Object stables(Req req) {
        String farm = req.param("farmsId");
        JsonObject page = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject s : req.store().find("stables", s -> str(s, "farmsId").equals(farm))) list.add(s);
        page.add("list", list);
        return page;
    }

    /** userId → the farm that user manages or works on. */
    static Object farmOfUser(Req req) {
        JsonObject farm = farmOf(req.store(), req.paramLong("userId", 0));
        if (farm == null) throw new ApiError(1, "养殖场不存在");
        return farm;
    }

    /** farmsId → the farm. */
    static Object farmById(Req req) {
        String id = req.param("farmsId");
        List<JsonObject> farms = req.store().find("farms", f -> str(f, "farmsId").equals(id));
        farms.addAll(req.store().find("retailHouseholds", f -> str(f, "farmsId").equals(id)));
        if (farms.isEmpty()) throw new ApiError(1, "养殖场不存在");
        return farms.get(0);
    }

    /** userId → the declaration points of the user's city (all points for a user without a farm). */
    static Object declarePoints(Req req) {
        return ofUsersCity(req, "declarePoints");
    }

    static Object certPoints(Req req) {
        return ofUsersCity(req, "certPoints");
    }

    /** userId → the slaughterhouses of the user's city: a farm user's, or an official's (his gov profile, "govUsers"). */
    static Object butchers(Req req) {
        long userId = req.paramLong("userId", 0);
        List<JsonObject> official = req.store().find("govUsers", g -> g.get("userId").getAsLong() == userId);
        return ofCity(req.store(), "butcherFactories", official.isEmpty() ? farmOf(req.store(), userId) : official.get(0));
    }

    private static JsonArray ofUsersCity(Req req, String coll) {
        return ofCity(req.store(), coll, farmOf(req.store(), req.paramLong("userId", 0)));
    }

    /** The records of coll in the city of where (all of them when where is null). */
    private static JsonArray ofCity(Store store, String coll, JsonObject where) {
        JsonArray out = new JsonArray();
        for (JsonObject p : store.find(coll, p -> where == null || str(p, "cityId").equals(str(where, "cityId")))) {
            out.add(p);
        }
        return out;
    }

    // ---- helpers ----

    /** The farm, or the retail household (散户), of a farm user (its manager, or staff in "farmStaffs"); null for other users. */
    static JsonObject farmOf(Store store, long userId) {
        List<JsonObject> farms = store.find("farms", f -> f.has("userId") && f.get("userId").getAsLong() == userId);
        farms.addAll(store.find("retailHouseholds", f -> f.get("userId").getAsLong() == userId));
        for (JsonObject staff : store.find("farmStaffs", s -> s.get("userId").getAsLong() == userId && s.get("status").getAsInt() == 1)) {
            farms.addAll(store.find("farms", f -> f.get("farmsId").getAsLong() == staff.get("factoryId").getAsLong()));
        }
        return farms.isEmpty() ? null : farms.get(0);
    }

    private static JsonObject declaration(Store store, long id) {
        JsonObject record = store.byId("quarantines", id);
        if (record == null) throw new ApiError(1, "检疫申报单不存在");
        return record;
    }

    /** The declaration's check flow, made (with only reportId) when it has none yet. */
    private static JsonObject flow(Store store, long reportId) {
        List<JsonObject> flows = store.find("quarantineChecks", f -> f.get("reportId").getAsLong() == reportId);
        if (!flows.isEmpty()) return flows.get(0);
        JsonObject flow = new JsonObject();
        flow.addProperty("reportId", reportId);
        flow.addProperty("harmlessId", 0);
        store.insert("quarantineChecks", flow);
        return flow;
    }

    /** The certified declaration's ear marks leave the farm's stock (status 3). */
    private static void markOut(Store store, JsonObject record) {
        if (!record.has("earMarkNumber") || !record.get("earMarkNumber").isJsonArray()) return;
        Set<String> numbers = new HashSet<>();
        for (JsonElement e : record.getAsJsonArray("earMarkNumber")) numbers.add(e.getAsString());
        for (JsonObject m : store.find("farmEarMarks", m -> numbers.contains(str(m, "markNumber")))) {
            m.addProperty("status", 3);
        }
    }

    private static void move(JsonObject record, int to) {
        int from = record.get("status").getAsInt();
        Set<Integer> allowed = NEXT.get(from);
        if (allowed == null || !allowed.contains(to)) throw new ApiError(1, "单据状态已变更，请刷新后重试");
    }

    /** After the check: animals to treat harmlessly become a harmless-treatment record, linked from the flow. */
    private static void harmless(Store store, JsonObject record, JsonObject flow) {
        int quantity = flow.has("harmlessTreatmentQuantity") ? flow.get("harmlessTreatmentQuantity").getAsInt() : 0;
        if (quantity <= 0) return;
        JsonObject h = new JsonObject();
        h.addProperty("status", 0);
        h.addProperty("reportType", 1);
        h.addProperty("reportId", Store.id(record));
        h.add("reportNumber", record.get("number"));
        h.addProperty("createdAt", System.currentTimeMillis());
        h.add("animalType", record.get("animalSecondType"));
        h.add("animalTypeName", record.get("animalSecondTypeName"));
        h.addProperty("productType", "");
        h.add("unit", record.get("unit"));
        h.addProperty("quantity", quantity);
        h.add("quarantineUserId", flow.get("vetUserId"));
        h.add("quarantineUserName", flow.get("vetUserName"));
        h.add("farmsName", record.get("farmsName"));
        h.add("applyStationName", record.get("declarePointName"));
        h.add("butcherFarmsName", record.get("factoryButcherName"));
        h.addProperty("butcherId", record.has("factoryButcherId") ? record.get("factoryButcherId").getAsLong() : 0);
        h.add("factoryOwnerName", record.get("owner"));
        h.add("treatment", flow.get("harmlessTreatment"));
        h.add("earMarkNumbers", flow.has("harmlessEarMarkList") ? flow.get("harmlessEarMarkList") : new JsonArray());
        h.addProperty("remark", "");
        h.add("harmlessPhotos", new JsonArray());
        h.add("harmlessVideos", new JsonArray());
        long id = store.insert("harmlesses", h);
        h.addProperty("number", String.format("WH%08d", id));
        flow.addProperty("harmlessId", id);
        flow.addProperty("harmlessNumber", str(h, "number"));
    }

    private static JsonObject parse(Req req, String name) {
        try {
            return JsonParser.parseString(req.param(name)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数格式错误: " + name);
        }
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private QuarantineCalls() {
    }
}
