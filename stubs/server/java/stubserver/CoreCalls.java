// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The core area's calls: configuration and dictionaries (MapConstants), a user's region and gov
 * profile (UserInfoModelImp), breeding statistics (BreedReportModelImp); the update check on
 * appupdate.example and the dynamic form page on forms.example.
 */
final class CoreCalls {

    /** app.system.configuration.query → {name: value} of every record of "configurations". */
    static Object configuration(Req req) {
        JsonObject out = new JsonObject();
        for (JsonObject c : req.store().list("configurations")) out.add(str(c, "name"), c.get("value"));
        return out;
    }

    /** app.system.dictionary.version.query → {version}: the highest version of the dictionaries. */
    static Object dictionaryVersion(Req req) {
        JsonObject out = new JsonObject();
        out.addProperty("version", maxVersion(req));
        return out;
    }

    /** app.system.dictionary.query → {version, dictionary: {name: {code: label}}}. */
    static Object dictionary(Req req) {
        JsonObject dict = new JsonObject();
        for (JsonObject d : req.store().list("dictionaries")) dict.add(str(d, "name"), d.get("items").deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("version", maxVersion(req));
        out.add("dictionary", dict);
        return out;
    }

    private static long maxVersion(Req req) {
        long v = 0;
        for (JsonObject d : req.store().list("dictionaries")) v = Math.max(v, d.get("version").getAsLong());
        return v;
    }

    /** app.ucenter.user.local.userId.query: the region record of a town/county supervisor. */
    static Object userLocal(Req req) {
        return byUserId(req, "userLocals", "区域信息不存在");
    }

    /** app.ucenter.user.gov.userId.query: the gov profile of a gov user. */
    static Object govUser(Req req) {
        return byUserId(req, "govUsers", "政府用户信息不存在");
    }

    private static Object byUserId(Req req, String coll, String missing) {
        long userId = req.paramLong("userId", 0);
        List<JsonObject> found = req.store().find(coll, o -> o.get("userId").getAsLong() == userId);
        if (found.isEmpty()) throw new ApiError(404, missing);
        return found.get(0).deepCopy();
    }

    /**
     * app.farmrecords.breed.report.statistics: sums of the farm's "breedReports" whose date
     * (yyyy-MM-dd) starts with dateStr (a day, month or year, as dateType says).
     */
    static Object breedStatistics(Req req) {
        long farmId = req.paramLong("farmId", 0);
        String dateStr = req.has("dateStr") ? req.param("dateStr") : "";
        int in = 0, out = 0, death = 0;
        for (JsonObject r : req.store().find("breedReports",
                o -> o.get("farmId").getAsLong() == farmId && str(o, "date").startsWith(dateStr))) {
            in += r.get("inQuantity").getAsInt();
            out += r.get("outQuantity").getAsInt();
            death += r.get("deathQuantity").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("farmId", farmId);
        o.addProperty("dateType", req.paramInt("dateType", 0));
        o.addProperty("dateStr", dateStr);
        o.addProperty("inQuantity", in);
        o.addProperty("outQuantity", out);
        o.addProperty("deathQuantity", death);
        return o;
    }

    /**
     * appupdate.example/app?area=&project=&code=: the newest "appVersions" record of that app,
     * {version, updateUrl}, in the success envelope; {} when there is none.
     */
    static Object appVersion(Req req) {
        JsonObject newest = null;
        for (JsonObject v : req.store().list("appVersions")) {
            if (str(v, "area").equals(req.param("area")) && str(v, "project").equals(req.param("project"))
                    && str(v, "code").equals(req.param("code"))
                    && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = v;
            }
        }
        JsonObject result = new JsonObject();
        if (newest != null) {
            result.add("version", newest.get("version"));
            result.add("updateUrl", newest.get("updateUrl"));
        }
        return StubServer.success(result);
    }

    /** forms.example/chartbreed: the dynamic form page, one input per record of "formFields". */
    static Object formsPage(Req req) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>动态表单</title></head>"
                + "<body><form method=\"post\">");
        for (JsonObject f : req.store().list("formFields")) {
            html.append("<p><label>").append(esc(str(f, "label"))).append("</label><input name=\"")
                    .append(esc(str(f, "name"))).append("\" type=\"").append(esc(str(f, "type"))).append("\"></p>");
        }
        html.append("<button type=\"submit\">提交</button></form></body></html>");
        return new Reply(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private CoreCalls() {
    }
}
