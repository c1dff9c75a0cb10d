// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Listens on 127.0.0.1 ports 8001, 6001, 8002 and 8082 and tells hosts apart by the Host header.
 * server.example is the main API: form params (query, url-encoded or multipart body) with
 * pampasCall naming the call in {@link Calls}, answered with the envelope that
 * com.wellenia.RetrofitUtil.handleResponse reads. Other hosts go through {@link Routes}.
 * Records come from data.json: system property stub.data, else stubs/server/data.json.
 */
public final class StubServer {
    public static final int[] PORTS = {8001, 6001, 8002, 8082};
    static final String API_HOST = "server.example";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer instance;

    private final Store store = new Store();
    private final Map<String, Handler> calls = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    /** Requests being answered, and when the last answer went out (see {@link #quietFor}). */
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastReply;

    private StubServer() {
        Calls.register(calls);
        Routes.register(routes);
        reset();
    }

    /** Starts the listeners once per JVM; later calls return the running server. */
    private static FileLock portsLock;

    public static synchronized StubServer startOnce() {
        if (instance != null) return instance;
        waitForPorts();
        StubServer s = new StubServer();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        try {
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                http.createContext("/", s::serve);
                http.setExecutor(pool);
                http.start();
                s.servers.add(http);
            }
        } catch (IOException e) {
            for (HttpServer http : s.servers) http.stop(0);
            pool.shutdown();
            throw new IllegalStateException("stand-in server cannot listen (port in use?): " + e, e);
        }
        return instance = s;
    }

    /**
     * The ports belong to the whole machine: one JVM at a time holds them. A second test run (another
     * checkout) waits here, up to 15 minutes, until the first one's JVM ends.
     */
    private static void waitForPorts() {
        try {
            FileChannel channel = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stubserver.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            long end = System.currentTimeMillis() + 15 * 60_000;
            while ((portsLock = channel.tryLock()) == null && System.currentTimeMillis() < end) {
                Thread.sleep(500);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads every record from data.json and ends all sessions. */
    public void reset() {
        store.load(new File(System.getProperty("stub.data", "stubs/server/data.json")));
    }

    public Store store() {
        return store;
    }

    /** The server if a test has started it, else null. */
    public static synchronized StubServer running() {
        return instance;
    }

    /** True when no request is being answered and none was answered in the last ms milliseconds. */
    public boolean quietFor(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastReply >= ms;
    }

    public static void main(String[] args) throws InterruptedException {
        startOnce();
        System.out.println("stand-in server on 127.0.0.1: 8001 (server.example, appupdate.example), "
                + "6001 (news.example), 8002 (stats/eartag/origin/files/farm-files.example), 8082 (forms.example)");
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        String host = hostOf(ex), path = ex.getRequestURI().getPath();
        boolean api = API_HOST.equals(host);
        Reply reply;
        busy.incrementAndGet();
        try {
            Handler h = api ? this::callApi : route(host, path);
            if (h == null) throw new HttpStatus(404, "Not Found: " + host + path);
            Req req = Req.read(ex, store, host);
            synchronized (store) {
                Object r = h.handle(req);
                reply = r instanceof Reply ? (Reply) r : Reply.json(GSON.toJson(api ? success(r) : GSON.toJsonTree(r)));
            }
        } catch (HttpStatus e) {
            reply = Reply.text(e.status, e.getMessage());
        } catch (ApiError e) {
            reply = Reply.json(failure(e.code, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = api ? Reply.json(failure(500, "服务器内部错误: " + e)) : Reply.text(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            ex.close();
            lastReply = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    /** The main API: looks the call up, checks the session, runs the handler. */
    private Object callApi(Req req) throws Exception {
        String name = req.param("pampasCall");
        Handler h = name == null ? null : calls.get(name);
        if (h == null) throw new ApiError(404, "未知调用: " + (name == null ? "" : name));
        if (!Calls.NO_SESSION.contains(name)) {
            req.user = store.sessionUser(req.param("sid"));
            if (req.user == null) throw new ApiError(401, "登录已失效，请重新登录");
        }
        return h.handle(req);
    }

    /** The handler of the longest "host/path-prefix" key matching at a "/" boundary, or null. */
    private Handler route(String host, String path) {
        String full = host + path, best = null;
        for (String k : routes.keySet()) {
            boolean match = full.startsWith(k)
                    && (full.length() == k.length() || k.endsWith("/") || full.charAt(k.length()) == '/');
            if (match && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : routes.get(best);
    }

    private static String hostOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        int colon = h.lastIndexOf(':');
        if (colon > 0 && !h.endsWith("]")) h = h.substring(0, colon);
        return h.trim().toLowerCase(Locale.ROOT);
    }

    static JsonObject success(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("result", GSON.toJsonTree(result));
        return o;
    }

    static String failure(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return GSON.toJson(o);
    }
}
