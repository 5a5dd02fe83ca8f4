/*
 * Single-method callback; the implementer receives the image URL string and decides how to show
 * it.
 */
package app.core.callbacks.listeners;

/**
 * Opens an image of a question row on its own screen.
 */
public interface FullScreenImageListener {
    void showFullScreenImage(String url);
}
