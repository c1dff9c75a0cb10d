// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import java.util.Map;

/**
 * The other hosts' table: "host/path-prefix" → handler, e.g. "news.example/thinktank/app/list".
 * The longest key matching the request's host and path (at a "/" boundary) wins; no match → 404.
 * These answers are not wrapped in the API envelope: the handler's object is the JSON body
 * (or a {@link Reply}). Hosts: appupdate.example (port 8001), news.example (6001),
 * stats/eartag/origin/files/farm-files.example (8002), media.example.
 */
final class Routes {
    static void register(Map<String, Handler> routes) {
        // e.g. routes.put("appupdate.example/app", UpdateRoutes::check);
        routes.put("appupdate.example/app", CoreCalls::appVersion);
        routes.put("files.example/fileoss", FileRoutes::file);
        routes.put("forms.example/chartbreed", CoreCalls::formsPage);
        // statistics web reports
        routes.put("stats.example/chartkill", StatsCalls::chartKill);
        routes.put("stats.example/chartbreed", StatsCalls::chartBreed);
        routes.put("stats.example/chartmove", StatsCalls::chartMove);
        routes.put("stats.example/datacheckpuduct", StatsCalls::dailyOrigin);
        routes.put("stats.example/datacheckbutcher", StatsCalls::dailyButcher);
        routes.put("stats.example/datacheckharmless", StatsCalls::dailyHarmless);
        routes.put("news.example/news/app/list", NewsRoutes::news);
        routes.put("news.example/thinktank/app/home", NewsRoutes::thinkTankHome);
        routes.put("news.example/thinktank/app/list", NewsRoutes::thinkTankList);
        // the ear-tag trace page (both hosts the code names)
        routes.put("eartag.example/eartagsource", OriginRoutes::traceSource);
        routes.put("origin.example/eartagsource", OriginRoutes::traceSource);
    }

    private Routes() {
    }
}
