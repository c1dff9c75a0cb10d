// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

/**
 * Calls of app.quotation.price.*: the prices held per product, province and day ("quotations":
 * type 1 外三元, 2 内三元, 3 土杂猪, 4 玉米, 5 豆粨, 6 生猪; province as a short name, e.g. 四川;
 * price as text; date yyyy-MM-dd, or daysAgo counted back from the server's today). A province
 * asked for matches the record whose name it starts with (四川省 → 四川); "全国" is the mean of
 * the provinces' prices that day.
 */
final class QuotationCalls {
    static final String NATIONAL = "全国";

    /** type, date → that day's price of the product in each province. */
    static Object dateList(Req req) {
        int type = req.paramInt("type", 0);
        String date = req.param("date");
        JsonArray out = new JsonArray();
        for (JsonObject q : req.store().find("quotations", o -> o.get("type").getAsInt() == type && date(o).equals(date))) {
            out.add(row(type, q.get("province").getAsString(), date, q.get("price").getAsString()));
        }
        return out;
    }

    /** province → today's price of each product there (products without one today are left out). */
    static Object provinceToday(Req req) {
        String province = req.param("province"), today = LocalDate.now().toString();
        JsonArray out = new JsonArray();
        for (int type = 1; type <= 6; type++) {
            String price = price(req, type, province, today);
            if (!price.isEmpty()) out.add(row(type, province, today, price));
        }
        return out;
    }

    /** type, province → its price on each of the last 14 days, oldest first ("" on a day without one). */
    static Object provinceTrend(Req req) {
        int type = req.paramInt("type", 0);
        String province = req.param("province");
        JsonArray out = new JsonArray();
        for (int ago = 13; ago >= 0; ago--) {
            String date = LocalDate.now().minusDays(ago).toString();
            out.add(row(type, province, date, price(req, type, province, date)));
        }
        return out;
    }

    /** The province's price (the provinces' mean for 全国), "" when there is none. */
    private static String price(Req req, int type, String province, String date) {
        List<JsonObject> found = req.store().find("quotations", o -> o.get("type").getAsInt() == type && date(o).equals(date)
                && (NATIONAL.equals(province) || province != null && province.startsWith(o.get("province").getAsString())));
        if (found.isEmpty()) return "";
        double sum = 0;
        for (JsonObject q : found) sum += Double.parseDouble(q.get("price").getAsString());
        return String.format("%.2f", sum / found.size());
    }

    private static String date(JsonObject q) {
        JsonElement d = q.get("date");
        return d != null && !d.isJsonNull() ? d.getAsString() : LocalDate.now().minusDays(q.get("daysAgo").getAsLong()).toString();
    }

    private static JsonObject row(int type, String province, String date, String price) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("province", province);
        o.addProperty("date", date);
        o.addProperty("price", price);
        return o;
    }

    private QuotationCalls() {
    }
}
