// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

/** Thrown by a handler: answered with HTTP status {@code status} and the message as a plain-text body. */
public class HttpStatus extends RuntimeException {
    public final int status;

    public HttpStatus(int status, String body) {
        super(body);
        this.status = status;
    }
}
