/*
 * Records a score for a question set as a Realm object: the set id, the count of correct answers
 * and the count of attempted questions, for example 7 and 10.
 */
package com.talsalin.eps.Modal.DAO;

import io.realm.RealmObject;

import java.io.Serializable;

public class ScoreDAO extends RealmObject implements Serializable {
    /**
     * Not a primary key, so Realm does not stop several ScoreDAO rows from sharing one setId.
     */
    private Long setId;
    private int correctAnswer;
    private int totalAttemptedQuestion;

    public Long getSetId() {
        return setId;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public int getTotalAttemptedQuestion() {
        return totalAttemptedQuestion;
    }

    public void setSetId(Long setId) {
        this.setId = setId;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setTotalAttemptedQuestion(int totalAttemptedQuestion) {
        this.totalAttemptedQuestion = totalAttemptedQuestion;
    }
}
