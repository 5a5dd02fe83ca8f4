/*
 * Has getters only, so its values come solely from deserializing the server's reply.
 */
package com.talsalin.eps.Modal;

/**
 * The server's plain answer: whether the request succeeded and a message to show.
 */
public class BasicResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
