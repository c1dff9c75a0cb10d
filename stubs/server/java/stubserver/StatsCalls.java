// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;

/**
 * Statistics: collection records ("collectReports") of the collection points
 * ("collectPoints"), the statistics filter's pick lists, and the stats.example web reports,
 * which count the declarations ("quarantines"), slaughter reports ("butcherQuarantines"),
 * harmless records ("harmlesses") and breed reports the server holds.
 */
final class StatsCalls {

    /** app.statistics.animalType.list → the animal kinds [{animalCode, animalName}] of the animalSecondType dictionary. */
    static Object animalTypes(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject d : req.store().find("dictionaries", o -> "animalSecondType".equals(o.get("name").getAsString()))) {
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("items").entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("animalCode", e.getKey());
                o.add("animalName", e.getValue());
                out.add(o);
            }
        }
        return out;
    }

    /** app.ucenter.org.declarationPoints.list (when no other area answers it): [{id, pointName}]. */
    static Object declarePoints(Req req) {
        return names(req, "declarePoints", "pointName");
    }

    /** app.ucenter.factory.butcher.city.list (when no other area answers it): [{id, name}]. */
    static Object butchers(Req req) {
        return names(req, "butcherFactories", "name");
    }

    /** app.ucenter.factory.harmless.collectPoint.gov.userId.list: userId → the collection points [{id, name}]. */
    static Object collectPoints(Req req) {
        return names(req, "collectPoints", "name");
    }

    private static JsonArray names(Req req, String coll, String field) {
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store().list(coll)) {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add(field, c.get(field));
            out.add(o);
        }
        return out;
    }

    /** app.djtCollectReports.createOne: djtCollectReports (JSON) → stored with a number and creation time; {receiptId, …}. */
    static Object collectCreate(Req req) {
        JsonObject r = JsonParser.parseString(req.param("djtCollectReports")).getAsJsonObject();
        r.remove("id");
        long now = System.currentTimeMillis();
        long id = req.store().insert("collectReports", r);
        r.addProperty("number", "SJ" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now)) + String.format("%04d", id));
        r.addProperty("created_at", now);
        JsonObject out = r.deepCopy();
        out.addProperty("receiptId", id);
        return out;
    }

    /** app.djtCollectReports.updateOne: the record (with its id) → stored; {receiptId, …}. */
    static Object collectUpdate(Req req) {
        JsonObject sent = JsonParser.parseString(req.param("djtCollectReports")).getAsJsonObject();
        JsonObject r = req.store().update("collectReports", Store.id(sent), sent);
        if (r == null) throw new ApiError(404, "收集记录不存在");
        JsonObject out = r.deepCopy();
        out.addProperty("receiptId", Store.id(r));
        return out;
    }

    /** app.djtCollectReports.selectById: id → the record. */
    static Object collectFind(Req req) {
        JsonObject r = req.store().byId("collectReports", req.paramLong("id", 0));
        if (r == null) throw new ApiError(404, "收集记录不存在");
        return r.deepCopy();
    }

    /** app.djtCollectReports.selectByStatus: collectPointId (absent: all), status ("": all), pageNum, pageSize. */
    static Object collectByStatus(Req req) {
        long point = req.paramLong("collectPointId", -1);
        String status = req.has("status") ? req.param("status") : "";
        return collectPage(req, o -> (point == -1 || o.get("collect_point_id").getAsLong() == point)
                && (status.isEmpty() || o.get("status").getAsString().equals(status)));
    }

    /** app.djtCollectReports.selectCollectReportsGov: effective records; collectPointId, fromDate / toDate (yyyy-MM-dd, on the record date). */
    static Object collectForGov(Req req) {
        long point = req.paramLong("collectPointId", -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String from = req.has("fromDate") ? req.param("fromDate") : "", to = req.has("toDate") ? req.param("toDate") : "";
        return collectPage(req, o -> {
            String date = day.format(new Date(o.get("date").getAsLong()));
            return o.get("status").getAsInt() == 1 && (point == -1 || o.get("collect_point_id").getAsLong() == point)
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
        });
    }

    private static Object collectPage(Req req, Predicate<JsonObject> which) {
        List<JsonObject> found = req.store().find("collectReports", which);
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("created_at").getAsLong()).reversed());
        return Store.page(found, req.paramInt("pageNum", 1), req.paramInt("pageSize", 20));
    }

    // ---- stats.example:8002 web reports (HTML pages; the count and the total quantity in #count and #total) ----

    /** /chartkill: slaughter reports by animal type (animalTwoType, the records' animalSecondType) in the time range, labelled by source and owner. */
    static Object chartKill(Req req) {
        return page(req, "屠宰畜禽来源图", "butcherQuarantines", "animalTwoType", "animalSecondType", "quantity",
                "provinceName", "cityName", "countyName", "townName", "owner");
    }

    /** /chartmove: declarations by animal type (animalTwoType, the records' animalSecondType) in the time range, labelled by destination. */
    static Object chartMove(Req req) {
        return page(req, "出栏畜禽去向图", "quarantines", "animalTwoType", "animalSecondType", "applyQuantity",
                "endProvinceName", "endCityName", "endCountyName");
    }

    /** /datacheckpuduct: declarations of one declaration point (declarePointId) in the time range. */
    static Object dailyOrigin(Req req) {
        return page(req, "产地检疫日报表", "quarantines", "declarePointId", "declarePointId", "applyQuantity", "number");
    }

    /** /datacheckbutcher: slaughter reports of one slaughterhouse (declarePointId, the records' factoryButcherId) in the time range. */
    static Object dailyButcher(Req req) {
        return page(req, "屠宰检疫日报表", "butcherQuarantines", "declarePointId", "factoryButcherId", "quantity", "number");
    }

    /** /datacheckharmless: harmless records of one slaughterhouse (factoryButcherId) in the time range. */
    static Object dailyHarmless(Req req) {
        return page(req, "屠宰无害化报表", "harmlesses", "factoryButcherId", "butcherId", "quantity", "number");
    }

    /** /chartbreed: the farms' breed reports (stock in less out less deaths) per farm. */
    static Object chartBreed(Req req) {
        StringBuilder rows = new StringBuilder();
        long total = 0;
        List<JsonObject> reports = req.store().list("breedReports");
        for (JsonObject r : reports) {
            long stock = r.get("inQuantity").getAsLong() - r.get("outQuantity").getAsLong() - r.get("deathQuantity").getAsLong();
            total += stock;
            rows.append("<tr><td>").append(r.get("farmId")).append("</td><td>").append(stock).append("</td></tr>");
        }
        return html("畜禽养殖结构图", reports.size(), String.valueOf(total), rows);
    }

    /**
     * Records of coll whose time is in [startTime, endTime) and whose field equals the param (when sent, not 0): one row
     * each, its label fields joined by spaces and its quantity field, which the total sums.
     */
    private static Object page(Req req, String title, String coll, String param, String field, String quantity, String... label) {
        long start = req.paramLong("startTime", 0), end = req.paramLong("endTime", 0), value = req.paramLong(param, 0);
        List<JsonObject> found = req.store().find(coll, o -> {
            long t = time(o);
            return (start == 0 || t >= start) && (end == 0 || t < end)
                    && (value == 0 || (o.has(field) && o.get(field).getAsLong() == value));
        });
        StringBuilder rows = new StringBuilder();
        double total = 0;
        for (JsonObject o : found) {
            double q = o.has(quantity) ? o.get(quantity).getAsDouble() : 0;
            total += q;
            StringJoiner name = new StringJoiner(" ");
            for (String f : label) {
                if (o.has(f)) name.add(o.get(f).getAsString());
            }
            rows.append("<tr><td>").append(name).append("</td><td>").append(q).append("</td></tr>");
        }
        return html(title, found.size(), String.valueOf(total), rows);
    }

    private static long time(JsonObject o) {
        for (String f : new String[]{"createdAt", "created_at", "date"}) {
            if (o.has(f) && o.get(f).getAsJsonPrimitive().isNumber()) return o.get(f).getAsLong();
        }
        return 0;
    }

    private static Reply html(String title, int count, String total, StringBuilder rows) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>记录数 <span id=\"count\">" + count + "</span>，合计 <span id=\"total\">" + total + "</span></p><table>"
                + rows + "</table></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private StatsCalls() {
    }
}
