/*
 * Thrown by ApiClient's interceptor for a 401 answer; as an IOException it fits the interceptor's
 * throws clause.
 */
package app.exceptions;

import java.io.IOException;

/** HTTP 401: the token was refused, e.g. after a login elsewhere. */
public class SessionExpiredException extends IOException {
    public SessionExpiredException() {
        super();
    }

    public SessionExpiredException(String message) {
        super(message);
    }
}
