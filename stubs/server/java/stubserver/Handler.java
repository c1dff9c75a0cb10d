// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

/**
 * Answers one call. For the main API (server.example) the returned object becomes the envelope's
 * {@code result} (through Gson: JsonElement, Map, List, String, Number, Boolean, null); for the
 * other hosts it is written as the JSON body itself, or as is when it is a {@link Reply}.
 * Throw {@link ApiError} for a failure envelope, {@link HttpStatus} for a non-200 answer.
 * Handlers run while holding the store's lock.
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
