// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The personal centre's calls: a farm's staff ("farmStaffs": userId, factoryId, realName, phone,
 * title, status 1 正常), the session user's password and profile ("users", and its gov profile in
 * "govUsers").
 */
final class MeCalls {
    static final String[] PROFILE = {"realName", "gender", "idcard", "avatar"};

    /** farmsId, pageNum → the farm's staff, 20 a page (a JSON array). */
    static Object staffList(Req req) {
        long farmsId = req.paramLong("farmsId", 0);
        List<JsonObject> staff = req.store().find("farmStaffs", s -> s.get("factoryId").getAsLong() == farmsId);
        return Store.page(staff, req.paramInt("pageNum", 1), 20).get("list");
    }

    /** json (StaffBean) → stored as a new staff member with the next user id, status 1. */
    static Object staffCreate(Req req) {
        JsonObject s = staff(req);
        long userId = 0;
        for (JsonObject o : req.store().list("users")) userId = Math.max(userId, Store.id(o));
        for (JsonObject o : req.store().list("farmStaffs")) userId = Math.max(userId, o.get("userId").getAsLong());
        s.remove("id");
        s.addProperty("userId", userId + 1);
        s.addProperty("status", 1);
        req.store().insert("farmStaffs", s);
        return s.deepCopy();
    }

    /** json (StaffBean with its userId) → its name, phone and title replaced. */
    static Object staffUpdate(Req req) {
        JsonObject s = staff(req), found = byUserId(req, s.get("userId").getAsLong());
        for (String f : new String[]{"realName", "phone", "title"}) if (s.has(f)) found.add(f, s.get(f));
        return found.deepCopy();
    }

    /** userId → the staff member removed. */
    static Object staffDelete(Req req) {
        return req.store().delete("farmStaffs", Store.id(byUserId(req, req.paramLong("userId", 0))));
    }

    /** passwordOld, passwordNew, confirmPass → the session user's password changed. */
    static Object password(Req req) {
        JsonObject user = req.user();
        if (!req.has("passwordOld") || !req.param("passwordOld").equals(user.get("password").getAsString())) {
            throw new ApiError(1, "原密码错误");
        }
        if (!req.has("passwordNew") || !req.param("passwordNew").equals(req.param("confirmPass"))) {
            throw new ApiError(1, "两次输入的新密码不一致");
        }
        user.addProperty("password", req.param("passwordNew"));
        return true;
    }

    /** mzUser (json) → the session user's name, gender, ID card and avatar replaced, in its gov profile too. */
    static Object updateUser(Req req) {
        JsonObject in = JsonParser.parseString(req.param("mzUser")).getAsJsonObject(), user = req.user();
        long userId = Store.id(user);
        for (JsonObject o : req.store().find("govUsers", g -> g.get("userId").getAsLong() == userId)) copy(in, o);
        copy(in, user);
        return true;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String f : PROFILE) {
            JsonElement v = from.get(f);
            if (v != null && !v.isJsonNull()) to.add(f, v);
        }
    }

    private static JsonObject staff(Req req) {
        JsonObject s = JsonParser.parseString(req.param("json")).getAsJsonObject();
        if (!s.has("realName") || !s.has("phone")) throw new ApiError(400, "请填写姓名和手机号");
        return s;
    }

    private static JsonObject byUserId(Req req, long userId) {
        List<JsonObject> found = req.store().find("farmStaffs", o -> o.get("userId").getAsLong() == userId);
        if (found.isEmpty()) throw new ApiError(404, "员工不存在");
        return found.get(0);
    }

    private MeCalls() {
    }
}
