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

/**
 * Calls of app.shda.*: retail farms ("retailFarms", id = farmsId; current stock in xxxScale),
 * their stock changes ("retailBreedFiles", which set the farm's stock), immunisations
 * ("retailImmunes", vacType1..11, worn ear marks per species), input records ("retailInputFiles")
 * and the older immune files ("retailImmuneFiles").
 * A village vet or farm epidemic worker sees the farms they vaccinate, created or own; other roles
 * see every farm.
 */
final class ShdaCalls {
    static final String[] SPECIES = {"pig", "ox", "sheep", "chicken", "duck", "goose", "other"};

    // ---- farms ----

    /** pageNum, pageSize, status (0 all), name (in farm name or owner), villageId (0 all) → page, newest first. */
    static Object farmPaging(Req req) {
        int status = req.paramInt("status", 0);
        long villageId = req.paramLong("villageId", 0);
        String name = req.has("name") ? req.param("name").trim() : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : farms(req)) {
            if (status != 0 && num(f, "status") != status) continue;
            if (villageId != 0 && num(f, "villageId") != villageId) continue;
            if (!name.isEmpty() && !str(f, "farmsName").contains(name) && !str(f, "linkman").contains(name)) continue;
            rows.add(farmReply(req, f));
        }
        return page(req, rows);
    }

    /** → {"cunlan": stock per species, "mianyi": animals immunised per species} over the user's farms. */
    static Object farmTotal(Req req) {
        JsonObject stock = new JsonObject(), immune = new JsonObject();
        long[] s = new long[SPECIES.length], m = new long[SPECIES.length];
        for (JsonObject f : farms(req)) {
            for (int i = 0; i < SPECIES.length; i++) s[i] += num(f, SPECIES[i] + "Scale");
            for (JsonObject r : immunes(req, Store.id(f))) {
                long[] per = immunisedPerSpecies(r);
                for (int i = 0; i < SPECIES.length; i++) m[i] += per[i];
            }
        }
        for (int i = 0; i < SPECIES.length; i++) {
            stock.addProperty(SPECIES[i], s[i]);
            immune.addProperty(SPECIES[i], m[i]);
        }
        JsonObject o = new JsonObject();
        o.add("cunlan", stock);
        o.add("mianyi", immune);
        return o;
    }

    /** status (1 enabled, 2 disabled), farmsId. */
    static Object farmStatusUpdate(Req req) {
        int status = req.paramInt("status", 0);
        if (status != 1 && status != 2) throw new ApiError(1, "状态错误");
        JsonObject f = farm(req, req.paramLong("farmsId", 0));
        f.addProperty("status", status);
        return true;
    }

    /** → {"pig", "cow", "sheep", "poultry"}: stock of the user's farms, poultry being chicken, duck, goose and other. */
    static Object stockGroupByType(Req req) {
        long pig = 0, cow = 0, sheep = 0, poultry = 0;
        for (JsonObject f : farms(req)) {
            pig += num(f, "pigScale");
            cow += num(f, "oxScale");
            sheep += num(f, "sheepScale");
            poultry += num(f, "chickenScale") + num(f, "duckScale") + num(f, "gooseScale") + num(f, "otherScale");
        }
        JsonObject o = new JsonObject();
        o.addProperty("pig", pig);
        o.addProperty("cow", cow);
        o.addProperty("sheep", sheep);
        o.addProperty("poultry", poultry);
        return o;
    }

    /** retailFarm (JSON of RetailFarmBean) → the new farmsId. */
    static Object farmCreate(Req req) {
        JsonObject f = json(req, "retailFarm");
        checkFarm(f);
        f.remove("farmsId");
        if (num(f, "createdId") == 0) f.addProperty("createdId", Store.id(req.user()));
        if (num(f, "status") == 0) f.addProperty("status", 1);
        f.addProperty("createdAt", System.currentTimeMillis());
        return req.store().insert("retailFarms", f);
    }

    /** retailFarm (JSON with farmsId) → true; the creator and status stay. */
    static Object farmUpdate(Req req) {
        JsonObject f = json(req, "retailFarm");
        checkFarm(f);
        long id = num(f, "farmsId");
        farm(req, id);
        for (String keep : new String[]{"farmsId", "createdId", "status", "createdAt"}) f.remove(keep);
        req.store().update("retailFarms", id, f);
        return true;
    }

    /** → the number of the user's farms. */
    static Object farmCount(Req req) {
        return farms(req).size();
    }

    /** pageNum, pageSize → page of the user's farms, each with its stock and "immuneList" (newest first). */
    static Object farmAllInfo(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : farms(req)) {
            JsonObject row = farmReply(req, f);
            JsonArray list = new JsonArray();
            for (JsonObject r : immunes(req, Store.id(f))) list.add(r);
            row.add("immuneList", list);
            rows.add(row);
        }
        return page(req, rows);
    }

    /** farmsId → the farm with its current stock (read both as RetailFarmBean and RetailBreedFileBean). */
    static Object farmStock(Req req) {
        return farmReply(req, farm(req, req.paramLong("farmsId", 0)));
    }

    // ---- stock changes ----

    /** farmsId (0: all the user's farms), the list filters on applyAt and the stock (see matches), pageNum, pageSize → page, newest first. */
    static Object breedFilePaging(Req req) {
        long farmsId = req.paramLong("farmsId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : farms(req)) {
            if (farmsId == 0 || Store.id(f) == farmsId) rows.addAll(req.store().find("retailBreedFiles", b -> num(b, "farmsId") == Store.id(f) && matches(req, f, num(b, "applyAt"), scales(b))));
        }
        return page(req, newestFirst(rows));
    }

    /** retailBreedFile (JSON of RetailBreedFileBean) → the new id; the farm's stock becomes the record's xxxScale. */
    static Object breedFileCreate(Req req) {
        JsonObject b = json(req, "retailBreedFile");
        JsonObject f = farm(req, num(b, "farmsId"));
        for (String s : SPECIES) {
            if (num(b, s + "Scale") < 0) throw new ApiError(1, "存栏数不能小于0");
        }
        for (String local : new String[]{"id", "offLine"}) b.remove(local);
        b.addProperty("village", str(f, "village"));
        b.addProperty("createdAt", System.currentTimeMillis());
        long id = req.store().insert("retailBreedFiles", b);
        b.addProperty("number", "YZ" + day(num(b, "applyAt")) + String.format("%04d", id));
        for (String s : SPECIES) f.addProperty(s + "Scale", num(b, s + "Scale"));
        return id;
    }

    // ---- immunisations ----

    /** farmsId (0: all the user's farms), the list filters on immDate and the animals immunised (see matches), pageNum, pageSize → page, newest first. */
    static Object immunePaging(Req req) {
        long farmsId = req.paramLong("farmsId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : farms(req)) {
            if (farmsId != 0 && Store.id(f) != farmsId) continue;
            for (JsonObject r : immunes(req, Store.id(f))) {
                if (!matches(req, f, num(r, "immDate"), immunisedPerSpecies(r))) continue;
                JsonObject row = r.deepCopy();
                // The older immune-file list reads the same rows by these names.
                row.addProperty("name", str(r, "linkman"));
                row.addProperty("status", 1);
                JsonArray marks = new JsonArray();
                for (String list : new String[]{"earmarkPigList", "earmarkOxList", "earmarkSheepList"}) marks.addAll(arr(r, list));
                row.add("ear_number", marks);
                rows.add(row);
            }
        }
        return page(req, newestFirst(rows));
    }

    /** farmsId → the farm's latest immunisation. */
    static Object immuneLast(Req req) {
        List<JsonObject> list = immunes(req, farm(req, req.paramLong("farmsId", 0)).get("id").getAsLong());
        if (list.isEmpty()) throw new ApiError(1, "暂无免疫记录");
        return list.get(0);
    }

    /** retailImmune (JSON of RetailImmuneBean) → the new id; the ear marks named in it are marked used. */
    static Object immuneCreate(Req req) {
        JsonObject r = json(req, "retailImmune");
        farm(req, num(r, "farmsId"));
        checkImmune(r);
        for (String local : new String[]{"id", "offline", "commitId"}) r.remove(local);
        r.addProperty("createdAt", System.currentTimeMillis());
        long id = req.store().insert("retailImmunes", r);
        r.addProperty("number", "MY" + day(num(r, "immDate")) + String.format("%04d", id));
        wearMarks(req, r);
        return id;
    }

    /** retailImmune (JSON with id) → the id. A record without an id yet (a new entry filled from the farm) is created. */
    static Object immuneUpdate(Req req) {
        JsonObject r = json(req, "retailImmune");
        long id = num(r, "id");
        if (id == 0) return immuneCreate(req);
        JsonObject old = req.store().byId("retailImmunes", id);
        if (old == null) throw new ApiError(1, "免疫记录不存在");
        farm(req, num(old, "farmsId"));
        checkImmune(r);
        for (String keep : new String[]{"id", "number", "farmsId", "createdAt", "offline", "commitId"}) r.remove(keep);
        req.store().update("retailImmunes", id, r);
        wearMarks(req, old);
        return id;
    }

    /** farmsId → {"1".."11": animals immunised}, keyed by disease: 1..9 as vacType1..9, 10 other poultry (vacType11), 11 Newcastle (vacType10). */
    static Object detailImmune(Req req) {
        long[] sum = new long[12];
        for (JsonObject r : immunes(req, Store.id(farm(req, req.paramLong("farmsId", 0))))) {
            for (int i = 1; i <= 11; i++) sum[i] += num(r, "vacType" + i);
        }
        JsonObject o = new JsonObject();
        for (int k = 1; k <= 9; k++) o.addProperty(String.valueOf(k), sum[k]);
        o.addProperty("10", sum[11]);
        o.addProperty("11", sum[10]);
        return o;
    }

    /** farmsId → {"pig", "ox", …, "other"}: current stock. */
    static Object detailStock(Req req) {
        JsonObject f = farm(req, req.paramLong("farmsId", 0)), o = new JsonObject();
        for (String s : SPECIES) o.addProperty(s, num(f, s + "Scale"));
        return o;
    }

    /** farmsId → {mark: 1 pig, 2 cow, 3 sheep}: the marks worn in the farm's immunisations. */
    static Object detailMark(Req req) {
        JsonObject o = new JsonObject();
        for (JsonObject r : immunes(req, Store.id(farm(req, req.paramLong("farmsId", 0))))) {
            String[] lists = {"earmarkPigList", "earmarkOxList", "earmarkSheepList"};
            for (int t = 0; t < lists.length; t++) {
                for (JsonElement m : arr(r, lists[t])) o.addProperty(m.getAsString(), t + 1);
            }
        }
        return o;
    }

    // ---- input records ----

    /** farmsId (0: all the user's farms), the list filters on updatedAt (see matches; a record names no kind), pageNum, pageSize → page, newest first. */
    static Object inputPaging(Req req) {
        long farmsId = req.paramLong("farmsId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : farms(req)) {
            if (farmsId == 0 || Store.id(f) == farmsId) rows.addAll(req.store().find("retailInputFiles", b -> num(b, "farmsId") == Store.id(f) && matches(req, f, num(b, "updatedAt"), null)));
        }
        return page(req, newestFirst(rows));
    }

    /** retailInputFile (JSON of RetailInputFileBean) → the message shown to the user. */
    static Object inputCreate(Req req) {
        JsonObject b = json(req, "retailInputFile");
        farm(req, num(b, "farmsId"));
        if (arr(b, "drugsList").size() == 0 && arr(b, "feedList").size() == 0) throw new ApiError(1, "请添加投入品信息");
        b.remove("id");
        long id = req.store().insert("retailInputFiles", b);
        b.addProperty("number", "TR" + day(num(b, "updatedAt")) + String.format("%04d", id));
        return "提交成功";
    }

    // ---- older immune files ----

    /** id → {"immunizationRecord", "vaccines"}. */
    static Object immuneFileGet(Req req) {
        JsonObject o = req.store().byId("retailImmuneFiles", req.paramLong("id", 0));
        if (o == null) throw new ApiError(1, "免疫档案不存在");
        JsonObject reply = o.deepCopy();
        reply.remove("id");
        return reply;
    }

    /** retailImmuneFile, status → the new id. */
    static Object immuneFileCreate(Req req) {
        JsonObject o = json(req, "retailImmuneFile");
        JsonObject record = o.getAsJsonObject("immunizationRecord");
        if (record == null) throw new ApiError(1, "缺少档案信息");
        farm(req, num(record, "farm_id"));
        long id = req.store().insert("retailImmuneFiles", o);
        record.addProperty("id", id);
        record.addProperty("number", "MYDA" + String.format("%06d", id));
        record.addProperty("status", req.paramInt("status", 0));
        return id;
    }

    /** retailImmuneFile (immunizationRecord.id), status (absent: only the ear marks change) → true. */
    static Object immuneFileUpdate(Req req) {
        JsonObject o = json(req, "retailImmuneFile");
        JsonObject record = o.getAsJsonObject("immunizationRecord");
        JsonObject old = record == null ? null : req.store().byId("retailImmuneFiles", num(record, "id"));
        if (old == null) throw new ApiError(1, "免疫档案不存在");
        if (!req.has("status")) {
            old.getAsJsonObject("immunizationRecord").add("ear_number", arr(record, "ear_number").deepCopy());
            return true;
        }
        record.addProperty("status", req.paramInt("status", 0));
        old.add("immunizationRecord", record);
        old.add("vaccines", arr(o, "vaccines"));
        return true;
    }

    // ---- helpers ----

    /** The user's farms, newest first. */
    static List<JsonObject> farms(Req req) {
        long uid = Store.id(req.user());
        boolean own = false;
        for (JsonElement r : req.user().getAsJsonArray("appRole")) {
            int code = r.getAsJsonObject().get("roleCode").getAsInt();
            own |= code == 15 || code == 22;
        }
        boolean mine = own;
        return newestFirst(req.store().find("retailFarms",
                f -> !mine || num(f, "vacUserId") == uid || num(f, "createdId") == uid || num(f, "userId") == uid));
    }

    /** The user's farm, or ApiError. */
    static JsonObject farm(Req req, long farmsId) {
        for (JsonObject f : farms(req)) if (Store.id(f) == farmsId) return f;
        throw new ApiError(1, "养殖户不存在");
    }

    /** A copy of the farm as the app reads it: farmsId for id, "immune" = its number of immunisations. */
    static JsonObject farmReply(Req req, JsonObject f) {
        JsonObject o = f.deepCopy();
        o.remove("id");
        o.addProperty("farmsId", Store.id(f));
        o.addProperty("immune", immunes(req, Store.id(f)).size());
        return o;
    }

    /** The farm's immunisations, newest first. */
    static List<JsonObject> immunes(Req req, long farmsId) {
        return newestFirst(req.store().find("retailImmunes", r -> num(r, "farmsId") == farmsId));
    }

    /** Animals immunised in one record, per species: the largest count among that species' diseases. */
    static long[] immunisedPerSpecies(JsonObject r) {
        long[] v = new long[12];
        for (int i = 1; i <= 11; i++) v[i] = num(r, "vacType" + i);
        return new long[]{Math.max(v[1], Math.max(v[2], v[3])), v[4], Math.max(v[5], v[6]), Math.max(v[7], v[10]), v[8], v[9], v[11]};
    }

    /**
     * The filters of a farm's record lists: villageId (the farm's), fromDate / toDate (millis, compared by
     * calendar day with the record's date), animalType (101 pig, 102 cow, 103 sheep, 104 poultry: the record
     * counts some of that kind; perSpecies null: not filtered by kind). 0 or absent: any.
     */
    static boolean matches(Req req, JsonObject f, long date, long[] perSpecies) {
        long villageId = req.paramLong("villageId", 0), from = req.paramLong("fromDate", 0), to = req.paramLong("toDate", 0);
        int type = req.paramInt("animalType", 0);
        if (villageId != 0 && num(f, "villageId") != villageId) return false;
        if (from != 0 && day(date).compareTo(day(from)) < 0 || to != 0 && day(date).compareTo(day(to)) > 0) return false;
        if (type == 0 || perSpecies == null) return true;
        long n = 0;
        for (int i = 0; i < SPECIES.length; i++) if (i == type - 101 || type == 104 && i >= 3) n += perSpecies[i];
        return n > 0;
    }

    /** A stock change's xxxScale, per SPECIES. */
    static long[] scales(JsonObject b) {
        long[] s = new long[SPECIES.length];
        for (int i = 0; i < SPECIES.length; i++) s[i] = num(b, SPECIES[i] + "Scale");
        return s;
    }

    /** The ear marks listed in the record leave the vet's stock ("retailMarks" status 1, used). */
    static void wearMarks(Req req, JsonObject r) {
        for (String list : new String[]{"earmarkPigList", "earmarkOxList", "earmarkSheepList"}) {
            for (JsonElement m : arr(r, list)) {
                for (JsonObject mark : req.store().find("retailMarks", x -> m.getAsString().equals(str(x, "earmarkNumber")))) {
                    mark.addProperty("status", 1);
                }
            }
        }
    }

    static void checkFarm(JsonObject f) {
        if (str(f, "farmsName").isEmpty()) throw new ApiError(1, "请填写散户场名称");
        if (str(f, "linkman").isEmpty()) throw new ApiError(1, "请填写场主名称");
    }

    static void checkImmune(JsonObject r) {
        for (int i = 1; i <= 11; i++) {
            if (num(r, "vacType" + i) < 0) throw new ApiError(1, "免疫数不能小于0");
        }
    }

    static JsonObject json(Req req, String name) {
        if (!req.has(name)) throw new ApiError(400, "缺少参数: " + name);
        try {
            return JsonParser.parseString(req.param(name)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数格式错误: " + name);
        }
    }

    /** Store.page of the request's page (16 rows unless it asks for another size). */
    static JsonObject page(Req req, List<JsonObject> rows) {
        return Store.page(rows, req.paramInt("pageNum", 1), req.paramInt("pageSize", 16));
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong(Store::id).reversed());
        return list;
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(millis == 0 ? System.currentTimeMillis() : millis));
    }

    static long num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private ShdaCalls() {
    }
}
