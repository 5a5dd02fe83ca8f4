/*
 * Stores a Realm-persisted tally keyed by id: total questions, how many were attempted, how many
 * were answered, and an average percentage, all as ints. Each field has two pairs of accessors,
 * the plain get/set methods and the realmGet$/realmSet$ methods. Both pairs read and write the
 * same backing fields directly, so neither pair routes through the other.
 */
package com.talsalin.eps.Modal;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class ReportData extends RealmObject implements Serializable {

    /**
     * Primary key, so it must be unique among stored ReportData rows; as a Long it may also be
     * null.
     */
    @PrimaryKey
    private Long id;
    /**
     * No check links the three counts, so for example an attempted count larger than the total is
     * stored as given.
     */
    private int totalQuestions;
    private int totalAttemptedQuestions;
    private int totalAnsweredQuestions;
    /**
     * Whole-number percentage with no range check; any rounding is done by the caller, and values
     * outside 0–100 are kept unchanged.
     */
    private int averagePercentage;

    public void setId(Long id) {
        this.id = id;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setTotalAttemptedQuestions(int totalAttemptedQuestions) {
        this.totalAttemptedQuestions = totalAttemptedQuestions;
    }

    public void setTotalAnsweredQuestions(int totalAnsweredQuestions) {
        this.totalAnsweredQuestions = totalAnsweredQuestions;
    }

    public void setAveragePercentage(int averagePercentage) {
        this.averagePercentage = averagePercentage;
    }

    public Long getId() {
        return id;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getTotalAttemptedQuestions() {
        return totalAttemptedQuestions;
    }

    public int getTotalAnsweredQuestions() {
        return totalAnsweredQuestions;
    }

    public int getAveragePercentage() {
        return averagePercentage;
    }

    /**
     * Plain field accessors under the names the generated ReportDataRealmProxy overrides.
     */
    public Long realmGet$id() {
        return id;
    }

    /**
     * Writes id directly, with no uniqueness or null check of its own.
     */
    public void realmSet$id(Long value) {
        this.id = value;
    }

    public int realmGet$totalAnsweredQuestions() {
        return totalAnsweredQuestions;
    }

    public void realmSet$totalAnsweredQuestions(int value) {
        this.totalAnsweredQuestions = value;
    }

    public int realmGet$totalAttemptedQuestions() {
        return totalAttemptedQuestions;
    }

    public void realmSet$totalAttemptedQuestions(int value) {
        this.totalAttemptedQuestions = value;
    }

    public int realmGet$averagePercentage() {
        return averagePercentage;
    }

    public void realmSet$averagePercentage(int value) {
        this.averagePercentage = value;
    }

    public int realmGet$totalQuestions() {
        return totalQuestions;
    }

    /**
     * The final accessor pair; like the others, it touches only its own field.
     */
    public void realmSet$totalQuestions(int value) {
        this.totalQuestions = value;
    }


}
