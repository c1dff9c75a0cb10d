// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The ear-tag trace page (eartag.example:8002/eartagsource?marksNumber=…, the same at
 * origin.example): the record of "earTagTraces" whose marksNumber it names, as an HTML page.
 */
final class OriginRoutes {

    static Object traceSource(Req req) {
        String mark = req.has("marksNumber") ? req.param("marksNumber") : "";
        List<JsonObject> found = req.store().find("earTagTraces", o -> mark.equals(o.get("marksNumber").getAsString()));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>耳标溯源</title></head><body>");
        html.append("<h3>耳标号 ").append(esc(mark)).append("</h3>");
        if (found.isEmpty()) {
            html.append("<p>未查询到该耳标的溯源信息</p>");
        } else {
            html.append("<table>");
            for (Map.Entry<String, JsonElement> e : found.get(0).entrySet()) {
                if (e.getKey().equals("id") || e.getKey().equals("marksNumber")) continue;
                html.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(e.getValue().getAsString())).append("</td></tr>");
            }
            html.append("</table>");
        }
        html.append("</body></html>");
        return new Reply(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private OriginRoutes() {
    }
}
