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

/**
 * Move (transfer) records of dead animals and products ("moveRecords") from a farm or collection
 * point to a logistics company ("logisticsCompanies"); the stock they move from is what
 * "corpseStores" put in less what the records moved out.
 */
final class MoveRecordCalls {

    /** app.ucenter.factory.harmless.logistics.list: userId → the logistics companies [{id, name}]. */
    static Object logistics(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store().list("logisticsCompanies")) {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            out.add(o);
        }
        return out;
    }

    /** app.corpseStoreHouses.selectCorpseTotal: factoryOrPointId, breedSecondType, breedThirdType → {quantity} in stock. */
    static Object stock(Req req) {
        long company = req.paramLong("factoryOrPointId", 0);
        int second = req.paramInt("breedSecondType", 0), third = req.paramInt("breedThirdType", 0);
        double in = sum(req, "corpseStores", company, second, third), out = sum(req, "moveRecords", company, second, third);
        JsonObject o = new JsonObject();
        o.add("quantity", number(in - out));
        return o;
    }

    /** app.corpseStorehouses.selectQuantity: factoryOrPointId → {inQuantity (still in stock), outQuantity (moved out)}. */
    static Object statistics(Req req) {
        long company = req.paramLong("factoryOrPointId", 0);
        double in = sum(req, "corpseStores", company, 0, 0), out = sum(req, "moveRecords", company, 0, 0);
        JsonObject o = new JsonObject();
        o.add("inQuantity", number(in - out));
        o.add("outQuantity", number(out));
        return o;
    }

    /**
     * app.djtCorpseMarkNumbers.selectMarkNumberByFarmOrPointId: factoryOrPointId, markType (the
     * animal type) → the ear tags of its dead animals ("corpseMarks") not yet moved, [{mark_number}].
     */
    static Object deathMarks(Req req) {
        long company = req.paramLong("factoryOrPointId", 0);
        int type = req.paramInt("markType", 0);
        List<String> moved = new ArrayList<>();
        for (JsonObject r : req.store().find("moveRecords", o -> o.get("company_id").getAsLong() == company)) {
            if (r.has("ear_number") && r.get("ear_number").isJsonArray()) {
                for (JsonElement e : r.getAsJsonArray("ear_number")) moved.add(e.getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : req.store().find("corpseMarks", o -> o.get("company_id").getAsLong() == company
                && o.get("markType").getAsInt() == type && !moved.contains(o.get("mark_number").getAsString()))) {
            JsonObject o = new JsonObject();
            o.add("mark_number", m.get("mark_number"));
            out.add(o);
        }
        return out;
    }

    /**
     * app.djtHarmlessDeportationRecords.createOne: harmlessDeportationRecord (JSON) → stored with a
     * number and its creation time, submitted to the logistics company (status 1).
     */
    static Object create(Req req) {
        JsonObject r = JsonParser.parseString(req.param("harmlessDeportationRecord")).getAsJsonObject();
        r.remove("id");
        long now = System.currentTimeMillis();
        long id = req.store().insert("moveRecords", r);
        r.addProperty("number", "YS" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now)) + String.format("%04d", id));
        r.addProperty("created_at", now);
        r.addProperty("updated_at", now);
        r.addProperty("status", 1);
        return r.deepCopy();
    }

    /** app.djtHarmlessDeportationRecords.updateOne: the record with the logistics part filled → stored, confirmed (status 2). */
    static Object update(Req req) {
        JsonObject sent = JsonParser.parseString(req.param("harmlessDeportationRecord")).getAsJsonObject();
        JsonObject r = req.store().update("moveRecords", Store.id(sent), sent);
        if (r == null) throw new ApiError(404, "移送记录不存在");
        r.addProperty("status", 2);
        r.addProperty("updated_at", System.currentTimeMillis());
        return r.deepCopy();
    }

    /** app.djtHarmlessDeportationRecords.selectByStatus: the records of one farm or collection point (companyId). */
    static Object byStatus(Req req) {
        long company = req.paramLong("companyId", -1);
        return paging(req, o -> o.get("company_id").getAsLong() == company);
    }

    /**
     * app.djtHarmlessDeportationRecords.selectCollectReportsGov: a logistics user sees the records
     * sent to its company, others every record; companyId (when sent: the logistics company picked
     * in the filter) keeps that company's.
     */
    static Object forGov(Req req) {
        long userId = Store.id(req.user());
        List<JsonObject> mine = req.store().find("logisticsCompanies", c -> c.get("userId").getAsLong() == userId);
        long company = req.paramLong("companyId", -1);
        return paging(req, o -> (mine.isEmpty() || o.get("logistics_companies_id").getAsLong() == Store.id(mine.get(0)))
                && (company == -1 || o.get("logistics_companies_id").getAsLong() == company));
    }

    /** status ("[1,2]"), fromDate / toDate (yyyy-MM-dd, on the record date), pageNum, pageSize; newest first, with lastPage. */
    private static Object paging(Req req, java.util.function.Predicate<JsonObject> which) {
        List<Integer> statuses = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(req.param("status")).getAsJsonArray()) statuses.add(e.getAsInt());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String from = req.has("fromDate") ? req.param("fromDate") : "", to = req.has("toDate") ? req.param("toDate") : "";
        List<JsonObject> found = req.store().find("moveRecords", o -> {
            String date = day.format(new Date(o.get("date").getAsLong()));
            return which.test(o) && statuses.contains(o.get("status").getAsInt())
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
        });
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("created_at").getAsLong()).reversed());
        return Store.page(found, req.paramInt("pageNum", 1), req.paramInt("pageSize", 20));
    }

    /** The quantity of the company's records of coll, of these types (0: any). */
    private static double sum(Req req, String coll, long company, int second, int third) {
        double total = 0;
        for (JsonObject o : req.store().find(coll, o -> o.get("company_id").getAsLong() == company
                && (second == 0 || o.get("breed_second_type").getAsInt() == second)
                && (third == 0 || o.get("breed_third_type").getAsInt() == third))) {
            total += o.get("quantity").getAsDouble();
        }
        return total;
    }

    /** A whole number without a fraction (the app reads stock as an int). */
    private static JsonElement number(double v) {
        return v == Math.rint(v) ? new com.google.gson.JsonPrimitive((long) v) : new com.google.gson.JsonPrimitive(v);
    }

    private MoveRecordCalls() {
    }
}
