/*
 * Keeps one Realm row per question set: setId is the primary key, so Realm holds at most one row
 * per set, and data carries that set's content as a single String.
 */
package com.talsalin.eps.Modal.DAO;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class QuestionDAO extends RealmObject implements Serializable {
    @PrimaryKey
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
