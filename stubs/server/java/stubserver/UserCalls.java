// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Calls of app.ucenter.user.*: login and logout. */
final class UserCalls {
    /** userName, password → the user without password, plus userId and a new sessionId. */
    static Object login(Req req) {
        if (!req.has("userName") || !req.has("password")) throw new ApiError(1, "用户名或密码不能为空");
        final String name = req.param("userName");
        List<JsonObject> found = req.store().find("users", u -> name.equals(str(u, "userName")));
        if (found.isEmpty() || !req.param("password").equals(str(found.get(0), "password"))) {
            throw new ApiError(1, "用户名或密码错误");
        }
        JsonObject user = found.get(0).deepCopy();
        user.remove("password");
        long id = Store.id(user);
        user.addProperty("userId", id);
        user.addProperty("sessionId", req.store().newSession(id));
        return user;
    }

    static Object logout(Req req) {
        req.store().endSession(req.param("sid"));
        return true;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private UserCalls() {
    }
}
