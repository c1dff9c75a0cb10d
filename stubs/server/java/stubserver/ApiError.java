// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

/** Thrown by a handler: answered as HTTP 200 {"success":false,"code":code,"message":message}. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
