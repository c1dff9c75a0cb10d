// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Calls of app.burying.*: the app's burying records (events, pages, logins), sent as a JSON array
 * in the body with pampasCall in the query. Each record carries its own sid, so no session is
 * needed. The app's local id is dropped; the server numbers the stored records.
 */
final class BuryingCalls {
    /** Stores every record of the body in the collection; answers how many were stored. */
    static Handler create(String coll) {
        return req -> {
            JsonArray records = JsonParser.parseString(req.body()).getAsJsonArray();
            for (JsonElement e : records) {
                JsonObject record = e.getAsJsonObject();
                record.remove("id");
                req.store().insert(coll, record);
            }
            return records.size();
        };
    }

    private BuryingCalls() {
    }
}
