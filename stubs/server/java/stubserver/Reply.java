// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import java.nio.charset.StandardCharsets;

/** A raw HTTP answer; a handler of a non-API host may return one to control status, type and bytes. */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(String json) {
        return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }
}
