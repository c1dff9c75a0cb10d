// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of app.epidemic.town.*: the village vets of each town ("townVets": countyId, townId, town,
 * vacUserId, vacUserName, phone and the stock of the retail farms they serve, pigScale …
 * otherScale) and the scale farms' stock ("townFarmStocks": countyId, townId, farmsName, scales).
 * userId 0 means the town given by townId; otherwise the town or county of the user's region
 * ("userLocals" localId).
 */
final class TownCalls {
    static final String[] SCALES = {"pigScale", "oxScale", "sheepScale", "chickenScale", "duckScale", "gooseScale", "otherScale"};

    /** pageNum, pageSize, userId, townId → the town's vets with their stock, plus the totals. */
    static Object villageStock(Req req) {
        long town = town(req);
        List<JsonObject> vets = req.store().find("townVets", v -> v.get("townId").getAsLong() == town);
        List<JsonObject> farms = req.store().find("townFarmStocks", f -> f.get("townId").getAsLong() == town);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vets) rows.add(stock(v.get("vacUserName").getAsString(), v.get("town").getAsString(), town, v));
        return stockPage(req, rows, vets, farms);
    }

    /** pageNum, pageSize, userId → the towns of the user's county with their stock, plus the totals. */
    static Object townStock(Req req) {
        long county = local(req);
        List<JsonObject> vets = req.store().find("townVets", v -> v.get("countyId").getAsLong() == county);
        List<JsonObject> farms = req.store().find("townFarmStocks", f -> f.get("countyId").getAsLong() == county);
        Map<Long, JsonObject> towns = new LinkedHashMap<>();
        for (JsonObject o : concat(vets, farms)) {
            long id = o.get("townId").getAsLong();
            JsonObject t = towns.get(id);
            if (t == null) towns.put(id, t = stock(o.get("town").getAsString(), o.get("town").getAsString(), id));
            add(t, o);
        }
        return stockPage(req, new ArrayList<>(towns.values()), vets, farms);
    }

    /** pageNum, pageSize, userId, townId → the town's village vets. */
    static Object villageVets(Req req) {
        long town = town(req);
        return page(req, req.store().find("townVets", v -> v.get("townId").getAsLong() == town));
    }

    /** pageNum, pageSize, userId → the towns of the user's county, each with its number of vets. */
    static Object townVets(Req req) {
        long county = local(req);
        Map<Long, JsonObject> towns = new LinkedHashMap<>();
        for (JsonObject v : req.store().find("townVets", o -> o.get("countyId").getAsLong() == county)) {
            JsonObject t = towns.get(v.get("townId").getAsLong());
            if (t == null) {
                towns.put(v.get("townId").getAsLong(), t = new JsonObject());
                t.add("townId", v.get("townId"));
                t.add("town", v.get("town"));
                t.addProperty("vetCount", 0);
            }
            t.addProperty("vetCount", t.get("vetCount").getAsInt() + 1);
        }
        return page(req, new ArrayList<>(towns.values()));
    }

    private static Object stockPage(Req req, List<JsonObject> rows, List<JsonObject> vets, List<JsonObject> farms) {
        JsonObject vetTotal = stock("散户合计", "散户合计", 0), farmTotal = stock("规模场合计", "规模场合计", 0), sum = stock("合计", "合计", 0);
        for (JsonObject v : vets) {
            add(vetTotal, v);
            add(sum, v);
        }
        for (JsonObject f : farms) {
            add(farmTotal, f);
            add(sum, f);
        }
        JsonObject totals = new JsonObject();
        totals.add("sumTotal", sum);
        totals.add("vacUserTotal", vetTotal);
        totals.add("farmTotal", farmTotal);
        JsonObject out = new JsonObject();
        out.add("paging", page(req, rows));
        out.add("totalMap", totals);
        return out;
    }

    private static JsonObject page(Req req, List<JsonObject> all) {
        int pageNum = req.paramInt("pageNum", 1), pageSize = req.paramInt("pageSize", 20);
        return Store.page(all, pageNum, pageSize);
    }

    private static JsonObject stock(String vacUserName, String town, long townId, JsonObject... from) {
        JsonObject o = new JsonObject();
        o.addProperty("vacUserName", vacUserName);
        o.addProperty("town", town);
        o.addProperty("townId", townId);
        for (String s : SCALES) o.addProperty(s, 0);
        for (JsonObject f : from) add(o, f);
        return o;
    }

    private static void add(JsonObject to, JsonObject from) {
        for (String s : SCALES) to.addProperty(s, to.get(s).getAsInt() + (from.has(s) ? from.get(s).getAsInt() : 0));
    }

    private static List<JsonObject> concat(List<JsonObject> a, List<JsonObject> b) {
        List<JsonObject> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** userId 0 → townId; otherwise the user's region. */
    private static long town(Req req) {
        return req.paramLong("userId", 0) == 0 ? req.paramLong("townId", 0) : local(req);
    }

    private static long local(Req req) {
        long userId = req.paramLong("userId", 0);
        List<JsonObject> found = req.store().find("userLocals", o -> o.get("userId").getAsLong() == userId);
        if (found.isEmpty()) throw new ApiError(404, "区域信息不存在");
        return found.get(0).get("localId").getAsLong();
    }

    private TownCalls() {
    }
}
