// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The start path's and main shell's calls: password reset, the factory a user works for (butcher,
 * collection point, logistics centre), a user's own profile, the drug operator's enterprise,
 * notification read status and the origin-quarantine declarations list.
 */
final class HubCalls {

    /** app.sso.reset.password: userName + the mobile registered with it → password set. */
    static Object resetPassword(Req req) {
        if (!req.has("userName") || !req.has("mobile") || !req.has("password")) throw new ApiError(1, "请填写账号、手机号和新密码");
        List<JsonObject> found = req.store().find("users", u -> req.param("userName").equals(str(u, "userName")));
        if (found.isEmpty() || !req.param("mobile").equals(str(found.get(0), "mobile"))) {
            throw new ApiError(1, "账号与手机号不符");
        }
        found.get(0).addProperty("password", req.param("password"));
        return true;
    }

    /** userId → the record of coll whose userIds holds that user (its factory). */
    static Handler factoryOf(String coll, String missing) {
        return req -> {
            long userId = req.paramLong("userId", 0);
            for (JsonObject o : req.store().list(coll)) {
                for (JsonElement u : o.getAsJsonArray("userIds")) if (u.getAsLong() == userId) return o;
            }
            throw new ApiError(1, missing);
        };
    }

    /** app.ucenter.user.factory.userId.query / app.drugs.user.info: the user's own profile (no password). */
    static Object profile(Req req) {
        JsonObject user = req.has("userId") ? req.store().byId("users", req.paramLong("userId", 0)) : req.user();
        if (user == null) throw new ApiError(1, "用户不存在");
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("userId", Store.id(user));
        return out;
    }

    /** app.drugs.user.enterprise.relation: the enterprise the logged-in operator belongs to. */
    static Object enterprise(Req req) {
        long userId = Store.id(req.user());
        for (JsonObject o : req.store().list("operatorEnterprises")) {
            for (JsonElement u : o.getAsJsonArray("userIds")) if (u.getAsLong() == userId) return o;
        }
        throw new ApiError(1, "未关联经营企业");
    }

    /** app.system.message.update.by.messageId: marks the user's message read. */
    static Object messageRead(Req req) {
        JsonObject m = req.store().byId("messages", req.paramLong("messageId", 0));
        if (m == null || m.get("userId").getAsLong() != Store.id(req.user())) throw new ApiError(1, "消息不存在");
        m.addProperty("status", 1);
        return true;
    }

    /**
     * app.quarantine.animal.paging: a farm user's own declarations; for anyone else the submitted
     * ones (status other than 0, 未提交); newest first, paged, with lastPage.
     */
    static Object quarantinePage(Req req) {
        long userId = Store.id(req.user());
        JsonObject farm = QuarantineCalls.farmOf(req.store(), userId);
        List<JsonObject> rows = farm == null
                ? req.store().find("quarantines", q -> q.get("status").getAsInt() != 0)
                : req.store().find("quarantines", q -> str(q, "farmsId").equals(str(farm, "farmsId")));
        List<JsonObject> newest = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
        int pageNum = req.paramInt("pageNum", 1), pageSize = req.paramInt("pageSize", 16);
        JsonObject page = Store.page(newest, pageNum, pageSize);
        page.addProperty("lastPage", (long) pageNum * (pageSize < 1 ? 20 : pageSize) >= newest.size());
        return page;
    }

    /** What the drug-store ledger counts: label → collection (records carry enterpriseId). */
    static final String[][] ENTERPRISE_TOTALS = {{"经营档案", "drugArchives"}, {"从业人员", "drugPersons"}, {"检查监督记录", "drugInspections"}};
    /** What the drug officials count: label → collection (all records). */
    static final String[][] GOV_TOTALS = {{"兽药经营户", "securityEnterprises"}, {"检查监督记录", "drugInspections"}, {"安全监管记录", "securitySupervises"}};

    /** app.drugs.statistics.enterprise: [{name, value}] counted over the operator's enterprise. */
    static Object enterpriseTotals(Req req) {
        long enterpriseId = ((JsonObject) enterprise(req)).get("enterpriseId").getAsLong();
        return totals(req, ENTERPRISE_TOTALS, o -> o.has("enterpriseId") && o.get("enterpriseId").getAsLong() == enterpriseId);
    }

    /** app.drugs.statistics.gov: [{name, value}] counted over all stores. */
    static Object govTotals(Req req) {
        return totals(req, GOV_TOTALS, o -> true);
    }

    private static Object totals(Req req, String[][] what, java.util.function.Predicate<JsonObject> mine) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (String[] w : what) {
            JsonObject row = new JsonObject();
            row.addProperty("name", w[0]);
            row.addProperty("value", req.store().find(w[1], mine).size());
            out.add(row);
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private HubCalls() {
    }
}
