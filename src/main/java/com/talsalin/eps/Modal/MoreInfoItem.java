/*
 * Pairs a title string with a flag telling whether an icon is shown beside it; it has no logic.
 */
package com.talsalin.eps.Modal;

public class MoreInfoItem {
    private boolean showIcon;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }
}
