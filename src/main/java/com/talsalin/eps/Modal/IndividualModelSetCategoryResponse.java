/*
 * Exposes the three reply fields through getters only; with no setters, absent keys leave success
 * false and message and data null.
 */
package com.talsalin.eps.Modal;

/**
 * Reply of the single category request: {success, message, data: ModelSetCategoryData}.
 */
public class IndividualModelSetCategoryResponse {
    private boolean success;
    private String message;
    private ModelSetCategoryData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ModelSetCategoryData getData() {
        return data;
    }
}
