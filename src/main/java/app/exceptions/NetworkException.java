/*
 * Thrown by ApiClient's interceptor when a request cannot reach the server; extending IOException
 * lets it pass through intercept's throws clause.
 */
package app.exceptions;

import java.io.IOException;

/** No connection to the server; an IOException, so OkHttp hands it to onError. */
public class NetworkException extends IOException {
    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }
}
