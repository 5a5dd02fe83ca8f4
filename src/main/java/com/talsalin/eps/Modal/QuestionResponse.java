/*
 * Getter-only wrapper of the question list, kept in the order the reply gives; data is null when
 * the key is missing.
 */
package com.talsalin.eps.Modal;

import java.util.List;

/**
 * Reply of the model-set question requests: {success, message, data: [QuestionData]}.
 */
public class QuestionResponse {
    private boolean success;
    private String message;
    private List<QuestionData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<QuestionData> getData() {
        return data;
    }
}
