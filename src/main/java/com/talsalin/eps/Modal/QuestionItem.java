/*
 * Holds one question in a flat layout: its id, display number, text, image, audio URL and four
 * fixed option slots, A to D. Each slot keeps its text, image and id in separate fields. The class
 * is Serializable and has no logic. Nothing here checks that the slots are filled, so a question
 * with fewer than four options leaves the unused slot fields null.
 */
package com.talsalin.eps.Modal;

import java.io.Serializable;

public class QuestionItem implements Serializable{
    /**
     * Boxed Long, null until set; it is separate from questionNumber, which is only the display
     * position.
     */
    private Long questionId;
    /**
     * Primitive int, so it reads 0 until setQuestionNumber is called.
     */
    private int questionNumber;
    private String question;
    private String questionImage;
    /**
     * Text of slot A, whose image is in optionAImage and whose id is in optionAId. The three
     * fields of a slot are set independently, so keeping them matched is up to the caller; B, C
     * and D follow the same pattern.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionAImage;
    private String optionBImage;
    private String optionCImage;
    private String optionDImage;
    /**
     * Boxed option ids, so a slot with no option keeps null here rather than 0.
     */
    private Long optionAId;
    private Long optionBId;
    private Long optionCId;
    private Long optionDId;
    /**
     * Starts false, and only setCategory changes it.
     */
    private boolean category = false;
    /**
     * A single audio reference for the whole question; the slots have no audio field of their own.
     */
    private String audioUrl;

    public Long getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionAImage() {
        return optionAImage;
    }

    public String getOptionBImage() {
        return optionBImage;
    }

    public String getOptionCImage() {
        return optionCImage;
    }

    public String getOptionDImage() {
        return optionDImage;
    }

    public Long getOptionAId() {
        return optionAId;
    }

    public Long getOptionBId() {
        return optionBId;
    }

    public Long getOptionCId() {
        return optionCId;
    }

    public Long getOptionDId() {
        return optionDId;
    }

    /**
     * The display number, not the id; two items can share a number while having different ids.
     */
    public int getQuestionNumber() {
        return questionNumber;
    }

    public boolean isCategory() {
        return category;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setOptionAImage(String optionAImage) {
        this.optionAImage = optionAImage;
    }

    public void setOptionBImage(String optionBImage) {
        this.optionBImage = optionBImage;
    }

    public void setOptionCImage(String optionCImage) {
        this.optionCImage = optionCImage;
    }

    public void setOptionDImage(String optionDImage) {
        this.optionDImage = optionDImage;
    }

    public void setOptionAId(Long optionAId) {
        this.optionAId = optionAId;
    }

    public void setOptionBId(Long optionBId) {
        this.optionBId = optionBId;
    }

    public void setOptionCId(Long optionCId) {
        this.optionCId = optionCId;
    }

    public void setOptionDId(Long optionDId) {
        this.optionDId = optionDId;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    /**
     * Like every setter here, it stores the given value without validation, and null is accepted.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
