/*
 * Holds one subject's exam result as three strings: the subject, the maximum marks and the marks
 * obtained. Because it implements Serializable, it can be written with Java serialization, for
 * example as an Intent extra.
 */
package com.alledor.entab.parent.parentModels;

import java.io.Serializable;

public class ExamModel implements Serializable {
    /**
     * Marks are kept as text, so callers must parse them before comparing or summing.
     */
    private String Subject,MaximumMarks,Marks;

    public ExamModel(String subject, String maximumMarks, String marks) {
        Subject = subject;
        MaximumMarks = maximumMarks;
        Marks = marks;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMaximumMarks() {
        return MaximumMarks;
    }

    public void setMaximumMarks(String maximumMarks) {
        MaximumMarks = maximumMarks;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }
}
