// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news host news.example:6001: the news list (/news/app/list/{page}/{size}), the think tank's
 * home (/thinktank/app/home/{type}) and a topic's articles (/thinktank/app/list/{animalType}/{topic}/{page}/{size}),
 * each in the success envelope.
 */
final class NewsRoutes {

    /** Newest first ("publishedAt"), paged, with lastPage. */
    static Object news(Req req) {
        String[] p = args(req, "/news/app/list/", 2);
        List<JsonObject> all = new ArrayList<>(req.store().list("news"));
        all.sort((a, b) -> Long.compare(b.get("publishedAt").getAsLong(), a.get("publishedAt").getAsLong()));
        return StubServer.success(page(all, p[0], p[1]));
    }

    /** The "thinkTanks" records of that type: [{type, animalType, title, kv_map: {topic name: topic}}]. */
    static Object thinkTankHome(Req req) {
        String type = args(req, "/thinktank/app/home/", 1)[0];
        JsonArray out = new JsonArray();
        for (JsonObject t : req.store().list("thinkTanks")) {
            if (t.get("type").getAsString().equals(type)) out.add(t);
        }
        return StubServer.success(out);
    }

    /** The "thinkTankArticles" of an animal type and topic ("0": all its topics), paged. */
    static Object thinkTankList(Req req) {
        String[] p = args(req, "/thinktank/app/list/", 4);
        List<JsonObject> all = req.store().find("thinkTankArticles", a -> a.get("animalType").getAsString().equals(p[0])
                && ("0".equals(p[1]) || a.get("topic").getAsString().equals(p[1])));
        return StubServer.success(page(all, p[2], p[3]));
    }

    private static JsonObject page(List<JsonObject> all, String pageNum, String pageSize) {
        int page = Integer.parseInt(pageNum), size = Integer.parseInt(pageSize);
        JsonObject out = Store.page(all, page, size);
        out.addProperty("lastPage", (long) page * size >= all.size());
        return out;
    }

    /** The n path segments after the prefix. */
    private static String[] args(Req req, String prefix, int n) {
        String[] p = req.path().substring(prefix.length()).split("/");
        if (p.length != n) throw new HttpStatus(404, "Not Found: " + req.path());
        return p;
    }

    private NewsRoutes() {
    }
}
