// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: the query string and the form body (url-encoded or multipart) merged into one
 * param map (body wins), the files of a multipart body, the raw body of any other type.
 */
public final class Req {
    /** A file part of a multipart/form-data body. */
    public static final class Part {
        public final String name, fileName, contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Store store;
    private final String method, host, path, body;
    private final Map<String, String> params;
    private final List<Part> files;
    JsonObject user;

    Req(Store store, String method, String host, String path, Map<String, String> params, List<Part> files, String body) {
        this.store = store;
        this.method = method;
        this.host = host;
        this.path = path;
        this.params = params;
        this.files = files;
        this.body = body;
    }

    /** The value, or null when the param was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** True when the param was sent with a non-empty value. */
    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.trim().isEmpty();
    }

    /** The number, or {@code def} when absent or empty; a value that is not a number → ApiError 400. */
    public long paramLong(String name, long def) {
        if (!has(name)) return def;
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式错误: " + name);
        }
    }

    public int paramInt(String name, int def) {
        long v = paramLong(name, def);
        if (v != (int) v) throw new ApiError(400, "参数格式错误: " + name);
        return (int) v;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The logged-in user's record (live, from collection "users"); null on non-API hosts and for login. */
    public JsonObject user() {
        return user;
    }

    public Store store() {
        return store;
    }

    public String method() {
        return method;
    }

    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    /** The body as UTF-8 text when it was neither url-encoded nor multipart (e.g. JSON), else "". */
    public String body() {
        return body;
    }

    public List<Part> files() {
        return Collections.unmodifiableList(files);
    }

    // ---- reading a request ----

    static Req read(HttpExchange ex, Store store, String host) throws IOException {
        Map<String, String> params = new HashMap<>();
        List<Part> files = new ArrayList<>();
        String text = "";
        decodeForm(ex.getRequestURI().getRawQuery(), params);
        byte[] bytes = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(bytes, StandardCharsets.ISO_8859_1), params);
        } else if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) throw new IllegalArgumentException("multipart body without boundary");
            decodeMultipart(bytes, m.group(1), params, files);
        } else {
            text = new String(bytes, StandardCharsets.UTF_8);
        }
        return new Req(store, ex.getRequestMethod(), host, ex.getRequestURI().getPath(), params, files, text);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts go to the params, parts with a filename to the files. */
    private static void decodeMultipart(byte[] bytes, String boundary, Map<String, String> params, List<Part> files) {
        String all = new String(bytes, StandardCharsets.ISO_8859_1); // 1 char per byte
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        if (pos < 0) throw new IllegalArgumentException("multipart body without its boundary");
        while (true) {
            pos += delim.length();
            if (all.startsWith("--", pos)) break; // closing delimiter
            int headEnd = all.indexOf("\r\n\r\n", pos);
            int next = all.indexOf("\r\n" + delim, pos);
            if (headEnd < 0 || next < 0 || headEnd > next) throw new IllegalArgumentException("malformed multipart body");
            String head = all.substring(pos, headEnd);
            byte[] data = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
            if (fileName == null) params.put(name, new String(data, StandardCharsets.UTF_8));
            else files.add(new Part(name, fileName, ct.find() ? ct.group(1).trim() : null, data));
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }
}
