/*
 * Holds an AccNo, due, issue and return dates and a Title, all strings set by the single
 * constructor and changeable through setters.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class LibHistoryModel implements Serializable {

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * The parameter order (accNo, dueDate, issueDate, returnDate, title) differs from the field
     * declaration order. All five are strings, so swapping two dates compiles silently.
     */
    public LibHistoryModel(String accNo, String dueDate, String issueDate, String returnDate, String title) {
        AccNo = accNo;
        DueDate = dueDate;
        IssueDate = issueDate;
        ReturnDate = returnDate;
        Title = title;
    }

    private String AccNo;

    private String DueDate;

    private String IssueDate;

    /**
     * No rule ties the three dates together; a null or empty return date is stored as given.
     */
    private String ReturnDate;

    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }



}
