package com.alledor.entab.parent.QuizModule;

import org.json.JSONArray;

/**
 * One question of a reviewed assessment. The four-text form holds the question text, marks, image
 * path and the question id used by the web view; the option form keeps the Options array of a
 * question.
 */
public class QuestionModalClass {
    private String answer_s;
    private String marks_s;
    private String questionImage_s;
    private String qbid_web;
    private JSONArray option;

    public QuestionModalClass(String answer_s, String marks_s, String questionImage_s, String qbid_web) {
        this.answer_s = answer_s;
        this.marks_s = marks_s;
        this.questionImage_s = questionImage_s;
        this.qbid_web = qbid_web;
    }

    public QuestionModalClass(String answer_s, String correctAns, String qbdid, String qbid, String qbid_web, JSONArray option) {
        this.answer_s = answer_s;
        this.qbid_web = qbid_web;
        this.option = option;
    }

    public String getAnswer_s() {
        return answer_s;
    }

    public String getMarks_s() {
        return marks_s;
    }

    public String getQuestionImage_s() {
        return questionImage_s;
    }

    public String getQbid_web() {
        return qbid_web;
    }

    public JSONArray getOption() {
        return option;
    }
}
