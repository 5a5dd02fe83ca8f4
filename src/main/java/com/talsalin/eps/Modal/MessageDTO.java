/*
 * Read-only holder of one message; callers must handle each getter returning null, and build the
 * image URL by prefixing the server URL.
 */
package com.talsalin.eps.Modal;

/**
 * One news message for the home screen. Each field may be null: the text, the image path (relative
 * to the server URL) and the link to open.
 */
public class MessageDTO {
    private String message;
    private String imageUrl;
    private String link;

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
