package com.talsalin.eps.Modal.DAO;

import app.data.model.e0;

import java.io.Serializable;

public class QuestionDAO extends e0 implements Serializable {
    /**
     * Boxed Long: null until setSetId is called, unlike the int counts in ScoreDAO.
     */
    private Long setId;
    private String data;

    public Long getSetId() {
        return setId;
    }

    public String getData() {
        return data;
    }

    public void setSetId(Long setId) {
        this.setId = setId;
    }

    public void setData(String data) {
        this.data = data;
    }
}
