// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * The drug dealers' records: the safety-supervision records of an enterprise (issue 7's
 * "securitySupervises"), its inspection-supervision records ("drugInspections": number,
 * enterpriseId, enterpriseName, checkContent, checkResult, inspector, checkDate); the dealers'
 * staff qualifications ("drugPersons": enterpriseId, userId, realName, phone, post, certName,
 * certNumber) and inspection archive ("drugArchives": enterpriseId, operatorName, state 1 合格 /
 * 2 不合格, address, date).
 */
final class DrugCalls {

    /** pageNum[, enterpriseId] → the enterprise's safety-supervision records, newest first, 20 a page. */
    static Object supervisePaging(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        List<JsonObject> found = req.store().find("securitySupervises", o -> enterprise == 0
                || o.getAsJsonObject("druSecuritySupervise").get("superviseObjectId").getAsLong() == enterprise);
        return newestPage(req, found, o -> o.getAsJsonObject("druSecuritySupervise").get("createdAt").getAsLong());
    }

    /** pageNum[, enterpriseId] → the enterprise's inspection-supervision records, newest first, 20 a page. */
    static Object inspectionPaging(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        return newestPage(req, req.store().find("drugInspections", o -> enterprise == 0 || lng(o, "enterpriseId") == enterprise),
                o -> lng(o, "checkDate"));
    }

    /** enterpriseId → the enterprise's staff with their qualifications (a JSON array). */
    static Object personList(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        return req.store().find("drugPersons", o -> lng(o, "enterpriseId") == enterprise);
    }

    /** enterpriseId, userId → that person's qualification removed. */
    static Object personDelete(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0), user = req.paramLong("userId", 0);
        List<JsonObject> found = req.store().find("drugPersons", o -> lng(o, "enterpriseId") == enterprise && lng(o, "userId") == user);
        if (found.isEmpty()) throw new ApiError(404, "人员不存在");
        return req.store().delete("drugPersons", Store.id(found.get(0)));
    }

    /** pageNum, enterpriseId → the enterprise's inspection archive, newest first, 20 a page. */
    static Object archivePaging(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        return newestPage(req, req.store().find("drugArchives", o -> lng(o, "enterpriseId") == enterprise), o -> lng(o, "date"));
    }

    /** json (InspectionBean) → stored. */
    static Object archiveCreate(Req req) {
        JsonObject a = JsonParser.parseString(req.param("json")).getAsJsonObject();
        if (lng(a, "enterpriseId") == 0 || !a.has("address")) throw new ApiError(400, "缺少企业或地址");
        a.remove("id");
        req.store().insert("drugArchives", a);
        return a.deepCopy();
    }

    static JsonObject newestPage(Req req, List<JsonObject> rows, ToLongFunction<JsonObject> time) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong(time).reversed());
        return page(req, sorted, 20);
    }

    /** A page with lastPage; the page size is the request's pageSize, else {@code size}. */
    static JsonObject page(Req req, List<JsonObject> all, int size) {
        int pageNum = Math.max(req.paramInt("pageNum", 1), 1), pageSize = req.paramInt("pageSize", size);
        JsonObject page = Store.page(all, pageNum, pageSize);
        page.addProperty("lastPage", (long) pageNum * pageSize >= all.size());
        return page;
    }

    static long lng(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private DrugCalls() {
    }
}
