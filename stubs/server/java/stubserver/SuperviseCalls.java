// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Safety supervision of drug and feed dealers: check items by object type
 * ("securityCheckContents", each with its "section"), the supervised enterprises
 * ("securityEnterprises"), and the saved records ("securitySupervises": druSecuritySupervise and
 * druSecuritySuperviseTypeDetils, as the app sends them).
 */
final class SuperviseCalls {
    static final String[] SECTIONS = {"SECURITY_DRUGS_ENTERPRISE", "SECURITY_FARMS_FACTORY", "SECURITY_LIVING", "SECURITY_STORAGE"};

    /** app.security.checkContent.list → {SECTION: {data: [{code, name}]}} for each object type. */
    static Object checkContent(Req req) {
        JsonObject out = new JsonObject();
        for (String section : SECTIONS) {
            JsonArray data = new JsonArray();
            for (JsonObject c : req.store().find("securityCheckContents", o -> section.equals(o.get("section").getAsString()))) {
                JsonObject item = new JsonObject();
                item.add("code", c.get("code"));
                item.add("name", c.get("name"));
                data.add(item);
            }
            JsonObject s = new JsonObject();
            s.add("data", data);
            out.add(section, s);
        }
        return out;
    }

    /** app.security.supervise.create: json → stored with its number (reportId) and creation time. */
    static Object create(Req req) {
        JsonObject r = JsonParser.parseString(req.param("json")).getAsJsonObject();
        if (!r.has("druSecuritySupervise") || r.get("druSecuritySupervise").isJsonNull()) throw new ApiError(400, "缺少监管记录");
        long now = System.currentTimeMillis();
        long id = req.store().insert("securitySupervises", r);
        JsonObject s = r.getAsJsonObject("druSecuritySupervise");
        s.addProperty("reportId", "AQJG" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now)) + String.format("%04d", id));
        s.addProperty("createdAt", now);
        return r.deepCopy();
    }

    /** app.security.enterprise.list → every supervised enterprise. */
    static Object enterprises(Req req) {
        return req.store().list("securityEnterprises");
    }

    /** app.security.supervise.enterprise.list: enterpriseId → that enterprise's records, newest first. */
    static Object byEnterprise(Req req) {
        long enterprise = req.paramLong("enterpriseId", 0);
        List<JsonObject> found = req.store().find("securitySupervises",
                o -> o.getAsJsonObject("druSecuritySupervise").get("superviseObjectId").getAsLong() == enterprise);
        found.sort(Comparator.comparingLong((JsonObject o) -> o.getAsJsonObject("druSecuritySupervise").get("createdAt").getAsLong()).reversed());
        return found;
    }

    private SuperviseCalls() {
    }
}
