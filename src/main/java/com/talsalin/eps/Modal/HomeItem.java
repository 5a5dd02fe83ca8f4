/*
 * Plain holder of one home tile's settings, filled through setters and read when the tile is
 * drawn; it has no logic and checks none of its values.
 */
package com.talsalin.eps.Modal;

/**
 * One tile of the home screen: its course type (1 basic, 2 advanced, 3 model sets), card colour
 * ("#RRGGBB"), image resource and English and Korean titles. Built locally by MainActivity.
 */
public class HomeItem {
    /**
     * Not checked against 1 to 3; any int is kept.
     */
    private int courseType;
    private String backgroundColorCode;
    /**
     * Android resource id of the tile image, an int rather than a path.
     */
    private int itemImage;
    private String titleEng;
    private String titleKorean;

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getBackgroundColorCode() {
        return backgroundColorCode;
    }

    public void setBackgroundColorCode(String backgroundColorCode) {
        this.backgroundColorCode = backgroundColorCode;
    }

    public int getItemImage() {
        return itemImage;
    }

    public void setItemImage(int itemImage) {
        this.itemImage = itemImage;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public void setTitleEng(String titleEng) {
        this.titleEng = titleEng;
    }

    public String getTitleKorean() {
        return titleKorean;
    }

    public void setTitleKorean(String titleKorean) {
        this.titleKorean = titleKorean;
    }
}
