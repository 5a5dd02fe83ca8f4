/*
 * Request body with setters only: the caller fills the set id and the answer map before sending.
 */
package com.talsalin.eps.Modal;

import java.util.Map;

/**
 * Body of the submit request: the set id and the chosen option id per question id (as text).
 */
public class AnswerValidationDTO {
    private Long setId;
    /**
     * Question ids are keys in text form; each value is the option id chosen for that question.
     */
    private Map<String, Long> questionIdtoSelectedOptionIdMap;

    public void setSetId(Long setId) {
        this.setId = setId;
    }

    public void setQuestionIdtoSelectedOptionIdMap(Map<String, Long> questionIdtoSelectedOptionIdMap) {
        this.questionIdtoSelectedOptionIdMap = questionIdtoSelectedOptionIdMap;
    }
}
