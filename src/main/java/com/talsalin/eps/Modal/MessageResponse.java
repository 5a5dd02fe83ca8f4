/*
 * Getter-only wrapper of the message reply; data is null if the key is missing, so callers check
 * it before iterating.
 */
package com.talsalin.eps.Modal;

import java.util.List;

/**
 * Reply of the message request: the news messages to show on the home screen.
 */
public class MessageResponse {
    private boolean success;
    private String message;
    private List<MessageDTO> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<MessageDTO> getData() {
        return data;
    }
}
