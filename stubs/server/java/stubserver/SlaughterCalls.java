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
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Slaughter-side quarantine: admission inspections ("admissionInspections"), slaughter
 * quarantine declarations ("butcherQuarantines", statuses as ButcherStatusEnum: -1 不受理, 0 未提交,
 * 1 待受理, 2 宰前检查, 3 同步检疫, 4 出证中, 5 已出证) and their certificates ("butcherCerts").
 * Unqualified animals of a submitted admission or of a slaughter check make a harmless-treatment
 * record ("harmlesses"); "butcherVets" ties an official vet to the slaughterhouses he works at;
 * "carcassWeights" gives the kilograms on a certificate per animal kind.
 */
final class SlaughterCalls {
    /** Rows per page when the app sends no page size. */
    static final int PAGE_SIZE = 3;

    // ---- admission inspections ----

    /** app.quarantine.admission.paging: pageNum, pageSize (≤0: PAGE_SIZE), status (-1 all) → the vet's records, newest first. */
    static Object admissionPaging(Req req) {
        long me = Store.id(req.user());
        List<Long> butcheries = butcheriesOf(req.store(), me);
        int status = req.paramInt("status", -1);
        return paging(req, "admissionInspections", o -> (num(o, "vetUserId") == me || butcheries.contains(num(o, "factoryButcherId")))
                && (status == -1 || num(o, "status") == status));
    }

    /** app.quarantine.admission.findById: id → the record. */
    static Object admission(Req req) {
        return byId(req.store(), "admissionInspections", req.paramLong("id", 0), "入场查验单不存在").deepCopy();
    }

    /** app.quarantine.admission.create: json, status (0 暂存, 1 提交) → {id, number, harmlessId}. */
    static Object admissionCreate(Req req) {
        JsonObject sent = json(req);
        int status = saveStatus(req);
        sent.addProperty("number", number(req.store(), "admissionInspections", "RC"));
        sent.addProperty("status", status);
        sent.addProperty("createdAt", System.currentTimeMillis());
        sent.remove("id");
        long id = req.store().insert("admissionInspections", sent);
        return admissionSaved(req.store(), sent, id, status);
    }

    /** app.quarantine.admission.update: json (with its id), status → {id, number, harmlessId}; a submitted record stays as it is. */
    static Object admissionUpdate(Req req) {
        JsonObject sent = json(req);
        int status = saveStatus(req);
        JsonObject record = byId(req.store(), "admissionInspections", Store.id(sent), "入场查验单不存在");
        if (num(record, "status") == 1) throw new ApiError(1, "入场查验单已提交");
        for (String keep : new String[]{"id", "number", "createdAt"}) sent.remove(keep);
        sent.addProperty("status", status);
        req.store().update("admissionInspections", Store.id(record), sent);
        return admissionSaved(req.store(), record, Store.id(record), status);
    }

    private static JsonObject admissionSaved(Store store, JsonObject record, long id, int status) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("number", record.get("number"));
        long harmlessId = 0;
        if (status == 1 && num(record, "unqualifiedQuantity") > 0) {
            harmlessId = harmless(store, record, 2, num(record, "unqualifiedQuantity"), new JsonArray());
        }
        out.addProperty("harmlessId", harmlessId);
        return out;
    }

    /** app.quarantine.admission.butcher.list: butcherId → its submitted records with animals left to declare (an array). */
    static Object admissionsForButcher(Req req) {
        long butcherId = req.paramLong("butcherId", 0);
        JsonArray out = new JsonArray();
        for (JsonObject o : req.store().find("admissionInspections", o -> num(o, "factoryButcherId") == butcherId
                && num(o, "status") == 1 && num(o, "remainder") > 0)) {
            out.add(o.deepCopy());
        }
        return out;
    }

    // ---- slaughter quarantine declarations ----

    /** app.quarantine.butcher.gov.paging: pageNum, statuses ("[1,2]") → every declaration in those statuses, newest first. */
    static Object govPaging(Req req) {
        List<Long> statuses = statuses(req);
        return paging(req, "butcherQuarantines", o -> statuses.contains(num(o, "status")));
    }

    /** app.quarantine.butcher.paging: pageNum, butcherId, statuses → that slaughterhouse's declarations. */
    static Object butcherPaging(Req req) {
        List<Long> statuses = statuses(req);
        long butcherId = req.paramLong("butcherId", 0);
        return paging(req, "butcherQuarantines", o -> num(o, "factoryButcherId") == butcherId && statuses.contains(num(o, "status")));
    }

    /** app.quarantine.butcher.findById: id → the declaration. */
    static Object butcher(Req req) {
        return byId(req.store(), "butcherQuarantines", req.paramLong("id", 0), "屠宰检疫申报单不存在").deepCopy();
    }

    /** app.quarantine.butcher.create: json, status (0 or 1) → {id, number}; a submitted one takes its quantity from the admission. */
    static Object butcherCreate(Req req) {
        JsonObject sent = json(req);
        int status = req.paramInt("status", -9);
        if (status != 0 && status != 1) throw new ApiError(400, "参数错误: status");
        if (status == 1) takeFromAdmission(req.store(), sent);
        sent.remove("id");
        sent.addProperty("number", number(req.store(), "butcherQuarantines", "TZ"));
        sent.addProperty("status", status);
        sent.addProperty("createdAt", System.currentTimeMillis());
        long id = req.store().insert("butcherQuarantines", sent);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("number", sent.get("number"));
        return out;
    }

    /**
     * app.quarantine.butcher.update: json (the declaration as edited), status → {id, harmlessId}.
     * Only the next step is allowed: 0→1, 1→2 or -1, 2→3, 3→4. Entering 3 with pre-slaughter
     * unqualified animals, or 4 with post-slaughter ones, makes a harmless-treatment record; entering
     * 4 issues one certificate per qualified animal.
     */
    static Object butcherUpdate(Req req) {
        JsonObject sent = json(req);
        int status = req.paramInt("status", -9);
        JsonObject record = byId(req.store(), "butcherQuarantines", Store.id(sent), "屠宰检疫申报单不存在");
        long from = num(record, "status");
        boolean next = from == 0 && status == 1 || from == 1 && (status == 2 || status == -1)
                || from == 2 && status == 3 || from == 3 && status == 4;
        if (!next) throw new ApiError(1, "单据状态已变更，请刷新");
        if (status == 1) takeFromAdmission(req.store(), sent);
        for (String keep : new String[]{"id", "number", "createdAt"}) sent.remove(keep);
        sent.addProperty("status", status);
        req.store().update("butcherQuarantines", Store.id(record), sent);
        long harmlessId = 0;
        if (status == 3 && num(record, "beforeSlaughterUnqualifiedQuantity") > 0) {
            harmlessId = harmless(req.store(), record, 5, num(record, "beforeSlaughterUnqualifiedQuantity"), record.get("earMarkNumberList"));
            record.add("beforeSlaughterHarmlessNumber", req.store().byId("harmlesses", harmlessId).get("number"));
        }
        if (status == 4) {
            double unqualified = dbl(record, "syncUnqualifiedQuantity");
            if (unqualified > 0) {
                harmlessId = harmless(req.store(), record, 5, unqualified, new JsonArray());
                record.add("syncSlaughterHarmlessNumber", req.store().byId("harmlesses", harmlessId).get("number"));
            }
            issueCerts(req.store(), record);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.id(record));
        out.addProperty("harmlessId", harmlessId);
        return out;
    }

    /** The declared quantity leaves the admission's remainder; more than is left is refused. */
    private static void takeFromAdmission(Store store, JsonObject declaration) {
        JsonObject admission = store.byId("admissionInspections", num(declaration, "admissionInspectionId"));
        if (admission == null || num(admission, "status") != 1) throw new ApiError(1, "请选择入场单据");
        if (num(admission, "factoryButcherId") != num(declaration, "factoryButcherId")) throw new ApiError(1, "入场单据不属于本屠宰场");
        long left = num(admission, "remainder") - num(declaration, "quantity");
        if (num(declaration, "quantity") <= 0 || left < 0) throw new ApiError(1, "数量超出可申报数");
        admission.addProperty("remainder", left);
    }

    private static void issueCerts(Store store, JsonObject declaration) {
        double kg = 0;
        for (JsonObject w : store.find("carcassWeights", w -> num(w, "animalSecondType") == num(declaration, "animalSecondType"))) {
            kg = dbl(w, "weight");
        }
        long n = num(declaration, "syncQualifiedQuantity");
        for (int i = 1; i <= n; i++) {
            JsonObject cert = new JsonObject();
            cert.addProperty("reportId", Store.id(declaration));
            cert.addProperty("certNumber", str(declaration, "number") + String.format(Locale.ROOT, "%03d", i));
            cert.add("owner", declaration.get("owner"));
            cert.addProperty("quantity", kg);
            cert.addProperty("certImg", "");
            store.insert("butcherCerts", cert);
        }
    }

    /** app.quarantine.butcher.cert.count: id → how many certificates the declaration has. */
    static Object certCount(Req req) {
        long id = req.paramLong("id", 0);
        return req.store().find("butcherCerts", c -> num(c, "reportId") == id).size();
    }

    /** app.quarantine.butcher.cert.paging: pageNum, pageSize, reportId → that page of its certificates (an array). */
    static Object certPaging(Req req) {
        long reportId = req.paramLong("reportId", 0);
        List<JsonObject> all = req.store().find("butcherCerts", c -> num(c, "reportId") == reportId);
        return Store.page(all, req.paramInt("pageNum", 1), req.paramInt("pageSize", PAGE_SIZE)).get("list");
    }

    /** app.ucenter.factory.butcher.gov.userId.query: userId → the slaughterhouse the vet works at, or null. */
    static Object administeredButcher(Req req) {
        List<Long> butcheries = butcheriesOf(req.store(), req.paramLong("userId", 0));
        if (butcheries.isEmpty()) return null;
        List<JsonObject> found = req.store().find("butcherFactories", b -> num(b, "butcherId") == butcheries.get(0));
        return found.isEmpty() ? null : found.get(0).deepCopy();
    }

    // ---- helpers ----

    /** A harmless-treatment record of the given report (2 admission, 5 slaughter) for the unqualified animals; returns its id. */
    private static long harmless(Store store, JsonObject report, int reportType, double quantity, JsonElement earMarks) {
        JsonObject h = new JsonObject();
        h.addProperty("number", number(store, "harmlesses", "WH"));
        h.addProperty("status", 0);
        h.addProperty("reportType", reportType);
        h.add("reportNumber", report.get("number"));
        h.addProperty("reportId", Store.id(report));
        h.addProperty("createdAt", System.currentTimeMillis());
        for (String f : new String[]{"animalType", "animalTypeName", "unit"}) h.add(f, report.get(f));
        h.addProperty("productType", "");
        h.addProperty("quantity", quantity);
        h.addProperty("quarantineUserId", 0);
        h.addProperty("quarantineUserName", "");
        h.addProperty("farmsName", "");
        h.addProperty("applyStationName", "");
        h.add("butcherFarmsName", report.get("factoryButcherName"));
        h.add("butcherId", report.get("factoryButcherId"));
        h.add("factoryOwnerName", report.get("owner"));
        h.addProperty("treatment", 0);
        h.add("earMarkNumbers", earMarks == null || earMarks.isJsonNull() ? new JsonArray() : earMarks.deepCopy());
        h.addProperty("remark", "");
        h.add("harmlessPhotos", new JsonArray());
        h.add("harmlessVideos", new JsonArray());
        return store.insert("harmlesses", h);
    }

    /** The butcheries an official vet works at ("butcherVets"). */
    private static List<Long> butcheriesOf(Store store, long userId) {
        List<Long> out = new ArrayList<>();
        for (JsonObject v : store.find("butcherVets", v -> num(v, "userId") == userId)) out.add(num(v, "butcherId"));
        return out;
    }

    /** {list, total, pageNum, pageSize, lastPage}, newest first. */
    private static JsonObject paging(Req req, String coll, Predicate<JsonObject> which) {
        List<JsonObject> found = req.store().find(coll, which);
        found.sort(Comparator.comparingLong(Store::id).reversed());
        int pageSize = req.paramInt("pageSize", 0);
        return Store.page(found, req.paramInt("pageNum", 1), pageSize < 1 ? PAGE_SIZE : pageSize);
    }

    /** A prefix, today's date and the next sequence number of the collection, e.g. RC201905110003. */
    private static String number(Store store, String coll, String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", store.list(coll).size() + 1);
    }

    private static int saveStatus(Req req) {
        int status = req.paramInt("status", -1);
        if (status != 0 && status != 1) throw new ApiError(400, "参数错误: status");
        return status;
    }

    private static JsonObject json(Req req) {
        if (!req.has("json")) throw new ApiError(400, "参数错误: json");
        return JsonParser.parseString(req.param("json")).getAsJsonObject();
    }

    private static List<Long> statuses(Req req) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(req.has("statuses") ? req.param("statuses") : "[]").getAsJsonArray()) {
            out.add(e.getAsLong());
        }
        return out;
    }

    private static JsonObject byId(Store store, String coll, long id, String missing) {
        JsonObject o = store.byId(coll, id);
        if (o == null) throw new ApiError(404, missing);
        return o;
    }

    static long num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double dbl(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private SlaughterCalls() {
    }
}
