/*
 * Serializable pair of answer and question key strings; only AnswerKey has accessors, and both
 * fields start null.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class KeepAnswer implements Serializable {
    String AnswerKey;
    String QuestionKey;
    public String getAnswerKey() {
        return AnswerKey;
    }

    public void setAnswerKey(String answerKey) {
        AnswerKey = answerKey;
    }
}
