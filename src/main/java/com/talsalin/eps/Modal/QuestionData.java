/*
 * Holds one question with its option list, the id of the correct option and the user's answer,
 * which is kept in three forms: a selected option id, a selected position and four per-option
 * flags. Nothing in this class keeps those three forms in step with one another. The four flag
 * setters allow at most one flag to be true: setting any one to true clears the other three, while
 * setting one to false leaves the rest untouched.
 */
package com.talsalin.eps.Modal;

import java.io.Serializable;
import java.util.List;

public class QuestionData implements Serializable {

    private Long questionId;
    private String questionText;
    private String imageUrl;
    private Long correctOptionId;
    private List<OptionData> options;
    /**
     * Boxed Long, so it stays null until a selection is stored.
     */
    private Long selectedOptionId;
    private boolean category;
    /**
     * An int, so it reads 0 until set.
     */
    private int selectedAnswerPosition;
    private boolean opASel;
    private boolean opBSel;
    private boolean opCSel;
    private boolean opDSel;
    private int questionNo;

    public Long getQuestionId() {
        return questionId;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getCorrectOptionId() {
        return correctOptionId;
    }

    public List<OptionData> getOptions() {
        return options;
    }

    public Long getSelectedOptionId() {
        return selectedOptionId;
    }

    public int getSelectedAnswerPosition() {
        return selectedAnswerPosition;
    }

    public boolean isCategory() {
        return category;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCorrectOptionId(Long correctOptionId) {
        this.correctOptionId = correctOptionId;
    }

    public void setOptions(List<OptionData> options) {
        this.options = options;
    }

    public void setSelectedOptionId(Long selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public void setSelectedAnswerPosition(int selectedAnswerPosition) {
        this.selectedAnswerPosition = selectedAnswerPosition;
    }

    public boolean isOpASel() {
        return opASel;
    }

    public boolean isOpBSel() {
        return opBSel;
    }

    public boolean isOpCSel() {
        return opCSel;
    }

    public boolean isOpDSel() {
        return opDSel;
    }

    /**
     * For example, with opCSel true, setOpASel(true) stores true and then clears B, C and D. Each
     * clearing call passes false, so its own if is skipped and the chain stops after one level
     * instead of recursing.
     */
    public void setOpASel(boolean opASel) {
        this.opASel = opASel;

        // Only true clears the others; setOpASel(false) while C is true leaves C true, so it is
        // possible for no flag to be set.
        if(this.opASel) {
            setOpBSel(false);
            setOpCSel(false);
            setOpDSel(false);
        }
    }

    /**
     * Same rule as setOpASel, with B as the one kept true.
     */
    public void setOpBSel(boolean opBSel) {
        this.opBSel = opBSel;

        if(this.opBSel) {
            setOpASel(false);
            setOpCSel(false);
            setOpDSel(false);
        }
    }

    public void setOpCSel(boolean opCSel) {
        this.opCSel = opCSel;

        if(this.opCSel) {
            setOpASel(false);
            setOpBSel(false);
            setOpDSel(false);
        }
    }

    /**
     * Same rule for D, the last of the four slots.
     */
    public void setOpDSel(boolean opDSel) {
        this.opDSel = opDSel;

        if(this.opDSel) {
            setOpASel(false);
            setOpBSel(false);
            setOpCSel(false);
        }
    }

}
