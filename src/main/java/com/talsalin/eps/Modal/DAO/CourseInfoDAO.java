/*
 * Holds one Realm row keyed by a unique Long id, with a single String payload in data; the class
 * only offers getters and setters for the two.
 */
package com.talsalin.eps.Modal.DAO;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class CourseInfoDAO extends RealmObject implements Serializable {
    @PrimaryKey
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
