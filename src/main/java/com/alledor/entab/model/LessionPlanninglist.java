/*
 * Plain mutable holder with no declared constructor, so each field is null until its setter runs.
 * Each getter returns the stored string unchanged, and nothing is checked or converted.
 */
package com.alledor.entab.model;

/**
 * One lesson plan row: topic, subtopic, term, unit, subject, the plan id (coid) and its execution
 * status.
 */
public class LessionPlanninglist {
    private String topic;
    private String subtopic;
    private String term;
    private String unit;
    private String subject;
    /**
     * Plan id kept as text; nothing here parses it or requires it to be set.
     */
    private String coid;
    /**
     * Status is kept as whatever string the setter received; this class gives its values no
     * meaning.
     */
    private String exectuionsatus;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSubtopic() {
        return subtopic;
    }

    public void setSubtopic(String subtopic) {
        this.subtopic = subtopic;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getExectuionsatus() {
        return exectuionsatus;
    }

    public void setExectuionsatus(String exectuionsatus) {
        this.exectuionsatus = exectuionsatus;
    }
}
