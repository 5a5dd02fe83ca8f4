/*
 * Single-method callback that receives one link string to open.
 */
package app.main.core.callbacks;

/**
 * Opens the link of a news message (NewsMessage's link area).
 */
public interface LinkHandler {
    void openLink(String link);
}
