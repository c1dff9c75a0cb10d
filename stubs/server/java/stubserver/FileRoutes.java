// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

/**
 * The file host files.example:8002/fileoss (stand-in for the object storage the app uploads to):
 * a multipart POST to /fileoss/KEY stores the file part under KEY (collection "files": key, name,
 * size, etag, data as base64) and answers {url, etag}; a GET of /fileoss/KEY serves the bytes.
 */
final class FileRoutes {
    static final String PREFIX = "/fileoss/";

    static Object file(Req req) throws Exception {
        if (!req.path().startsWith(PREFIX) || req.path().length() == PREFIX.length()) {
            throw new HttpStatus(404, "Not Found: " + req.path());
        }
        String key = req.path().substring(PREFIX.length());
        if ("POST".equals(req.method()) || "PUT".equals(req.method())) {
            if (req.files().isEmpty()) throw new HttpStatus(400, "no file part");
            Req.Part part = req.files().get(0);
            String etag = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(part.data)));
            for (JsonObject old : req.store().find("files", o -> key.equals(o.get("key").getAsString()))) {
                req.store().delete("files", Store.id(old));
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("key", key);
            rec.addProperty("name", part.fileName);
            rec.addProperty("size", part.data.length);
            rec.addProperty("etag", etag);
            rec.addProperty("data", Base64.getEncoder().encodeToString(part.data));
            req.store().insert("files", rec);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", "http://" + req.host() + ":8002" + PREFIX + key);
            answer.addProperty("etag", etag);
            return answer;
        }
        List<JsonObject> found = req.store().find("files", o -> key.equals(o.get("key").getAsString()));
        if (found.isEmpty()) throw new HttpStatus(404, "Not Found: " + req.path());
        byte[] data = Base64.getDecoder().decode(found.get(0).get("data").getAsString());
        return new Reply(200, "application/octet-stream", data);
    }

    private FileRoutes() {
    }
}
