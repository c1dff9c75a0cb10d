// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** The core area's calls (configuration, dictionaries, models of the groundwork) and the forms page. */
final class CoreCalls {

    /** forms.example/chartbreed: the dynamic form page, one input per record of "formFields". */
    static Object formsPage(Req req) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>动态表单</title></head>"
                + "<body><form method=\"post\">");
        for (JsonObject f : req.store().list("formFields")) {
            html.append("<p><label>").append(esc(f.get("label").getAsString())).append("</label><input name=\"")
                    .append(esc(f.get("name").getAsString())).append("\" type=\"")
                    .append(esc(f.get("type").getAsString())).append("\"></p>");
        }
        html.append("<button type=\"submit\">提交</button></form></body></html>");
        return new Reply(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private CoreCalls() {
    }
}
