/*
 * Holds one class's timetable or syllabus entry as plain strings: class and section identifiers, a
 * date, an entry ID and title, up to three file paths, and a user type. Four constructors fill
 * different subsets of these fields, and any field a constructor does not take stays null until
 * its setter is called. Every value is kept as text, so no date or number parsing or checking
 * happens here. Implementing Serializable lets whole instances be passed wherever Java
 * serialization is used.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class TimeTbaleSyllabusModel implements Serializable {

    private String ClassID;
    private String ClassName;
    private String SecID;
    private String Date;
    private String TimeTableID;
    private String TimeTablePath;
    private String TimeTablePath2;
    private String TimeTablePath3;
    private String TimeTableTitle;
    private String UserType;

    public String getSecID() {
        return SecID;
    }

    public void setSecID(String secID) {
        SecID = secID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTimeTableID() {
        return TimeTableID;
    }

    public void setTimeTableID(String timeTableID) {
        TimeTableID = timeTableID;
    }

    public String getTimeTablePath() {
        return TimeTablePath;
    }

    public void setTimeTablePath(String timeTablePath) {
        TimeTablePath = timeTablePath;
    }

    public String getTimeTablePath2() {
        return TimeTablePath2;
    }

    public void setTimeTablePath2(String timeTablePath2) {
        TimeTablePath2 = timeTablePath2;
    }

    public String getTimeTablePath3() {
        return TimeTablePath3;
    }

    public void setTimeTablePath3(String timeTablePath3) {
        TimeTablePath3 = timeTablePath3;
    }

    public String getTimeTableTitle() {
        return TimeTableTitle;
    }

    public void setTimeTableTitle(String timeTableTitle) {
        TimeTableTitle = timeTableTitle;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * Full constructor. classID and secID come last, after userType, so the argument order differs
     * from the field order; all ten are Strings, so a misplaced argument compiles and silently
     * lands in the wrong field.
     */
    public TimeTbaleSyllabusModel(String className, String date, String timeTableID, String timeTablePath,
                                  String timeTablePath2, String timeTablePath3, String timeTableTitle,
                                  String userType,String classID, String secID) {
        ClassName = className;
        Date = date;
        TimeTableID = timeTableID;
        TimeTablePath = timeTablePath;
        TimeTablePath2 = timeTablePath2;
        TimeTablePath3 = timeTablePath3;
        TimeTableTitle = timeTableTitle;
        UserType = userType;
        ClassID=classID;
        SecID=secID;
    }

    /**
     * Sets only ClassID and ClassName; date, title, paths, user type and SecID stay null.
     */
    public TimeTbaleSyllabusModel(String classId,String className){
        ClassID=classId;
        ClassName=className;

    }
    /**
     * Argument order is classId, secId, className, with the section in the middle; passing the
     * name second would store it in SecID without any error.
     */
    public TimeTbaleSyllabusModel(String classId,String secId,String className){
        ClassID=classId;
        ClassName=className;
        SecID=secId;
    }

    /**
     * Same as the full constructor minus the class and section identifiers, so getClassID() and
     * getSecID() return null unless the setters are called afterwards.
     */
    public TimeTbaleSyllabusModel(String className, String date, String timeTableID,
                                  String timeTablePath, String timeTablePath2, String timeTablePath3,
                                  String timeTableTitle, String userType) {
        TimeTableID = timeTableID;
        TimeTableTitle = timeTableTitle;
        ClassName = className;
        Date = date;
        TimeTablePath = timeTablePath;
        TimeTablePath2 = timeTablePath2;
        TimeTablePath3 = timeTablePath3;
        UserType = userType;
    }
}
