/*
 * Holds one birthday record as six strings whose getters and setters store and return values
 * unchanged; the empty constructor leaves every field null.
 */
package com.alledor.entab.new_dashboard.birthdayList;

public class NewBirthDayListDataArrayUp {

    String className;
    String DOB;
    String Name;
    String Studentid;
    String UID;
    String matchdate;

    public NewBirthDayListDataArrayUp(){

    }
    /**
     * All six parameters are strings, so arguments are matched only by position: className, DOB,
     * Name, Studentid, UID, then matchdate.
     */
    public NewBirthDayListDataArrayUp(String className ,String DOB,String Name,String Studentid,String UID,String matchdate) {
        this.className=className;
        this.DOB=DOB;
        this.Name=Name;
        this.Studentid=Studentid;
        this.UID=UID;
        this.matchdate=matchdate;

    }

    public String getMatchdate() {
        return matchdate;
    }

    public void setMatchdate(String matchdate) {
        this.matchdate = matchdate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStudentid() {
        return Studentid;
    }

    public void setStudentid(String studentid) {
        Studentid = studentid;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
