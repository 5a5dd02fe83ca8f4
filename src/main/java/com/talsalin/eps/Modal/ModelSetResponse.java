/*
 * Getter-only wrapper of the sets of one category; missing keys leave success false and data null,
 * so data needs a null check before use.
 */
package com.talsalin.eps.Modal;

import java.util.List;

/**
 * Reply of the sets-of-a-category request: {success, message, data: [ModelSetData]}.
 */
public class ModelSetResponse {
    private boolean success;
    private String message;
    private List<ModelSetData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelSetData> getData() {
        return data;
    }
}
