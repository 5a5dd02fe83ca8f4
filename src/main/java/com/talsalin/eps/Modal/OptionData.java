/*
 * Describes one answer option by id, with its text, image URL and audio URL, any of which may be
 * null. Being Serializable lets it travel inside a serialized QuestionData's options list.
 */
package com.talsalin.eps.Modal;

import java.io.Serializable;

public class OptionData  implements Serializable {
    private Long optionId;
    private String optionText;
    private String imageUrl;
    private String audioUrl;

    public Long getOptionId() {
        return optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setOptionId(Long optionId) {
        this.optionId = optionId;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
