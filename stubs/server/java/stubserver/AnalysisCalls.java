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
 * Native statistics charts (issue 11, yzda/analysis): harmless-disposal shares counted from the
 * slaughterhouse harmless records ("harmlesses") and the farms' harmless records ("farmHarmlesses"),
 * and the breeding structure counted from the farms' breed reports ("breedReports").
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
        return HarmlessCalls.lastPage(Store.page(items, req.paramInt("pageNum", 1), req.paramInt("pageSize", 20)));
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

    private AnalysisCalls() {
    }
}
