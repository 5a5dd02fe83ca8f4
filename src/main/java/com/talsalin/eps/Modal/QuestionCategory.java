/*
 * Holds a category's id, its display text and an example image reference, and is Serializable so
 * it can be passed whole. No field is checked, so each may be null.
 */
package com.talsalin.eps.Modal;

import java.io.Serializable;

public class QuestionCategory implements Serializable {
    private Long categoryId;
    private String categoryText;
    private String exampleImage;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public String getExampleImage() {
        return exampleImage;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryText(String categoryText) {
        this.categoryText = categoryText;
    }

    public void setExampleImage(String exampleImage) {
        this.exampleImage = exampleImage;
    }
}
