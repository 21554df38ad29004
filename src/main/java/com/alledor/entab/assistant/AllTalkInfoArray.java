/*
 * Holds one entry of the voice assistant's talk data as a plain Serializable bean: a Boolean flag,
 * a set of String fields and two String lists, all null until a setter is called. Each getter and
 * setter stores or returns the field itself, with no checks, defaults or copying, so every value
 * is exactly what the last caller set.
 */
package com.alledor.entab.assistant;

import java.io.Serializable;
import java.util.ArrayList;

public class AllTalkInfoArray implements Serializable {

    /**
     * A boxed Boolean, so it reads null until set, and using getAssistHeader directly in an if or
     * with ! throws NullPointerException in that case.
     */
    Boolean AssistHeader;
    String FeatureID;
    String Questions;
    String NewQuestionID;
    String Answers;
    String QID;
    /**
     * Count and percentage values such as this one, answerCount, MatchPercentage and NoofOccur are
     * kept as text, so callers must parse them before doing any arithmetic or comparison.
     */
    String WordCount;
    String answerCount;
    String MatchPercentage;
    String NoofOccur;
    String Type;
    String HeadQuestion;
    String DDLID;
    String DDLName;
    /**
     * Neither list is tied to the other in length or order by this class.
     */
    ArrayList<String> AswerOfFeatureID;
    ArrayList<String> AswerOfQuestions;

    public ArrayList<String> getAswerOfFeatureID() {
        return AswerOfFeatureID;
    }

    public void setAswerOfFeatureID(ArrayList<String> aswerOfFeatureID) {
        // The caller's list object is stored, not copied, so later changes to it, or to the list
        // returned by the getter, show up in this object too.
        AswerOfFeatureID = aswerOfFeatureID;
    }

    public String getNewQuestionID() {
        return NewQuestionID;
    }

    public void setNewQuestionID(String newQuestionID) {
        NewQuestionID = newQuestionID;
    }

    public String getMatchPercentage() {
        return MatchPercentage;
    }

    public void setMatchPercentage(String matchPercentage) {
        MatchPercentage = matchPercentage;
    }

    public String getNoofOccur() {
        return NoofOccur;
    }

    public void setNoofOccur(String noofOccur) {
        NoofOccur = noofOccur;
    }

    public String getQID() {
        return QID;
    }

    public void setQID(String QID) {
        this.QID = QID;
    }

    public String getWordCount() {
        return WordCount;
    }

    public void setWordCount(String wordCount) {
        WordCount = wordCount;
    }

    public ArrayList<String> getAswerOfQuestions() {
        return AswerOfQuestions;
    }

    public void setAswerOfQuestions(ArrayList<String> aswerOfQuestions) {
        AswerOfQuestions = aswerOfQuestions;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getHeadQuestion() {
        return HeadQuestion;
    }

    public void setHeadQuestion(String headQuestion) {
        HeadQuestion = headQuestion;
    }

    public Boolean getAssistHeader() {
        return AssistHeader;
    }

    public void setAssistHeader(Boolean assistHeader) {
        AssistHeader = assistHeader;
    }

    public String getFeatureID() {
        return FeatureID;
    }

    public void setFeatureID(String featureID) {
        FeatureID = featureID;
    }

    public String getQuestions() {
        return Questions;
    }

    public void setQuestions(String questions) {
        Questions = questions;
    }

    public String getAnswers() {
        return Answers;
    }

    public void setAnswers(String answers) {
        Answers = answers;
    }

    public String getDDLID() {
        return DDLID;
    }

    public void setDDLID(String DDLID) {
        this.DDLID = DDLID;
    }

    public String getDDLName() {
        return DDLName;
    }

    public void setDDLName(String DDLName) {
        this.DDLName = DDLName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }


}
