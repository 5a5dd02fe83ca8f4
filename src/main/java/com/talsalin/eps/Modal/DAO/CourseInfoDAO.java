package com.talsalin.eps.Modal.DAO;

import app.data.model.e0;

import java.io.Serializable;

public class CourseInfoDAO extends e0 implements Serializable {
    /**
     * Boxed Long, so id stays null until setId is called.
     */
    private Long id;
    private String data;
    public Long getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
