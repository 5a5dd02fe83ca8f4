/*
 * Getter-only wrapper around a list of category records; data stays null when the reply omits it,
 * so success should be checked before data is read.
 */
package com.talsalin.eps.Modal;

import java.util.List;

/**
 * Reply of the category list request: {success, message, data: [ModelSetCategoryData]}.
 */
public class ModelSetCategoryResponse {
    private boolean success;
    private String message;
    private List<ModelSetCategoryData> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelSetCategoryData> getData() {
        return data;
    }
}
