/*
 * Holds the data behind quiz list rows, with three constructors for three kinds of row: a subject
 * summary (name, attempted text, total, icon, progress percent, colour, id), a topic (name,
 * progress percent, date range, duration, state, term) and a named path with an image. Each
 * constructor fills only its own group of fields. The others keep Java defaults, null for strings
 * and 0 for ints, so reading another group's getter returns those defaults.
 */
package com.alledor.entab.parent.QuizModule;

public class QuizModal {




    /**
     * Subject row: SubjectListAdapter reads the name, icon and percent, and compares the attempted
     * text to exact strings such as "60/100" to tint its bar.
     */
    public QuizModal(String subjectName, String questionAttempted, String totalNoQuestions, int subjectIcon, int progressPathPercent, String ProgressColor,String subjectId) {
        this.subjectName = subjectName;
        this.questionAttempted = questionAttempted;
        this.totalNoQuestions = totalNoQuestions;
        this.subjectIcon = subjectIcon;
        this.progressPathPercent = progressPathPercent;
        this.ProgressColor = ProgressColor;
        this.subjectId = subjectId;
    }

    /**
     * Topic row: dates, duration, state and term are kept as strings and not parsed or checked.
     */
    public QuizModal(String topicName,int progressPathPercentTopic,String fromDate, String toDate, String duration, String questionState,String term) {
        this.topicName = topicName;
        this.questionState =questionState;
        this.progressPathPercentTopic=progressPathPercentTopic;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.duration = duration;
        this.term = term;
    }
    /**
     * Path row: only pathName and pathImage are set, and every other field keeps its default.
     */
    public QuizModal(String pathName, int pathImage) {
        this.pathName = pathName;
        this.pathImage = pathImage;

    }
    /**
     * progressPathPercent and progressPathPercentTopic are separate fields, so a topic row's
     * percent is not returned by getProgressPathPercent, which stays 0.
     */
    private int progressPathPercent;
   private String ProgressColor;
    private String subjectName;
    private String questionAttempted;
    private String totalNoQuestions;
    private int subjectIcon;

    private String topicName,questionState;
    private String pathName;
    private String fromDate,toDate,duration,term;
    private int pathImage,progressPathPercentTopic;

    private String subjectId;




    /**
     * The accessors below are plain reads and writes that copy, trim and validate nothing, and
     * store null as given.
     */
    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getQuestionAttempted() {
        return questionAttempted;
    }

    public void setQuestionAttempted(String questionAttempted) {
        this.questionAttempted = questionAttempted;
    }

    public String getTotalNoQuestions() {
        return totalNoQuestions;
    }

    public void setTotalNoQuestions(String totalNoQuestions) {
        this.totalNoQuestions = totalNoQuestions;
    }

    public int getSubjectIcon() {
        return subjectIcon;
    }

    public void setSubjectIcon(int subjectIcon) {
        this.subjectIcon = subjectIcon;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getQuestionState() {
        return questionState;
    }

    public void setQuestionState(String questionState) {
        this.questionState = questionState;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public int getPathImage() {
        return pathImage;
    }

    public void setPathImage(int pathImage) {
        this.pathImage = pathImage;
    }

    public int getProgressPathPercent() {
        return progressPathPercent;
    }

    public void setProgressPathPercent(int progressPathPercent) {
        this.progressPathPercent = progressPathPercent;
    }



    public String getProgressColor() {
        return ProgressColor;
    }

    public void setProgressColor(String progressColor) {
        this.ProgressColor = progressColor;
    }

    public int getProgressPathPercentTopic() {
        return progressPathPercentTopic;
    }

    public void setProgressPathPercentTopic(int progressPathPercentTopic) {
        this.progressPathPercentTopic = progressPathPercentTopic;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }



    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
