// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Native statistics charts (yzda/analysis): harmless-disposal shares counted from the
 * slaughterhouse harmless records ("harmlesses") and the farms' harmless records ("farmHarmlesses"),
 * the breeding structure counted from the farms' breed reports ("breedReports"), the daily reports
 * of slaughter quarantine ("butcherQuarantines") and origin quarantine (declarations, "quarantines",
 * with their checks), the slaughter source chart (admissions) and the direction chart (declarations).
 */
final class AnalysisCalls {
    /** harmlesses.reportType → the chart's label; type 2 (入场查验) is split by isLocal instead. */
    private static final Map<Integer, String> REPORT = new LinkedHashMap<>();
    static {
        REPORT.put(1, "产地检疫");
        REPORT.put(5, "宰前检疫");
        REPORT.put(6, "同步检疫");
    }
    private static final String CENTER = "防疫中心", OUTSIDE = "外地入场", LOCAL = "本地入场";

    /** The chart label of a harmless record: its report type, or for admission (2) 本地入场 / 外地入场 (isLocal false). */
    private static String label(JsonObject h) {
        int type = h.get("reportType").getAsInt();
        if (type == 2) return h.has("isLocal") && !h.get("isLocal").getAsBoolean() ? OUTSIDE : LOCAL;
        return REPORT.get(type);
    }

    private static int farmAnimal(Req req, long farmId) {
        JsonObject f = req.store().byId("farms", farmId);
        return f == null ? 0 : f.get("animalTwoType").getAsInt();
    }

    /** Quantities by label of the animalType's records with time in [from, to]. */
    private static Map<String, Double> sums(Req req, int animal, long from, long to) {
        Map<String, Double> sum = new LinkedHashMap<>();
        for (JsonObject h : req.store().find("harmlesses", o -> o.get("animalType").getAsInt() == animal)) {
            long t = h.get("createdAt").getAsLong();
            String l = label(h);
            if (l != null && t >= from && t <= to) sum.merge(l, h.get("quantity").getAsDouble(), Double::sum);
        }
        for (JsonObject h : req.store().find("farmHarmlesses", o -> farmAnimal(req, o.get("farm_id").getAsLong()) == animal)) {
            long t = h.get("date").getAsLong();
            if (t >= from && t <= to) sum.merge(CENTER, h.get("quantity").getAsDouble(), Double::sum);
        }
        return sum;
    }

    /** app.statistics.harmlessChart.sum: startTime, endTime, animalType → {reportSumList:[{reportType, quantity}], isLocalSumList:[{isLocal, quantity}]}. */
    static Object harmlessSum(Req req) {
        Map<String, Double> sum = sums(req, req.paramInt("animalType", 0), req.paramLong("startTime", 0), req.paramLong("endTime", Long.MAX_VALUE));
        JsonArray report = new JsonArray(), local = new JsonArray();
        for (Map.Entry<String, Double> e : sum.entrySet()) {
            boolean entry = e.getKey().equals(OUTSIDE) || e.getKey().equals(LOCAL);
            JsonObject o = new JsonObject();
            o.addProperty(entry ? "isLocal" : "reportType", e.getKey());
            o.addProperty("quantity", e.getValue());
            (entry ? local : report).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("reportSumList", report);
        out.add("isLocalSumList", local);
        return out;
    }

    /** app.statistics.harmlessChart.week: animalType → per day of the last 7 (oldest first) the quantity of each source. */
    static Object harmlessWeek(Req req) {
        int animal = req.paramInt("animalType", 0);
        String[][] lists = {{"originList", "产地检疫"}, {"foreignList", OUTSIDE}, {"localList", LOCAL},
                {"immunizationList", CENTER}, {"beforeList", "宰前检疫"}, {"syncList", "同步检疫"}};
        JsonObject out = new JsonObject();
        for (String[] l : lists) out.add(l[0], new JsonArray());
        Calendar day = dayStart(-6);
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            Map<String, Double> sum = sums(req, animal, day.getTimeInMillis(), day.getTimeInMillis() + 86400000L - 1);
            for (String[] l : lists) out.getAsJsonArray(l[0]).add(sum.getOrDefault(l[1], 0.0));
        }
        return out;
    }

    private static Calendar dayStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    /** The four kinds in the chart's order (pig, sheep, cow, poultry): animalTwoType codes. */
    private static final int[] KINDS = {101, 103, 102, 104};

    /** Stock of one kind from the breed reports dated up to day (yyyy-MM-dd, inclusive; null = all). */
    private static int stock(Req req, int kind, String day) {
        int stock = 0;
        for (JsonObject r : req.store().list("breedReports")) {
            if (farmAnimal(req, r.get("farmId").getAsLong()) != kind || (day != null && r.get("date").getAsString().compareTo(day) > 0)) continue;
            stock += r.get("inQuantity").getAsInt() - r.get("outQuantity").getAsInt() - r.get("deathQuantity").getAsInt();
        }
        return stock;
    }

    private static String kindName(Req req, int kind) {
        for (JsonObject d : req.store().find("dictionaries", o -> "animalSecondType".equals(o.get("name").getAsString()))) {
            return d.getAsJsonObject("items").get(String.valueOf(kind)).getAsString();
        }
        return "";
    }

    /** app.statistics.breedChart.stock → [{animalType (name), stockQuantity}] for pig, sheep, cow, poultry. */
    static Object breedStock(Req req) {
        JsonArray out = new JsonArray();
        for (int kind : KINDS) {
            JsonObject o = new JsonObject();
            o.addProperty("animalType", kindName(req, kind));
            o.addProperty("stockQuantity", stock(req, kind, null));
            out.add(o);
        }
        return out;
    }

    /** app.statistics.breedChart.week → {pigList, sheepList, bullList, poultryList}: [{stockQuantity}] at the end of each of the last 7 days. */
    static Object breedWeek(Req req) {
        String[] lists = {"pigList", "sheepList", "bullList", "poultryList"};
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        JsonObject out = new JsonObject();
        for (int k = 0; k < KINDS.length; k++) {
            JsonArray a = new JsonArray();
            Calendar day = dayStart(-6);
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonObject o = new JsonObject();
                o.addProperty("stockQuantity", stock(req, KINDS[k], f.format(new Date(day.getTimeInMillis()))));
                a.add(o);
            }
            out.add(lists[k], a);
        }
        return out;
    }

    // ---- slaughter harmless report: one item per harmless record of types 2 (入场), 5 (宰前), 6 (同步) ----

    /** The report's records: time in [startTime, endTime], butcherId among butcherIds (comma-separated; none: all), newest first. */
    private static List<JsonObject> formRecords(Req req) {
        long from = req.paramLong("startTime", 0), to = req.paramLong("endTime", Long.MAX_VALUE);
        List<String> ids = req.has("butcherIds") ? Arrays.asList(req.param("butcherIds").split(",")) : null;
        List<JsonObject> found = req.store().find("harmlesses", o -> {
            int type = o.get("reportType").getAsInt();
            long t = o.get("createdAt").getAsLong();
            return (type == 2 || type == 5 || type == 6) && t >= from && t <= to
                    && (ids == null || ids.contains(o.get("butcherId").getAsString()));
        });
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdAt").getAsLong()).reversed());
        return found;
    }

    private static JsonObject item(JsonObject h) {
        JsonObject o = new JsonObject();
        int type = h.get("reportType").getAsInt();
        o.add("id", h.get("id"));
        o.add("report_date", h.get("createdAt"));
        o.add("owner", h.get("factoryOwnerName"));
        o.add("source_name", h.get("butcherFarmsName"));
        o.add("report_number", h.get("reportNumber"));
        o.add("animal_type", h.get("animalType"));
        o.add("unit", h.get("unit"));
        o.add("quantity", h.get("quantity"));
        o.add("vet_user_name", h.get("quarantineUserName"));
        o.addProperty("admission_harmless_id", type == 2 ? Store.id(h) : 0);
        o.addProperty("before_slaughter_harmless_id", type == 5 ? Store.id(h) : 0);
        o.addProperty("sync_slaughter_harmless_id", type == 6 ? Store.id(h) : 0);
        return o;
    }

    /** app.statistics.harmlessForm.paging: the report's items, paged ({list, lastPage}). */
    static Object harmlessFormPage(Req req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject h : formRecords(req)) items.add(item(h));
        return Store.page(items, req.paramInt("pageNum", 1), req.paramInt("pageSize", 20));
    }

    /** app.statistics.harmlessForm.total: [{animal_type, unit, quantity}] summed per animal type and unit. */
    static Object harmlessFormTotal(Req req) {
        Map<String, JsonObject> sums = new LinkedHashMap<>();
        for (JsonObject h : formRecords(req)) {
            JsonObject o = sums.computeIfAbsent(h.get("animalType") + "/" + h.get("unit"), k -> {
                JsonObject n = new JsonObject();
                n.add("animal_type", h.get("animalType"));
                n.add("unit", h.get("unit"));
                n.addProperty("quantity", 0.0);
                return n;
            });
            o.addProperty("quantity", o.get("quantity").getAsDouble() + h.get("quantity").getAsDouble());
        }
        JsonArray out = new JsonArray();
        sums.values().forEach(out::add);
        return out;
    }

    /** app.statistics.harmlessForm.all: the admission, pre-slaughter and synchronous quantities. */
    static Object harmlessFormAll(Req req) {
        double[] q = new double[7];
        for (JsonObject h : formRecords(req)) q[h.get("reportType").getAsInt()] += h.get("quantity").getAsDouble();
        JsonObject out = new JsonObject();
        out.addProperty("unqualifiedQuantity", q[2]);
        out.addProperty("beforeSlaughterUnqualifiedQuantity", q[5]);
        out.addProperty("sync_unqualified_quantity", q[6]);
        return out;
    }

    /** app.statistics.harmlessForm.item: id → the item. */
    static Object harmlessFormItem(Req req) {
        JsonObject h = req.store().byId("harmlesses", req.paramLong("id", 0));
        if (h == null) throw new ApiError(404, "无害化处理单不存在");
        return item(h);
    }

    // ---- daily reports of slaughter quarantine ("butcherQuarantines") and origin quarantine ("quarantines") ----

    private static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? (int) Math.round(o.get(field).getAsDouble()) : 0;
    }

    private static double dbl(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    /** A non-empty string field, else null. */
    private static String opt(JsonObject o, String field) {
        String v = SlaughterCalls.str(o, field);
        return v.isEmpty() ? null : v;
    }

    /** The coll's records with createdAt in [startTime, endTime] and idField among the request's idsParam (comma-separated; none or null: all), newest first. */
    private static List<JsonObject> inRange(Req req, String coll, String idField, String idsParam, java.util.function.Predicate<JsonObject> also) {
        long from = req.paramLong("startTime", 0), to = req.paramLong("endTime", Long.MAX_VALUE);
        List<String> ids = idsParam != null && req.has(idsParam) ? Arrays.asList(req.param(idsParam).split(",")) : null;
        List<JsonObject> found = req.store().find(coll, o -> {
            long t = o.get("createdAt").getAsLong();
            return t >= from && t <= to && also.test(o) && (ids == null || ids.contains(String.valueOf(num(o, idField))));
        });
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdAt").getAsLong()).reversed());
        return found;
    }

    /** A report row: id, date, owner, animal type, quantity (from qtyField), unit. */
    private static JsonObject row(JsonObject r, String qtyField) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("report_date", r.get("createdAt"));
        o.add("owner", r.get("owner"));
        o.addProperty("animal_type", num(r, "animalSecondType"));
        o.addProperty("quantity", num(r, qtyField));
        o.addProperty("unit", num(r, "unit"));
        return o;
    }

    private static Object page(Req req, List<JsonObject> records, String qtyField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records) rows.add(row(r, qtyField));
        return Store.page(rows, req.paramInt("pageNum", 1), req.paramInt("pageSize", 20));
    }

    /** Per animal type and unit: the sums of the given fields of the records (field → output name). */
    private static JsonArray totals(List<JsonObject> records, String[][] fields) {
        Map<String, JsonObject> sums = new LinkedHashMap<>();
        for (JsonObject r : records) {
            JsonObject o = sums.computeIfAbsent(num(r, "animalSecondType") + "/" + num(r, "unit"), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("animal_type", num(r, "animalSecondType"));
                n.addProperty("unit", num(r, "unit"));
                for (String[] f : fields) n.addProperty(f[1], 0);
                return n;
            });
            for (String[] f : fields) o.addProperty(f[1], o.get(f[1]).getAsInt() + num(r, f[0]));
        }
        JsonArray out = new JsonArray();
        sums.values().forEach(out::add);
        return out;
    }

    /** The slaughter reports of the range at the butcherIds' slaughterhouses. */
    private static List<JsonObject> slaughters(Req req) {
        return inRange(req, "butcherQuarantines", "factoryButcherId", "butcherIds", o -> true);
    }

    /** app.statistics.quarantineWorkForm.paging: one row per slaughter report, paged ({list, lastPage}). */
    static Object quarantineWorkPage(Req req) {
        return page(req, slaughters(req), "quantity");
    }

    /** app.statistics.quarantineWorkForm.total: per animal type and unit, quantity and pre-slaughter / synchronous qualified. */
    static Object quarantineWorkTotal(Req req) {
        return totals(slaughters(req), new String[][]{{"quantity", "quantity"},
                {"beforeSlaughterQualifiedQuantity", "before_slaughter_qualified_quantity"}, {"syncQualifiedQuantity", "sync_qualified_quantity"}});
    }

    /** app.statistics.quarantineWorkForm.all: quantity, pre-slaughter and synchronous (un)qualified summed. */
    static Object quarantineWorkAll(Req req) {
        int quantity = 0, beforeQ = 0, beforeU = 0, syncQ = 0;
        double syncU = 0;
        for (JsonObject r : slaughters(req)) {
            quantity += num(r, "quantity");
            beforeQ += num(r, "beforeSlaughterQualifiedQuantity");
            beforeU += num(r, "beforeSlaughterUnqualifiedQuantity");
            syncQ += num(r, "syncQualifiedQuantity");
            syncU += dbl(r, "syncUnqualifiedQuantity");
        }
        JsonObject out = new JsonObject();
        out.addProperty("quantity", quantity);
        out.addProperty("before_slaughter_qualified_quantity", beforeQ);
        out.addProperty("before_slaughter_unqualified_quantity", beforeU);
        out.addProperty("sync_qualified_quantity", syncQ);
        out.addProperty("sync_unqualified_quantity", syncU);
        return out;
    }

    /** app.statistics.quarantineWorkForm.item: id → the slaughter report with its admission's origin, check and certificates. */
    static Object quarantineWorkItem(Req req) {
        JsonObject r = req.store().byId("butcherQuarantines", req.paramLong("id", 0));
        if (r == null) throw new ApiError(404, "屠宰检疫申报单不存在");
        JsonObject a = req.store().byId("admissionInspections", num(r, "admissionInspectionId"));
        if (a == null) a = new JsonObject();
        List<JsonObject> certs = req.store().find("butcherCerts", c -> num(c, "reportId") == num(r, "id"));
        JsonObject o = new JsonObject();
        o.add("report_id", r.get("id"));
        o.add("report_date", r.get("createdAt"));
        o.add("owner", r.get("owner"));
        o.add("apply_user_name", r.get("butcherUserName"));
        o.addProperty("source_name", opt(a, "startAddress"));
        o.addProperty("animal_type", num(r, "animalSecondType"));
        o.addProperty("unit", num(r, "unit"));
        o.addProperty("quantity", num(r, "quantity"));
        o.addProperty("qualified_quantity", num(a, "qualifiedQuantity"));
        o.addProperty("clinical_examination", num(a, "clinicalExamination"));
        o.addProperty("has_animal_identify", num(a, "hasAnimalIdentify"));
        o.addProperty("quarantine_cert_photo", opt(r, "certImg"));
        o.addProperty("slaughter_quarantine_cert_number", certs.isEmpty() ? null : opt(certs.get(0), "certNumber"));
        o.addProperty("before_slaughter_qualified_quantity", num(r, "beforeSlaughterQualifiedQuantity"));
        o.addProperty("before_slaughter_unqualified_quantity", num(r, "beforeSlaughterUnqualifiedQuantity"));
        o.addProperty("sync_qualified_quantity", num(r, "syncQualifiedQuantity"));
        o.addProperty("sync_unqualified_quantity", dbl(r, "syncUnqualifiedQuantity"));
        o.addProperty("vet_user_name", opt(r, "vetUserName"));
        return o;
    }

    /** A declaration's check flow ("quarantineChecks" by reportId), or an empty one. */
    private static JsonObject check(Req req, JsonObject d) {
        List<JsonObject> f = req.store().find("quarantineChecks", c -> num(c, "reportId") == num(d, "id"));
        return f.isEmpty() ? new JsonObject() : f.get(0);
    }

    /** Qualified quantity of a declaration: its check's, 0 before the check. */
    private static int qualified(Req req, JsonObject d) {
        return num(check(req, d), "qualifiedQuantity");
    }

    /** Unqualified quantity: what the check did not pass, 0 before the check. */
    private static int unqualified(Req req, JsonObject d) {
        JsonObject c = check(req, d);
        return c.has("qualifiedQuantity") ? num(d, "applyQuantity") - num(c, "qualifiedQuantity") : 0;
    }

    /** The submitted declarations (drafts left out) of the range at the request's declaration points. */
    private static List<JsonObject> declarations(Req req) {
        return inRange(req, "quarantines", "declarePointId", "stationIds", o -> num(o, "status") != 0);
    }

    /** app.statistics.produceAreaForm.paging: one row per declaration, paged ({list, lastPage}). */
    static Object produceAreaPage(Req req) {
        return page(req, declarations(req), "applyQuantity");
    }

    /** app.statistics.produceAreaForm.total: declared quantity per animal type and unit. */
    static Object produceAreaTotal(Req req) {
        return totals(declarations(req), new String[][]{{"applyQuantity", "quantity"}});
    }

    /** app.statistics.produceAreaForm.all: declared, qualified and unqualified quantities. */
    static Object produceAreaAll(Req req) {
        int quantity = 0, q = 0, u = 0;
        for (JsonObject d : declarations(req)) {
            quantity += num(d, "applyQuantity");
            q += qualified(req, d);
            u += unqualified(req, d);
        }
        JsonObject out = new JsonObject();
        out.addProperty("quantity", quantity);
        out.addProperty("qualified_quantity", q);
        out.addProperty("unqualified_quantity", u);
        return out;
    }

    /** app.statistics.produceAreaForm.item: id → the declaration with its check; receive_address is a JSON object string. */
    static Object produceAreaItem(Req req) {
        JsonObject d = req.store().byId("quarantines", req.paramLong("id", 0));
        if (d == null) throw new ApiError(404, "检疫申报单不存在");
        JsonObject c = check(req, d), address = new JsonObject();
        address.addProperty("province", SlaughterCalls.str(d, "endProvinceName"));
        address.addProperty("city", SlaughterCalls.str(d, "endCityName"));
        address.addProperty("region", SlaughterCalls.str(d, "endCountyName"));
        address.addProperty("butcher", SlaughterCalls.str(d, "factoryButcherName"));
        JsonObject o = new JsonObject();
        o.add("report_id", d.get("id"));
        o.add("report_date", d.get("createdAt"));
        o.add("owner", d.get("owner"));
        o.add("report_number", d.get("number"));
        o.addProperty("animal_type", num(d, "animalSecondType"));
        o.addProperty("unit", num(d, "unit"));
        o.addProperty("quantity", num(d, "applyQuantity"));
        o.add("apply_station_name", d.get("declarePointName"));
        o.addProperty("qualified_quantity", qualified(req, d));
        o.addProperty("quarantine_cert_number", opt(d, "certNumber"));
        o.addProperty("unqualified_quantity", unqualified(req, d));
        o.addProperty("harmless_number", opt(c, "harmlessNumber"));
        o.addProperty("receive_address", address.toString());
        o.addProperty("is_to_local", num(d, "certLocal") == 3 ? 1 : 0);
        o.addProperty("transport_number", opt(d, "transportNumber"));
        o.addProperty("vet_user_name", opt(c, "vetUserName"));
        return o;
    }

    // ---- source chart (admissions, "admissionInspections") and direction chart (declarations) ----

    /** The coll's records of the range whose animalSecondType is the request's animalType (0: all kinds). */
    private static List<JsonObject> ofKind(Req req, String coll, java.util.function.Predicate<JsonObject> also) {
        int animal = req.paramInt("animalType", 0);
        return inRange(req, coll, null, null, o -> also.test(o) && (animal == 0 || num(o, "animalSecondType") == animal));
    }

    private static JsonObject apply(int quantity, int q, int u) {
        JsonObject o = new JsonObject();
        o.addProperty("quantity", quantity);
        o.addProperty("qualifiedQuantity", q);
        o.addProperty("unqualifiedQuantity", u);
        return o;
    }

    /** [{isToLocal: 1, qualifiedQuantity}, {isToLocal: -1, qualifiedQuantity}], both always. */
    private static JsonArray local(int local, int outside) {
        JsonArray out = new JsonArray();
        for (int[] p : new int[][]{{1, local}, {-1, outside}}) {
            JsonObject o = new JsonObject();
            o.addProperty("isToLocal", p[0]);
            o.addProperty("qualifiedQuantity", p[1]);
            out.add(o);
        }
        return out;
    }

    /** [{nameField: name, qualifiedQuantity}] summed per name. */
    private static JsonArray byName(Map<String, Integer> sums, String nameField) {
        JsonArray out = new JsonArray();
        sums.forEach((name, q) -> {
            JsonObject o = new JsonObject();
            o.addProperty(nameField, name);
            o.addProperty("qualifiedQuantity", q);
            out.add(o);
        });
        return out;
    }

    private static List<JsonObject> admissions(Req req) {
        return ofKind(req, "admissionInspections", o -> true);
    }

    /** app.statistics.butcherSource.apply: admitted, qualified and unqualified quantities. */
    static Object butcherSourceApply(Req req) {
        int quantity = 0, q = 0, u = 0;
        for (JsonObject a : admissions(req)) {
            quantity += num(a, "quantity");
            q += num(a, "qualifiedQuantity");
            u += num(a, "unqualifiedQuantity");
        }
        return apply(quantity, q, u);
    }

    /** app.statistics.butcherSource.isLocal: qualified admissions from the province (1) and from other provinces (-1, certLocal 1 跨省调运). */
    static Object butcherSourceLocal(Req req) {
        int local = 0, outside = 0;
        for (JsonObject a : admissions(req)) {
            if (num(a, "certLocal") == 1) outside += num(a, "qualifiedQuantity");
            else local += num(a, "qualifiedQuantity");
        }
        return local(local, outside);
    }

    /** app.statistics.butcherSource.butcher: qualified admissions per slaughterhouse. */
    static Object butcherSourceButcher(Req req) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject a : admissions(req)) sums.merge(SlaughterCalls.str(a, "factoryButcherName"), num(a, "qualifiedQuantity"), Integer::sum);
        return byName(sums, "butcherFarmName");
    }

    private static List<JsonObject> directions(Req req) {
        return ofKind(req, "quarantines", o -> num(o, "status") != 0);
    }

    /** app.statistics.cropDirection.apply: declared, qualified and unqualified quantities. */
    static Object cropDirectionApply(Req req) {
        int quantity = 0, q = 0, u = 0;
        for (JsonObject d : directions(req)) {
            quantity += num(d, "applyQuantity");
            q += qualified(req, d);
            u += unqualified(req, d);
        }
        return apply(quantity, q, u);
    }

    /** app.statistics.cropDirection.isLocal: qualified quantity to a local slaughterhouse (1, certLocal 3) and elsewhere (-1). */
    static Object cropDirectionLocal(Req req) {
        int local = 0, outside = 0;
        for (JsonObject d : directions(req)) {
            if (num(d, "certLocal") == 3) local += qualified(req, d);
            else outside += qualified(req, d);
        }
        return local(local, outside);
    }

    /** app.statistics.cropDirection.out: qualified quantity per destination slaughterhouse. */
    static Object cropDirectionOut(Req req) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject d : directions(req)) {
            if (num(d, "certLocal") == 3) sums.merge(SlaughterCalls.str(d, "factoryButcherName"), qualified(req, d), Integer::sum);
        }
        return byName(sums, "butcherFarmIdName");
    }

    /** app.statistics.cropDirection.source: qualified quantity per declaration point. */
    static Object cropDirectionSource(Req req) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject d : directions(req)) sums.merge(SlaughterCalls.str(d, "declarePointName"), qualified(req, d), Integer::sum);
        return byName(sums, "applystationName");
    }

    private AnalysisCalls() {
    }
}
